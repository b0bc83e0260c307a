/*
 * Serializable description of an image to share, made of a Bitmap, an int category, a title, a
 * link, a BigDecimal parameter and a Boolean flag. Each constructor sets category and may also set
 * param and alwaysWin. Every other field starts null, and alwaysWin stays null rather than false
 * unless the three-argument constructor is used.
 */
package com.evtedex.commonlib.share;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 分享的图片
 */
public class ShareImage implements Serializable {

    /**
     * 佣金页面
     */
    public static final int IMAGE_TYPE_COMMISSION = 1;
    /**
     * 排行
     */
    public static final int IMAGE_TYPE_RANKING = 2;
    /**
     * 交易收益
     */
    public static final int IMAGE_TYPE_EARNING = 3;

    /**当前视图*/
    public Bitmap bitmap;

    /**渲染类型*/
    public int category;

    /**分享标题*/
    public String title;

    /**分享地址*/
    public String url;

    /**渲染参数*/
    public BigDecimal param;

    /**是否总是盈利*/
    public Boolean alwaysWin;


    public ShareImage() {
    }

    public ShareImage(int category) {
        this.category = category;
    }

    public ShareImage(int category, BigDecimal param) {
        this.category = category;
        this.param = param;
    }

    public ShareImage(int category, BigDecimal param, boolean alwaysWin) {
        this.category = category;
        this.param = param;
        this.alwaysWin = alwaysWin;
    }
}
