package com.evtedex.view.interfaces;

/**
 * 自定义输入视图接口，当视图包含多个需要输入的视图时（TextView,EditView,RadioBtnView），需要实现这个接口来提供视图是否是空的的判断方法
 */
public interface InputView {

    /**
     * get view title
     *
     * @return title
     */
    CharSequence getTitle();

    /**
     * the application may return true if the view is meant to be empty; otherwise false.
     *
     * @return {@code true} if the view is meant to be empty, false otherwise
     */
    boolean isEmpty();

    /**
     * set error to the view
     *
     * @param error error message which will be shown when the view's value is invalid
     */
    void setError(CharSequence error);

    /**
     * set WARNING message
     *
     * @param warn WARNING message
     */
    void setWarning(CharSequence warn);

    /**
     * view's text length
     *
     * @return content length
     */
    int length();
}
