/*
 * Integer event codes that name the UI steps of a manual ACH binding flow: confirmation and
 * remaining-tries dialogs, page starts, showing and hiding a verify loading bar, and finishing
 * with a result code.
 */
package com.evtedex.transfer.viewmodel.event;

import com.evtedex.base.viewbinding.BaseEventWhat;

/**
 * Codes are grouped by hundreds rather than listed in order; for example, 1700 shows and 1701
 * hides the verify loading bar.
 */
public interface ManuallyBindAchEventWhat extends BaseEventWhat {

    // 显示全名确认弹窗
    int SHOW_FULL_NAME_CONFIRM_DIALOG = 1200;

    // 开始全名确认后的下一步
    int START_FULL_NAME_NEXT_PAGE = 1101;

    // 开始请款接收页
    int START_REQUEST_RECEIVED_PAGE = 1100;

    // 开始微型存款验证失败页
    int START_MICRO_DEPOSIT_VERIFY_FAILED_PAGE = 1301;
    // 开始微型存款验证重试页
    int START_MICRO_DEPOSIT_VERIFY_RETRY_PAGE = 1302;
    // 开始存款转账请求页
    int START_DEPOSIT_TRANSFER_PAGE = 1304;

    // 开始请款接收重试页
    int START_RETRY_REQUEST_RECEIVED_PAGE = 1303;
    // 完成微型存款验证确认页
    int FINISH_MIRCO_DEPOSIT_CHECK = 1500;
    // 显示微存款验证重试剩余次数弹窗
    int SHOW_VERIFY_REMAINING_TIMES_DIALOG = 1400;
    // 关闭整个Activity且包含结果码
    int FINISH_WITH_RESULT_CODE = 1600;
    // 显示验证中加载条
    int SHOW_VERIFY_LOADING = 1700;
    // 隐藏验证中加载条
    int DISMISS_VERIFY_LOADING = 1701;


}
