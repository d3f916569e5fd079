package app.model;

/**
 * 可变对象持有类
 */
public class ObjectHolder
{
    /**
     * 持有的对象
     */
    public Object value;
}
