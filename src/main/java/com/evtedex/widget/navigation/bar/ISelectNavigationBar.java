package com.evtedex.widget.navigation.bar;

import androidx.annotation.StringRes;

/**
 * 带选择框的导航栏
 */
public interface ISelectNavigationBar extends INavigationBar {

    /**
     * 设置右边选择图标
     *
     * @param resId 右边选择图标
     */
    void setIcon(@StringRes int resId);
}
