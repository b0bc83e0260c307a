/*
 * Builds event-parameter maps for the deposit flows (ACH, Transfer, Wire and general deposit
 * pages) and passes each one to TrackMonitorUtil.track under a fixed action code. Every public
 * method starts from buildDepositParams, which takes the page map from
 * TrackMonitorUtil.buildPageParams and adds scene "入金" plus an optional scene_2. The method then
 * adds fields such as popup_name and click_name before sending. Optional values go through
 * putOptionalParam, which skips nulls and empty strings, while required values are put directly
 * whatever they hold. The class keeps no state beyond the three scene_2 constants, so calls can
 * come in any order.
 */
package com.evtedex.commonlib.monitor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 资金相关埋点监控
 */
public final class DepositTrackMonitorUtil {

    // scene_2 固定值
    public static final String SCENE_ACH = "ACH";
    /**
     * Besides the Transfer methods, buildStockParams always uses this value, so every stock add,
     * edit and info event reports scene_2 as Transfer, whatever the caller passes as depositType.
     */
    public static final String SCENE_TRANSFER = "Transfer";
    public static final String SCENE_WIRE = "Wire";

    // ==================== 内部通用方法 ====================

    /**
     * 构建入金相关埋点 Map（自动添加 scene = "入金"，scene_2 为传入值）
     */
    private static Map buildDepositParams(String pageName, String scene2) {
        // Keys written after this call replace any key of the same name that buildPageParams may
        // already have set, so scene always ends up as "入金".
        Map map = TrackMonitorUtil.buildPageParams(pageName);
        map.put("scene", "入金");
        // A null scene2 (passed by trackDepositClick and trackDepositPageView) or an empty one
        // leaves scene_2 out of the event, instead of sending an empty value.
        putOptionalParam(map, "scene_2", scene2);
        return map;
    }

    /**
     * 构建入金 Click 事件，点击后统一上报
     */
    private static void sendDepositClick(String actionCode, String pageName, String scene2, String clickName) {
        // Shared path for clicks that carry only page, scene_2 and click_name; callers that need
        // popup_name or extra fields build the map themselves.
        Map map = buildDepositParams(pageName, scene2);
        map.put("click_name", clickName);
        TrackMonitorUtil.track(actionCode, map);
    }

    /**
     * 仅在值非空（字符串非空串）时写入
     */
    private static void putOptionalParam(Map map, String key, Object value) {
        // A value is kept when it is non-null and is not a zero-length String. Numbers are never
        // filtered by value, so BigDecimal.ZERO or 0 is still sent. TextUtils.isEmpty only checks
        // for null or length 0, so a string of spaces such as " " is also kept, while "" is
        // dropped.
        if (value != null && !(value instanceof String && TextUtils.isEmpty((String) value))) {
            map.put(key, value);
        }
    }

    /**
     * Shared map for the stock events on the add-stock page. scene_2 is fixed to Transfer and
     * deposit_type is always written. The five stock fields are added only when present, so a
     * stock with only a code reports stock_code alone.
     */
    private static Map buildStockParams(String pageName, String depositType, String stockCode, String stockName,
                                          String positionType, Number stockNum, Number positionCost) {
        Map map = buildDepositParams(pageName, SCENE_TRANSFER);
        // deposit_type is put directly, not through putOptionalParam, so it is written even when
        // the caller passes null or "".
        map.put("deposit_type", depositType);
        putOptionalParam(map, "stock_code", stockCode);
        putOptionalParam(map, "stock_name", stockName);
        putOptionalParam(map, "position_type", positionType);
        putOptionalParam(map, "stock_num", stockNum);
        putOptionalParam(map, "position_cost", positionCost);
        return map;
    }

    // ==================== ACH 埋点 ====================

    /**
     * ACH 引导页-第一步-未绑定银行卡页面 -- AchGuide1Click
     */
    public static void trackAchGuide1Click(String clickName) {
        // Each sendDepositClick wrapper in this section passes SCENE_ACH, so the event carries
        // scene "入金", scene_2 "ACH", the fixed page name and the caller's click_name.
        sendDepositClick("AchGuide1Click", "ACH引导页-第一步未绑银行卡页面", SCENE_ACH, clickName);
    }

