package com.evtedex.commonlib.model.trade;

/**
 * The terms a user must accept before buying a product; type "md" marks markdown content.
 * An empty content means there is nothing to accept.
 */
public class CheckBuyCard {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
