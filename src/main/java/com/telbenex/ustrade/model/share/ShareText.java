package com.telbenex.ustrade.model.share;

public class ShareText {
    /**
     * content : [Buy] Buy TSLA 2 shares at $92.3/each,valid at Regular trading hours, using ARCM08,available on 16/09/2021 09:59:13
     * key : <key>
     */
    public String content;
    /**
     * Returned by shareEncode together with content.
     */
    public String key;
}
