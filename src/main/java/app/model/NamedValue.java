package app.model;

/**
 * 命名值类
 * <p>用于存储名称和值的配对数据。</p>
 */
public class NamedValue
{
    /**
     * 名称字符串
     */
    public String name;

    /**
     * 值对象
     */
    public Object value;
}
