/*
 * Receives the raw adapter position of a clicked item, counting the header.
 */
package com.evtedex.liberation.adapter;

/**
 *  @describe 列表点击事件接口
 */
public interface RecylerOnItemClickListener {
    public void onItemClick(int position);
}
