/*
 * Serializable holder describing what to share: a category code, an optional url and title, and a
 * decimal parameter.
 */
package com.evtedex.anno.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShareImage implements Serializable {
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int category = 0;
    public String url;
    public BigDecimal param;
    public String title;

    public ShareImage(){
    }

    /**
     * The amount becomes param; url and title stay null.
     */
    public ShareImage(int category, BigDecimal amount) {
        this.category = category;
        this.param = amount;
    }
}
