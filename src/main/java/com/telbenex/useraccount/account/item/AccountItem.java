/*
 * Holds one account menu row: a title, a click listener and a CallBack that supplies the icon
 * flag, the info text and the icon drawable. The Drawable constructor wraps the given icon in a
 * CallBack that returns no info text. getCallBack fills in an all-empty CallBack when the field is
 * null, so it never returns null.
 */
package com.telbenex.useraccount.account.item;

import android.graphics.drawable.Drawable;
import android.view.View;

public class AccountItem {

    public String title;
    public View.OnClickListener onClickListener;
    public CallBack callBack;

    public AccountItem(String title, View.OnClickListener onClickListener, CallBack callBack) {
        this.title = title;
        this.onClickListener = onClickListener;
        this.callBack = callBack;
    }

    public AccountItem(String title, View.OnClickListener onClickListener, Drawable icon) {
        this.title = title;
        this.onClickListener = onClickListener;
        // The supplied icon is captured by this anonymous CallBack and returned from
        // getIconDrawable, while isShowIcon stays false.
        this.callBack = new CallBack() {
            @Override
            public boolean isShowIcon() {
                return false;
            }

            @Override
            public String getInfoString() {
                return null;
            }

            @Override
            public Drawable getIconDrawable() {
                return icon;
            }
        };
    }

    public CallBack getCallBack() {
        // A null callBack, for example from the first constructor given null, is replaced once and
        // cached in the field, so later calls return that same object.
        if (callBack == null) {
            callBack = new CallBack() {
                @Override
                public boolean isShowIcon() {
                    return false;
                }

                @Override
                public String getInfoString() {
                    return null;
                }

                @Override
                public Drawable getIconDrawable() {
                    return null;
                }
            };
        }
        return callBack;
    }

    public interface CallBack {
        boolean isShowIcon();

        String getInfoString();

        Drawable getIconDrawable();
    }

}
