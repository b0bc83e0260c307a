/*
 * A value range on the ruler split into steps of interval units; count holds how many steps the
 * range has, and ScaleRulerView fills it in. Intervals are ordered by startValue only, and
 * isContain includes both ends.
 */
package a.bbae.weight.scaleRuler;

/**
 * @description 间隔类
 */
public class Interval implements Comparable{
    /**
     * 这个间隔的起始值
     */
    public float startValue;
    /**
     * 终点值
     */
    public float endVaulue;
    /**
     * 间隔的值大小,表示多少值一个间隔
     */
    public int interval;
    /**
     * 间隔个数
     */
    public float count;

    public Interval(float startValue, float endVaulue, int interval) {
        super();
        this.startValue = startValue;
        this.endVaulue = endVaulue;
        this.interval = interval;
    }

    public Interval() {
        super();
    }

    @Override
    public int compareTo(Object another) {
        // Casts the argument, so comparing with anything other than an Interval throws
        // ClassCastException.
        Interval me = (Interval) another;
        if (this.startValue > me.startValue) {
            return 1;
        } else if (this.startValue == me.startValue)
            return 0;
        else
            return -1;

    }

    /**
     * 是否包含这个值
     * @param value 比较值
     * @return 是否包含
     */
    public boolean isContain(float value) {
        return value >= this.startValue && value <= this.endVaulue;
    }

}
