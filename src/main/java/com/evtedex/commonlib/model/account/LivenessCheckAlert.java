/*
 * Carries the alert flag, its texts and a link; isShowAlert decides whether the alert appears.
 */
package com.evtedex.commonlib.model.account;

import android.text.TextUtils;

import java.io.Serializable;

public class LivenessCheckAlert implements Serializable {

    /**
     * 是否需要弹窗
     */
    public boolean isAlert;

    /**
     * hyperlink
     */
    public String content;

    /**
     * 弹窗内容
     */
    public String verifyContent;

    /**
     * 点击跳转链接
     */
    public String link;

    /**
     * Both conditions are required: isAlert true with null or empty content still returns false.
     */
    public boolean isShowAlert() {
        return isAlert && !TextUtils.isEmpty(content);
    }
}
