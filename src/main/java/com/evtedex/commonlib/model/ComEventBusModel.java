/*
 * Generic event payload made of an integer tag, a boolean flag and an arbitrary object. The
 * shorter constructors chain to the full one with the defaults 0, false and null.
 */
package com.evtedex.commonlib.model;

// 可在对象obj中定制自己想要的字段
public class ComEventBusModel {
    public int tag;
    public boolean flag;
    public Object obj;

    public ComEventBusModel() {
        this(0);
    }

    public ComEventBusModel(int tag) {
        this(tag, false);
    }

    public ComEventBusModel(int tag, boolean flag) {
        this(tag, flag, null);
    }

    public ComEventBusModel(int tag, boolean flag, Object obj) {
        this.tag = tag;
        this.flag = flag;
        this.obj = obj;
    }
}