    /**
     * ACH 引导页-第三步-检查小额转账页面 -- AchGuide3Click
     */
    public static void trackAchGuide3Click(String clickName) {
        sendDepositClick("AchGuide3Click", "ACH引导页-第三步检查小额转账页面", SCENE_ACH, clickName);
    }

    /**
     * 输入账户名称页面 -- AchAccountNametClick
     */
    public static void trackAchAccountNameClick(String clickName) {
        sendDepositClick("AchAccountNametClick", "ACH输入账户名称页面", SCENE_ACH, clickName);
    }

    /**
     * 输入账号页面 -- AchBankNoClick
     */
    public static void trackAchBankNoClick(String clickName) {
        sendDepositClick("AchBankNoClick", "ACH输入银行账号页面", SCENE_ACH, clickName);
    }

    /**
     * 输入RoutingNo页面 -- AchRountingNoClick
     */
    public static void trackAchRoutingNoClick(String clickName) {
        sendDepositClick("AchRountingNoClick", "ACH输入RoutingNo页面", SCENE_ACH, clickName);
    }

    /**
     * 验证小额转账页面 -- AchSmallTransferClick
     */
    public static void trackAchSmallTransferClick(String clickName) {
        sendDepositClick("AchSmallTransferClick", "ACH验证小额转账页面", SCENE_ACH, clickName);
    }

    /**
     * 即时绑定数据安全页面 -- AchPlaidDataSecurityClick
     */
    public static void trackAchPlaidDataSecurityClick(String clickName) {
        sendDepositClick("AchPlaidDataSecurityClick", "ACH即时绑定数据安全页面", SCENE_ACH, clickName);
    }

    /**
     * 即时绑定页面 -- AchPlaidClick
     */
    public static void trackAchPlaidClick(String clickName) {
        sendDepositClick("AchPlaidClick", "ACH即时绑定页面", SCENE_ACH, clickName);
    }

    /**
     * ACH引导页选择账户类型弹框 -- AchAccountSelectClick
     */
    public static void trackAchAccountSelectClick(String clickName) {
        // Reuses the page name of the first-step guide page and marks the account-type dialog with
        // popup_name, so analytics can tell a dialog click apart from a page click via that extra
        // key.
        Map map = buildDepositParams("ACH引导页-第一步未绑银行卡页面", SCENE_ACH);
        map.put("popup_name", "ACH选择账户类型弹框");
        map.put("click_name", clickName);
        TrackMonitorUtil.track("AchAccountSelectClick", map);
    }

    /**
     * 银行卡信息确认页面 -- AchBankInfoConfirmClick
     */
    public static void trackAchBankInfoConfirmClick(String clickName) {
        sendDepositClick("AchBankInfoConfirmClick", "ACH银行卡信息确认页面", SCENE_ACH, clickName);
    }

    /**
     * 提交银行卡成功页面 -- AchBankCompleteClick
     */
    public static void trackAchBankCompleteClick(String clickName) {
        sendDepositClick("AchBankCompleteClick", "ACH提交银行卡成功页面", SCENE_ACH, clickName);
    }

    /**
     * ACH入金信息确认页面 -- AchDepositInfoConfirmClick
     */
    public static void trackAchDepositInfoConfirmClick(String clickName) {
        sendDepositClick("AchDepositInfoConfirmClick", "ACH入金信息确认页面", SCENE_ACH, clickName);
    }

    /**
     * ACH入金页面-ACH入金提示弹框 -- AchDepositRemainClick
     */
    public static void trackAchDepositRemainClick(String clickName) {
        // Same page name as trackAchDepositClick; only popup_name and the action code mark this as
        // a click inside the reminder dialog.
        Map map = buildDepositParams("ACH入金页面", SCENE_ACH);
        map.put("popup_name", "ACH入金提示弹框");
        map.put("click_name", clickName);
        TrackMonitorUtil.track("AchDepositRemainClick", map);
    }

    /**
     * ACH入金页面 -- AchDepositClick
     */
    public static void trackAchDepositClick(@Nullable BigDecimal transferAmount, String clickName) {
        // transfer_amount is left out when the amount is null. A zero amount is still written,
        // because putOptionalParam only filters strings by emptiness.
        Map map = buildDepositParams("ACH入金页面", SCENE_ACH);
        putOptionalParam(map, "transfer_amount", transferAmount);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("AchDepositClick", map);
    }

