/*
 * Body for shareToCommunity holding one order number; the empty constructor leaves it null.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;

public class ShareToCommunity implements Serializable {

    public String shareOrderNumber;

    public ShareToCommunity(String shareNumber) {
        this.shareOrderNumber = shareNumber;
    }

    public ShareToCommunity() {
    }
}
