package com.evtedex.liberation.model;

/**
 * One list row: the row's data and the view type it is shown with.
 */
public class RecycleViewItemData<T> {
    public T t;
    public int dataType;

    public RecycleViewItemData(T t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