    /**
     * 入金/转入资产页面-ACH入金清算中弹框 -- AchDepositCompleteClick
     */
    public static void trackAchClearingDialogClick(String clickName) {
        // Delegates with a fixed page and popup, so it sends the same AchDepositCompleteClick
        // action as direct calls, told apart only by these two values.
        trackAchDepositCompleteClick("入金/转入资产页面", "ACH入金清算中弹框", clickName);
    }

    /**
     * 入金/转入资产页面-ACH入金清算中弹框 -- PopView
     */
    public static void trackAchClearingDialogView() {
        // Routes through the generic PopView event with the ACH scene; the matching click is
        // trackAchClearingDialogClick above.
        trackPopView("入金/转入资产页面", SCENE_ACH, "ACH入金清算中弹框");
    }

    /**
     * ACH入金完成相关点击 -- AchDepositCompleteClick
     */
    public static void trackAchDepositCompleteClick(String pageName, @Nullable String popupName, String clickName) {
        Map map = buildDepositParams(pageName, SCENE_ACH);
        // When popupName is null or empty, no popup_name is sent. That lets one action code cover
        // both page-level clicks and clicks inside a dialog.
        putOptionalParam(map, "popup_name", popupName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("AchDepositCompleteClick", map);
    }

    /**
     * 入金/转入资金页面-跳过即时绑定弹框 -- AchSkipPlaidClick
     */
    public static void trackAchSkipPlaidClick(String clickName) {
        Map map = buildDepositParams("入金/转入资金页面", SCENE_ACH);
        map.put("popup_name", "ACH跳过即时绑定弹框");
        map.put("click_name", clickName);
        TrackMonitorUtil.track("AchSkipPlaidClick", map);
    }

    /**
     * ACH页面浏览 -- AchPageview
     */
    public static void trackAchPageView(String pageName) {
        // Page-view events carry only the page params and the scene fields, with no click_name.
        TrackMonitorUtil.track("AchPageview", buildDepositParams(pageName, SCENE_ACH));
    }

    // ==================== TRANSFER 埋点 ====================

    /**
     * 转户页面浏览 -- TransferPageview
     */
    public static void trackTransferPageView(String pageName) {
        // Same shape as the ACH and Wire page views; only the action code and scene_2 differ.
        TrackMonitorUtil.track("TransferPageview", buildDepositParams(pageName, SCENE_TRANSFER));
    }

    /**
     * 转户DTC/FOP填写券商信息页面 -- TransferDtctBrokerInfoClick
     */
    public static void trackTransferDtcBrokerInfoClick(String clearingFirm, String dtcNumber, String accountNumber) {
        // The broker fields are put directly, so null inputs are passed on as they are. click_name
        // is always "下一步", because this event is only sent from that button.
        Map map = buildDepositParams("转户DTC/FOP填写券商信息页面", SCENE_TRANSFER);
        map.put("clearing_firm", clearingFirm);
        map.put("dtc_number", dtcNumber);
        map.put("account_number", accountNumber);
        map.put("click_name", "下一步");
        TrackMonitorUtil.track("TransferDtctBrokerInfoClick", map);
    }

    /**
     * 转户ACAT填写券商信息页面 -- TransferAcatBrokerInfoClick
     */
    public static void trackTransferAcatBrokerInfoClick(String outBroker, String dtcNumber, String accountNumber,
                                                          boolean shortFlag, boolean marginFlag, String transferMode) {
        Map map = buildDepositParams("转户ACAT填写券商信息页面", SCENE_TRANSFER);
        map.put("out_broker", outBroker);
        map.put("dtc_number", dtcNumber);
        map.put("account_number", accountNumber);
        // The boolean flags are autoboxed to Boolean and always present, false included, unlike
        // the optional string fields elsewhere.
        map.put("short_flag", shortFlag);
        map.put("margin_flag", marginFlag);
        map.put("transfer_mode", transferMode);
        map.put("click_name", "下一步");
        TrackMonitorUtil.track("TransferAcatBrokerInfoClick", map);
    }

    /**
     * 转户选择券商页面-其他券商弹框 -- TransferOtherBrokePopClick
     */
    public static void trackTransferOtherBrokerPopupClick(String clickName) {
        Map map = buildDepositParams("转户选择券商页面", SCENE_TRANSFER);
        map.put("popup_name", "转户选择其他券商弹框");
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferOtherBrokePopClick", map);
    }

    /**
     * 转户DTC/FOP信息页面 -- TransferDtcInfoClick
     */
    public static void trackTransferDtcInfoClick(String clickName) {
        sendDepositClick("TransferDtcInfoClick", "转户DTC/FOP信息页面", SCENE_TRANSFER, clickName);
    }

    /**
     * 转户选择券商页面 -- TransferSelectBrokerClick
     */
    public static void trackTransferSelectBrokerClick(String clickName) {
        sendDepositClick("TransferSelectBrokerClick", "转户选择券商页面", SCENE_TRANSFER, clickName);
    }

    /**
     * 转户账户转入申请成功页面 -- TransferDepositCompleteClick
     */
    public static void trackTransferDepositCompleteClick(String depositType, String clickName) {
        // deposit_type is required here, while click_name comes from the caller.
        Map map = buildDepositParams("转户账户转入申请成功页面", SCENE_TRANSFER);
        map.put("deposit_type", depositType);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferDepositCompleteClick", map);
    }

    /**
     * 转入信息确认页面 -- TransferDepositInfoConfirm
     */
    public static void trackTransferDepositInfoConfirm(String depositType, @Nullable String fileName, String clickName) {
        Map map = buildDepositParams("转户入金信息确认页面", SCENE_TRANSFER);
        map.put("deposit_type", depositType);
        // file_name is only present when a file was chosen; a null or empty name omits the key.
        putOptionalParam(map, "file_name", fileName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferDepositInfoConfirm", map);
    }

    /**
     * 转户删除已添加股票确认弹框 -- TransferDeleteStockConfirmClick
     */
    public static void trackTransferDeleteStockConfirmClick(String depositType, String clickName) {
        // The page stays the add-stock page; popup_name identifies the delete confirmation dialog
        // on it.
        Map map = buildDepositParams("转户添加股票页面", SCENE_TRANSFER);
        map.put("popup_name", "转户删除已添加股票确认弹框");
        map.put("deposit_type", depositType);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferDeleteStockConfirmClick", map);
    }

    /**
     * 转户历史记录详情页面 -- TransferHistoryDetailClick
     */
    public static void trackTransferHistoryDetailClick(@Nullable String fileName, String clickName) {
        Map map = buildDepositParams("转户历史记录详情页面", SCENE_TRANSFER);
        putOptionalParam(map, "file_name", fileName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferHistoryDetailClick", map);
    }

    /**
     * 转户历史记录页面 -- TransferHistoryClick
     */
    public static void trackTransferHistoryClick(@Nullable String stockName, String clickName) {
        Map map = buildDepositParams("转户历史记录页面", SCENE_TRANSFER);
        putOptionalParam(map, "stock_name", stockName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferHistoryClick", map);
    }

    /**
     * 转户添加股票页面-填写股票信息弹框 -- TransferStockInfoClick
     */
    public static void trackTransferStockInfoClick(String depositType, @Nullable String stockCode, @Nullable String stockName,
                                                     @Nullable String positionType, @Nullable Number stockNum,
                                                     @Nullable Number positionCost, String clickName) {
        // popup_name is added after buildStockParams, so the stock fields and popup marker sit
        // side by side in one map.
        Map map = buildStockParams("转户添加股票页面", depositType, stockCode, stockName, positionType, stockNum, positionCost);
        map.put("popup_name", "填写股票信息弹框");
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferStockInfoClick", map);
    }

    /**
     * 转户添加股票页面 -- TransferAddStockClick
     */
    public static void trackTransferAddStockClick(String depositType, @Nullable String stockCode, @Nullable String stockName,
                                                    @Nullable String positionType, @Nullable Number stockNum,
                                                    @Nullable Number positionCost, String clickName) {
        Map map = buildStockParams("转户添加股票页面", depositType, stockCode, stockName, positionType, stockNum, positionCost);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferAddStockClick", map);
    }

    /**
     * 转户添加股票页面-编辑股票 -- TransferEditStockClick
     */
    public static void trackTransferEditStockClick(String depositType, @Nullable String stockCode, @Nullable String stockName,
                                                     @Nullable String positionType, @Nullable Number stockNum,
                                                     String clickName) {
        // positionCost is passed as null, so position_cost is never reported for edit clicks, even
        // though the other stock fields are.
        Map map = buildStockParams("转户添加股票页面", depositType, stockCode, stockName, positionType, stockNum, null);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferEditStockClick", map);
    }

    /**
     * 转户搜索页面-搜索结果内容 -- TransferSearchResultClick
     */
    public static void trackTransferSearchResultClick(@Nullable String stockCode, @Nullable String stockName, String clickName) {
        // Both stock fields are optional. A result row with a code but an empty name reports only
        // stock_code.
        Map map = buildDepositParams("转户搜索页面", SCENE_TRANSFER);
        putOptionalParam(map, "stock_code", stockCode);
        putOptionalParam(map, "stock_name", stockName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferSearchResultClick", map);
    }

    /**
     * 转户搜索页面-搜索结果 -- TransferStockSearchResult
     */
    public static void trackTransferStockSearchResult(String searchContent, int searchResultNum) {
        Map map = buildDepositParams("转户搜索页面", SCENE_TRANSFER);
        map.put("search_content", searchContent);
        // The int is autoboxed and always written, so a search with no hits reports
        // search_result_num 0 together with the typed text.
        map.put("search_result_num", searchResultNum);
        TrackMonitorUtil.track("TransferStockSearchResult", map);
    }

    /**
     * 上传补充信息页面 -- TransferUploadnfoClick
     */
    public static void trackTransferUploadInfoClick(String depositType, String clickName) {
        Map map = buildDepositParams("上传补充信息页面", SCENE_TRANSFER);
        map.put("deposit_type", depositType);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("TransferUploadnfoClick", map);
    }

    /**
     * 删除已上传文件确认弹框 -- DeleteUploadFileClick
     */
    public static void trackDeleteUploadFileClick(String pageName, String scene2, @Nullable String depositType,
                                                    @Nullable String fileName, String clickName) {
        // scene2 comes from the caller, so this one dialog event serves any deposit flow. Passing
        // null omits scene_2 and leaves only scene "入金".
        Map map = buildDepositParams(pageName, scene2);
        map.put("popup_name", "删除已上传文件确认弹框");
        putOptionalParam(map, "deposit_type", depositType);
        putOptionalParam(map, "file_name", fileName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("DeleteUploadFileClick", map);
    }

    /**
     * 选择上传文件类型弹框 -- UploadFileTypePageview
     */
    public static void trackUploadFileTypePageView(String pageName, String scene2) {
        // Same popup name as trackVoucherPopupClick, which pairs this view event with its click
        // event.
        Map map = buildDepositParams(pageName, scene2);
        map.put("popup_name", "选择上传文件类型弹框");
        TrackMonitorUtil.track("UploadFileTypePageview", map);
    }

    /**
     * 删除已上传文件确认弹框 -- DeleteUploadFilePageview
     */
    public static void trackDeleteUploadFilePageView(String pageName, String scene2) {
        // Same popup name as trackDeleteUploadFileClick, which is its click counterpart.
        Map map = buildDepositParams(pageName, scene2);
        map.put("popup_name", "删除已上传文件确认弹框");
        TrackMonitorUtil.track("DeleteUploadFilePageview", map);
    }

    /**
     * 编辑已上传文件 -- EditUploadFileClick
     */
    public static void trackEditUploadFileClick(String pageName, String scene2, @Nullable String depositType,
                                                  @Nullable String fileName, String clickName) {
        // Unlike the delete event there is no popup_name, because the edit happens on the page
        // itself.
        Map map = buildDepositParams(pageName, scene2);
        putOptionalParam(map, "deposit_type", depositType);
        putOptionalParam(map, "file_name", fileName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("EditUploadFileClick", map);
    }

    /**
     * 弹框浏览 -- PopView
     */
    public static void trackPopView(String pageName, String scene2, String popupName) {
        // Generic dialog view, used directly by callers and by trackAchClearingDialogView.
        // popupName is put directly, so the caller must supply it.
        Map map = buildDepositParams(pageName, scene2);
        map.put("popup_name", popupName);
        TrackMonitorUtil.track("PopView", map);
    }

    // ==================== WIRE 埋点 ====================

    /**
     * 电汇转账页面-电汇选择银行弹框 -- WirerBankSelectClick
     */
    public static void trackWireBankSelectClick(@Nullable String bankName, String clickName) {
        // bank_name is omitted until a bank has been picked, since null and "" are skipped.
        Map map = buildDepositParams("电汇转账页面", SCENE_WIRE);
        map.put("popup_name", "电汇选择银行弹框");
        putOptionalParam(map, "bank_name", bankName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("WirerBankSelectClick", map);
    }

    /**
     * 电汇转账页面 -- WirerClick
     */
    public static void trackWireClick(String tabName, String clickName, @Nullable String bankName) {
        // tab_name and click_name are always written; bank_name only when present.
        Map map = buildDepositParams("电汇转账页面", SCENE_WIRE);
        map.put("tab_name", tabName);
        map.put("click_name", clickName);
        putOptionalParam(map, "bank_name", bankName);
        TrackMonitorUtil.track("WirerClick", map);
    }

    /**
     * 电汇填写入金凭证信息页面 -- WireInfoClick
     */
    public static void trackWireInfoClick(String clickName) {
        // The Wire wrappers below go through sendDepositClick with SCENE_WIRE, the same path the
        // ACH and Transfer wrappers use.
        sendDepositClick("WireInfoClick", "电汇填写入金凭证信息页面", SCENE_WIRE, clickName);
    }

    /**
     * 电汇入金凭证提交成功页面 -- WireDepositVoucherCompleteClick
     */
    public static void trackWireDepositVoucherCompleteClick(String clickName) {
        sendDepositClick("WireDepositVoucherCompleteClick", "电汇入金凭证提交成功页面", SCENE_WIRE, clickName);
    }

    /**
     * 电汇入金凭证页面 -- WireDepositVoucherClick
     */
    public static void trackWireDepositVoucherClick(String clickName) {
        sendDepositClick("WireDepositVoucherClick", "电汇入金凭证页面", SCENE_WIRE, clickName);
    }

    /**
     * 电汇入金信息确认页面 -- WireInfoConfirmClick
     */
    public static void trackWireInfoConfirmClick(@Nullable String fileName, String clickName) {
        Map map = buildDepositParams("电汇入金信息确认页面", SCENE_WIRE);
        putOptionalParam(map, "file_name", fileName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("WireInfoConfirmClick", map);
    }

    /**
     * 电汇页面浏览 -- WirePageview
     */
    public static void trackWirePageView(String pageName) {
        TrackMonitorUtil.track("WirePageview", buildDepositParams(pageName, SCENE_WIRE));
    }

    /**
     * 转账历史详情页面 -- WirerRecordClick
     */
    public static void trackWireRecordClick(@Nullable String fileName, String clickName) {
        // Uses the Wire scene even though the page name is the general transfer history detail
        // page.
        Map map = buildDepositParams("转账历史详情页面", SCENE_WIRE);
        putOptionalParam(map, "file_name", fileName);
        map.put("click_name", clickName);
        TrackMonitorUtil.track("WirerRecordClick", map);
    }

    /**
     * 入金相关点击事件 -- DepositClick
     */
    public static void trackDepositClick(String pageName, String clickName, @Nullable String stage) {
        // Passes no scene2, so DepositClick events carry only scene "入金". stage is added only when
        // non-empty.
        Map map = buildDepositParams(pageName, null);
        map.put("click_name", clickName);
        putOptionalParam(map, "stage", stage);
        TrackMonitorUtil.track("DepositClick", map);
    }

    /**
     * 入金页面浏览 -- DepositPageview
     */
    public static void trackDepositPageView(String pageName) {
        // General deposit page view without scene_2, unlike the flow-specific page views above.
        TrackMonitorUtil.track("DepositPageview", buildDepositParams(pageName, null));
    }

    /**
     * 选择上传文件类型弹框点击事件 -- VoucherPopClick
     */
    public static void trackVoucherPopupClick(String pageName, String scene2, String clickName) {
        // The click counterpart of trackUploadFileTypePageView, sharing its popup name and
        // caller-chosen scene2.
        Map map = buildDepositParams(pageName, scene2);
        map.put("popup_name", "选择上传文件类型弹框");
        map.put("click_name", clickName);
        TrackMonitorUtil.track("VoucherPopClick", map);
    }
}
