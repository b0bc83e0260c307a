/*
 * Serializable model with one public int count, which defaults to zero.
 */
package com.evtedex.market.model;

import java.io.Serializable;

/**
 * desc: 标记是否有ipo数据
 */
public class IpoNum implements Serializable {

    public int count;
}
