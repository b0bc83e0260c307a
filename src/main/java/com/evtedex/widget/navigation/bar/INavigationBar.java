package com.evtedex.widget.navigation.bar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Common contract for NavigationBar and SelectNavigationBar, so callers can set the title, left
 * button and listeners without knowing which layout is used.
 */
public interface INavigationBar {

    /**
     * 设置标题
     *
     * @param title 标题
     */
    void setTitle(CharSequence title);

    /**
     * 设置左边按钮
     *
     * @param resId 左边按钮
     */
    void setLeftButtonIcon(@StringRes int resId);

    /**
     * 设置左边按钮点击监听
     *
     * @param listener 点击监听
     */
    void setLeftButtonOnClickListener(View.OnClickListener listener);

    /**
     * 设置标题点击监听器
     *
     * @param listener 点击监听器
     */
    void setOnTitleClickListener(View.OnClickListener listener);

    /**
     * 设置标题视图
     *
     * @param viewConsumer view监听
     */
    void setTitleView(ViewConsumer<TextView> viewConsumer);

    /**
     * Lets callers adjust the title TextView directly, such as its style, without the bar exposing
     * its binding.
     */
    interface ViewConsumer<V extends View> {
        void accept(V textView);
    }
}
