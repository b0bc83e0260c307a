package com.evtedex.commonlib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description : AdapterFactory
 */
public abstract class AdapterFactory<T> {

    /**
     * 创建视图
     */
    public abstract View createConvertView(LayoutInflater inflate, ViewGroup parent);

    /**
     * 创建holder
     */
    public abstract T createHolder(View view);


}
