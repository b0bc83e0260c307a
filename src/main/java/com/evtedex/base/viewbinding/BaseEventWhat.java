/*
 * Integer codes for ViewEvent.what, grouped in blocks of one hundred from 90000, plus a reset code
 * that BaseEventHandler does not match.
 */
package com.evtedex.base.viewbinding;

public interface BaseEventWhat {
    /**
     * Sent by BaseViewModel.clearEvent to overwrite the last event; BaseEventHandler returns false
     * for it.
     */
    int ACTION_RESET = 99999;

    int PAGE_TITLE = 90000;
    int PAGE_TITLE_RES_ID = 90001;

    int SHOW_LOADING = 90100;
    int DISMISS_LOADING = 90101;

    int CLOSE_PAGE = 90200;

    /**
     * 错误提示：弹出框
     */
    int RESPONSE_ERROR_TIPS = 90400;
    /**
     * 错误提示：居中长时间Toast
     */
    int RESPONSE_ERROR_CENTER_LONG_TOAST = 90410;
    /**
     * 错误提示：居中短时间Toast
     */
    int RESPONSE_ERROR_CENTER_SHORT_TOAST = 90411;
    /**
     * 错误提示：普通Toast
     */
    int RESPONSE_ERROR_TOAST = 90412;
    /**
     * 错误提示：对话框
     */
    int RESPONSE_ERROR_DIALOG = 90413;
    /**
     * 错误提示：自动判断错误类型（根据Throwable），弹窗/Toast
     */
    int RESPONSE_ERROR_AUTO_DIALOG = 90414;
}
