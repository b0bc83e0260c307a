/*
 * Plain holder for a single order number string, with no behavior.
 */
package com.telbenex.ustrade.model.share;

public class ShareReqest {
    public String orderNo;
}
