package app.model;

/**
 * 类规范类
 * <p>用于描述类的相关信息。</p>
 */
public class ClassSpec
{
    /**
     * 第一个属性
     */
    public int first;

    /**
     * 第二个属性
     */
    public int second;

    /**
     * 类的类型
     */
    public Class type;

    /**
     * 第三个属性
     */
    public int third;

    /**
     * 第四个属性
     */
    public int fourth;

    /**
     * 构造函数
     */
    public ClassSpec(int first, int second, Class type, int third, int fourth)
    {
        // Arguments are stored in the order given; type sits between second and third in the
        // parameter list.
        this.first = first;
        this.second = second;
        this.type = type;
        this.third = third;
        this.fourth = fourth;

    }
}
