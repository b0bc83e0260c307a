/*
 * Row model for an assets list whose type field selects one of three layouts. The constructors
 * that take a click listener always set TYPE_THREE, while the others take the type from the
 * caller.
 */
package com.telbenex.useraccount.account.model;

import android.view.View;

public class AssetsItemModel {
    /**
     * Layout codes stored in type; the no-argument constructor leaves type at 0, which matches
     * none of them.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public int type;
    public String content;
    public String contentTwo;
    public String desc;
    /**
     * Colors are plain ints and stay 0 when a constructor does not set them.
     */
    public int contentColor;
    public View.OnClickListener onClickListener;
    public int contentTwoColor;

    public AssetsItemModel() {

    }

    public AssetsItemModel(String content, String desc, View.OnClickListener onClickListener) {
        this.type = TYPE_THREE;
        this.content = content;
        this.desc = desc;
        this.onClickListener = onClickListener;
    }

    public AssetsItemModel(String content, String desc, int contentColor, View.OnClickListener onClickListener) {
        this.type = TYPE_THREE;
        this.content = content;
        this.desc = desc;
        this.onClickListener = onClickListener;
        this.contentColor = contentColor;
    }

    public AssetsItemModel(int type, String content, String desc, String contentTwo, int contentColor, int contentTwoColor) {
        this.type = type;
        this.content = content;
        this.desc = desc;
        this.contentTwo = contentTwo;
        this.contentColor = contentColor;
        this.contentTwoColor = contentTwoColor;
    }

    public AssetsItemModel(int type, String content, String desc) {
        this.type = type;
        this.content = content;
        this.desc = desc;
    }
}
