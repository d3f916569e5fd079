/*
 * Bundles a title resource, an icon resource, a target Class and an optional warning (a flag plus
 * a text resource) into one entry; the constructor only copies its five arguments.
 */
package app.model;

/**
 * 类规范类
 * <p>用于描述类的相关信息。</p>
 */
public class ClassSpec
{
    /**
     * 标题文字资源
     */
    public int titleResId;

    /**
     * 图标资源
     */
    public int iconResId;

    /**
     * 类的类型
     */
    public Class type;

    /**
     * 1 显示警示，0 不显示
     */
    public int warning;

    /**
     * 警示文字资源
     */
    public int warningTextResId;

    /**
     * 构造函数
     */
    public ClassSpec(int titleResId, int iconResId, Class type, int warning, int warningTextResId)
    {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.type = type;
        this.warning = warning;
        this.warningTextResId = warningTextResId;

    }
}
