/*
 * Holds three mutable int values with no rule linking them; the constructor copies them as given.
 */
package app.model;

/**
 * 三元整数类
 * <p>表示三个整数的组。</p>
 */
public class IntTriple
{
    public int first;
    public int second;
    public int third;

    public IntTriple(int first, int second, int third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
