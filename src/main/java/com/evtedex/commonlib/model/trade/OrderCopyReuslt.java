/*
 * Serializable pair of an encode status code and a key string.
 */
package com.evtedex.commonlib.model.trade;

import java.io.Serializable;

public class OrderCopyReuslt implements Serializable {

    public int encodeStatus;
    public String key;

}
