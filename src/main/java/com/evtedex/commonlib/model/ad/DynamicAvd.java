/*
 * Serializable holder for one ad entry's title, type, image, order and action.
 */
package com.evtedex.commonlib.model.ad;

import java.io.Serializable;

public class DynamicAvd implements Serializable {
    public String title;
    public String type;
    public String image;
    public int order;
    public String action;
}
