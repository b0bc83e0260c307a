/*
 * Builds analytics payloads for the account page and sends them through TrackMonitorUtil. Besides
 * one-off click events, it follows each page visit in a map keyed by a caller object:
 * beginAccountPageVisit starts timing, onAccountGuideRendered records the guide status and sends a
 * ViewPage event whenever it changes during a visit, finishAccountPageVisit sends a PageLeave
 * event with the first status seen and the elapsed time, and releaseAccountPageVisit drops the
 * entry. The visit methods are marked @MainThread and share an unsynchronized map. Most senders go
 * through trackMonitorEvent, which swallows exceptions; trackRejectPopupClick and
 * trackBindEmailClick call TrackMonitorUtil directly.
 */
package com.evtedex.commonlib.monitor;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.model.account.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 账户相关埋点工具类
 */
public final class AccountTrackMonitorUtil {

    // 开户进度相关埋点常量
    public static final String EVENT_VIEW_PAGE = "ViewPage";
    public static final String EVENT_CLICK_PAGE = "ClickPage";
    public static final String EVENT_PAGE_LEAVE = "PageLeave";
    public static final String EVENT_CLICK_POPUP = "ClickPopup";
    /**
     * These Chinese values are placed into event properties as they stand, so changing one changes
     * the reported data.
     */
    public static final String PAGE_ACCOUNT = "账户页";
    public static final String SCENE_OPEN_ACCOUNT = "开户";
    public static final String SCENE_DEPOSIT = "入金";
    public static final String SCENE_OPEN_ACCOUNT_STATUS = "开户状态";
    public static final String SCENE_DEPOSIT_STATUS = "入金状态";
    public static final String SCENE_OPEN_ACCOUNT_RESULT = "开户结果";
    public static final String SCENE_DEPOSIT_RESULT = "入金结果";
    /**
     * Status values produced by resolveOpenAccountStatus; isFundingScene treats STATUS_NOT_FUNDED
     * and STATUS_ACH_VERIFY as deposit statuses, and buildLeaveParams blanks STATUS_APPROVED.
     */
    public static final String STATUS_ACH_VERIFY = "ACH绑定中";
    public static final String STATUS_NOT_FUNDED = "未入金";
    public static final String STATUS_NOT_OPENED = "账户未开通";
    public static final String STATUS_NEED_UPLOAD = "待补充资料";
    public static final String STATUS_REVIEWING = "审核中";
    public static final String STATUS_APPROVED = "通过";
    public static final String STATUS_REJECTED = "未通过";
    public static final String CLICK_ACKNOWLEDGE = "我知道了";
    public static final String CLICK_BACK = "返回";
    public static final String CLICK_NEXT = "下一步";
    public static final String CLICK_RESUBMIT = "重新提交";
    public static final String CLICK_UPLOAD = "补充资料";
    public static final String POPUP_REJECT_REASON = "开户申请失败原因提醒弹框";
    // 账户页埋点常量
    private static final String EVENT_VIEW_PAGE_ACCOUNT = "PageLeaveAccount";
    /**
     * Shares the ClickPage event name with EVENT_CLICK_PAGE; bind-email clicks are told apart by
     * page_name and their success fields.
     */
    private static final String EVENT_BINDMAIL_SYSTEM_CLICK = "ClickPage";
    public static final String PAGE_BIND_EMAIL = "绑定邮箱";
    private static final String EVENT_VIEW_BANNER_PAGE = "ViewBanner";
    /**
     * Weak keys let an entry disappear once its key object is otherwise unreachable, even without
     * releaseAccountPageVisit; the map is not synchronized, so access must stay on the main
     * thread.
     */
    private static final Map<Object, PageVisitState> visitStates = new WeakHashMap<>();

    /**
     * 获取页面访问状态
     */
    private static PageVisitState findVisitState(Object key) {
        // Creates and stores an empty state on first lookup, so a status rendered before
        // beginAccountPageVisit is kept and reported when the visit starts.
        PageVisitState state = visitStates.get(key);
        if (state == null) {
            state = new PageVisitState();
            visitStates.put(key, state);
        }
        return state;
    }

    @Nullable
    public static String resolveOpenAccountStatus(@Nullable UserInfo userInfo) {
        // A null result here, passed on to onAccountGuideRendered, is ignored by
        // reportStatusIfChanged and sends no ViewPage event.
        if (userInfo == null || !userInfo.isLogin()) {
            return null;
        }
        // Example: accountStatus 4, isFunded false and accountSecondLevelStatus ACH_VERIFY give
        // STATUS_ACH_VERIFY; with isFunded true the result is STATUS_APPROVED, because funding is
        // checked first.
        switch (userInfo.accountStatus) {
            case 2:
            case 4:
                if (userInfo.isFunded) {
                    return STATUS_APPROVED;
                }
                if ("ACH_VERIFY".equals(userInfo.accountSecondLevelStatus)) {
                    return STATUS_ACH_VERIFY;
                }
                return STATUS_NOT_FUNDED;
            case 0:
                return STATUS_NOT_OPENED;
            case 3:
                return STATUS_REJECTED;
            case 6:
            // Codes 1 and 6 give STATUS_REVIEWING unless needUploadProofFile is set, which takes
            // priority.
            case 1:
                if (userInfo.needUploadProofFile) {
                    return STATUS_NEED_UPLOAD;
                }
                return STATUS_REVIEWING;
            // Unlisted codes, such as 5, give null, the same as a logged-out user.
            default:
                return null;
        }
    }

    @Nullable
    public static String resolveRenderedAccountGuideStatus(@Nullable UserInfo userInfo,
                                                           boolean showUnapproved,
                                                           boolean showApproved) {
        // An approved status is kept only if showApproved is true, and any other status, null
        // included, only if showUnapproved is true; e.g. STATUS_REVIEWING with showUnapproved
        // false gives null.
        String status = resolveOpenAccountStatus(userInfo);
        if (STATUS_APPROVED.equals(status)) {
            return showApproved ? status : null;
        }
        return showUnapproved ? status : null;
    }

    @MainThread
    public static void beginAccountPageVisit(Object key) {
        // elapsedRealtime is not affected by wall-clock changes and is the same clock
        // finishAccountPageVisit uses, so the difference is a valid duration.
        beginVisit(key, SystemClock.elapsedRealtime());
    }

    @MainThread
    public static void onAccountGuideRendered(Object key, @Nullable String guideStatus) {
        PageVisitState state = findVisitState(key);
        // Stored even when no visit is active, so beginVisit can report it as soon as the visit
        // starts.
        state.guideStatus = guideStatus;
        reportStatusIfChanged(state);
    }

    @MainThread
    public static void finishAccountPageVisit(Object key) {
        endVisit(key, SystemClock.elapsedRealtime());
    }

    @MainThread
    public static void releaseAccountPageVisit(Object key) {
        // Removes the stored guideStatus too; a later visit with the same key reports nothing
        // until onAccountGuideRendered is called again.
        visitStates.remove(key);
    }

    public static void trackAccountStatusView(@Nullable String status) {
        // Scene fields are filled only for non-empty, non-approved statuses, as decided in
        // buildLeaveParams.
        Map<String, Object> params = buildLeaveParams(status);
        trackMonitorEvent(EVENT_VIEW_PAGE, params);
    }

    public static void trackAccountGuideOpenClick() {
        trackAccountStatusClick(STATUS_NOT_OPENED, "立即开户");
    }

    public static void trackAccountGuideHelpClick() {
        trackAccountStatusClick(STATUS_NOT_OPENED, "开户指南");
    }

    public static void trackAccountGuideDepositClick() {
        trackAccountStatusClick(STATUS_NOT_FUNDED, "立即入金");
    }

    public static void trackAccountGuideVerifyClick() {
        trackAccountStatusClick(STATUS_ACH_VERIFY, "去验证");
    }

    public static void trackAccountStatusClick(@Nullable String status, String clickName) {
        Map<String, Object> params = buildClickParams(status);
        // Added after buildClickParams; a null click name is sent as an empty string rather than
        // omitted.
        params.put("click_name", nullToEmpty(clickName));
        trackMonitorEvent(EVENT_CLICK_PAGE, params);
    }

    public static void trackAccountStatusLeave(@Nullable String status, long viewDuration) {
        Map<String, Object> params = buildLeaveParams(status);
        // Negative durations are clamped, so -5 is sent as 0.
        params.put("view_duration", Math.max(0L, viewDuration));
        trackMonitorEvent(EVENT_PAGE_LEAVE, params);
    }

    public static void trackRejectPopupClick(String clickName) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", SCENE_OPEN_ACCOUNT);
        params.put("scene_2", SCENE_OPEN_ACCOUNT_STATUS);
        params.put("page_name", PAGE_ACCOUNT);
        params.put("popup_name", POPUP_REJECT_REASON);
        params.put("click_name", nullToEmpty(clickName));
        // Called directly, so an exception from TrackMonitorUtil reaches the caller, unlike
        // trackMonitorEvent.
        TrackMonitorUtil.sendEvent(EVENT_CLICK_POPUP, params);
    }

    /**
     * 访问 banner
     */
    public static void trackViewBanner(@Nullable String bannerName) {
        Map<String, Object> params = buildPageParams();
        // A blank banner name leaves out the banner_name key instead of sending an empty value.
        putIfNotBlank(params, "banner_name", bannerName);
        trackMonitorEvent(EVENT_VIEW_BANNER_PAGE, params);
    }

    /**
     * 点击banner
     */
    public static void trackClickBanner(@Nullable String bannerName) {
        trackAccountFeature("banner", bannerName);
    }


    /**
     * 离开账户页 埋点
     *
     * @param duration 停留时长
     */
    public static void trackPageLeaveAccount(long duration) {
        Map<String, Object> property = buildPageParams();
        // Unlike trackAccountStatusLeave, the duration is sent as given, with no clamping at zero.
        property.put("view_duration", duration);
        trackMonitorEvent(EVENT_VIEW_PAGE_ACCOUNT, property);
    }

    /**
     * 绑定邮箱
     */
    public static void trackBindEmailClick(String clickName, boolean isSuccess, @Nullable String failReason) {
        Map<String, Object> property = new HashMap<>();
        property.put("page_name", PAGE_BIND_EMAIL);
        property.put("is_success", isSuccess);
        property.put("fail_reason", nullToEmpty(failReason));
        property.put("click_name", nullToEmpty(clickName));
        // Also bypasses trackMonitorEvent, so exceptions are not swallowed.
        TrackMonitorUtil.sendEvent(EVENT_BINDMAIL_SYSTEM_CLICK, property);
    }

    /**
     * 点击帮助中心
     */
    public static void trackClickHelpCenter() {
        trackAccountFeature("金刚区", "帮助中心");
    }

    /**
     * 点击设置
     */
    public static void trackClickSettings() {
        trackAccountFeature("金刚区", "设置");
    }

    /**
     * 点击邀请好友
     */
    public static void trackClickInvite() {
        trackAccountFeature("金刚区", "邀请好友");
    }

    /**
     * 点击在线客服
     */
    public static void trackClickOnlineService() {
        trackAccountFeature("金刚区", "在线客服");
    }

    /**
     * 点击电子结单
     */
    public static void trackClickElectronicStatement() {
        trackAccountFeature("金刚区", "电子结单");
    }

    /**
     * 点击我的福利
     */
    public static void trackClickWelfare() {
        trackAccountFeature("金刚区", "我的福利");
    }

    /**
     * 点击我的持仓
     */
    public static void trackClickMyPosition() {
        trackAccountFeature("金刚区", "我的持仓");
    }

    /**
     * 点击资金明细
     */
    public static void trackClickFundsDetail() {
        trackAccountFeature("金刚区", "资金明细");
    }

    /**
     * 点击交易产品
     */
    public static void trackClickTradingProduct() {
        trackAccountFeature("金刚区", "交易产品");
    }

    /**
     * 点击我的资产
     */
    public static void trackClickMyAssets() {
        trackAccountFeature("金刚区", "我的资产");
    }

    /**
     * 点击我的订单
     */
    public static void trackClickMyOrders() {
        trackAccountFeature("金刚区", "我的订单");
    }

    /**
     * 点击盈亏分析
     */
    public static void trackClickAssetAnalysis() {
        trackAccountFeature("金刚区", "盈亏分析");
    }

    /**
     * 点击资金明细
     */
    public static void trackClickAssetFundsDetail() {
        // Same click name as trackClickFundsDetail; only feature_area tells the two apart.
        trackAccountFeature("资产区", "资金明细");
    }

    /**
     * 点击图例
     */
    public static void trackClickChart() {
        // Reports the same click name as trackClickAssetAnalysis, but in the 资产区 area.
        trackAccountFeature("资产区", "盈亏分析");
    }

    /**
     * 点击净资产
     */
    public static void trackClickNetAssets() {
        trackAccountFeature("资产区", "净资产");
    }

    /**
     * 点击申请保证金交易权限
     */
    public static void trackClickApplyMarginTradingRight() {
        trackAccountFeature("其他", "申请保证金交易权限");
    }

    /**
     * 点击购买力配置
     */
    public static void trackClickBuyingPowerConfiguration() {
        trackAccountFeature("其他", "购买力配置");
    }

    /**
     * 点击入金
     */
    public static void trackClickDeposit() {
        trackAccountFeature("金刚区", "入金");
    }

    /**
     * 点击转入资产
     */
    public static void trackClickTransferAssets() {
        trackAccountFeature("金刚区", "转入资产");
    }

    /**
     * 点击提现
     */
    public static void trackClickWithdraw() {
        trackAccountFeature("金刚区", "提现");
    }

    private static void trackMonitorEvent(String eventName, Map<String, Object> params) {
        // Any exception from sending is ignored so analytics failures do not break the calling UI
        // code.
        try {
            TrackMonitorUtil.sendEvent(eventName, params);
        } catch (Exception ignored) {
        }
    }

    private static void trackAccountFeature(String featureArea, String clickName) {
        Map<String, Object> params = buildPageParams();
        // An empty area leaves out feature_area; every caller here passes a literal area.
        if (!TextUtils.isEmpty(featureArea)) {
            params.put("feature_area", featureArea);
        }
        putIfNotBlank(params, "click_name", clickName);
        trackMonitorEvent("ClickAccountFeature", params);
    }

    private static Map<String, Object> buildLeaveParams(@Nullable String status) {
        String normalizedStatus = nullToEmpty(status);
        Map<String, Object> params = buildPageParams();
        // When true, both scene fields are sent as empty strings. Example: STATUS_NOT_FUNDED gives
        // 入金 and 入金结果, STATUS_REJECTED gives 开户 and 开户结果, and STATUS_APPROVED gives empty scenes
        // and an empty openaccount_status.
        boolean showScene = normalizedStatus.isEmpty()
                || STATUS_APPROVED.equals(normalizedStatus);
        params.put("scene", showScene ? "" : isFundingScene(normalizedStatus) ? SCENE_DEPOSIT : SCENE_OPEN_ACCOUNT);
        params.put("scene_2", showScene ? "" : isFundingScene(normalizedStatus) ? SCENE_DEPOSIT_RESULT : SCENE_OPEN_ACCOUNT_RESULT);
        params.put("openaccount_status", STATUS_APPROVED.equals(normalizedStatus) ? "" : normalizedStatus);
        return params;
    }

    private static Map<String, Object> buildClickParams(@Nullable String status) {
        String normalizedStatus = nullToEmpty(status);
        Map<String, Object> params = new HashMap<>();
        // Unlike the leave params, scene is always filled, falling back to the open-account scene
        // even for an empty or approved status.
        params.put("scene", isFundingScene(normalizedStatus) ? SCENE_DEPOSIT : SCENE_OPEN_ACCOUNT);
        params.put("scene_2", isFundingScene(normalizedStatus) ? SCENE_DEPOSIT_STATUS : SCENE_OPEN_ACCOUNT_STATUS);
        params.put("page_name", PAGE_ACCOUNT);
        params.put("openaccount_status", normalizedStatus);
        return params;
    }

    private static boolean isFundingScene(String status) {
        return STATUS_NOT_FUNDED.equals(status)
                || STATUS_ACH_VERIFY.equals(status);
    }

    private static Map<String, Object> buildPageParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", PAGE_ACCOUNT);
        return params;
    }

    // puts the value only if it contains at least one non-blank character
    private static void putIfNotBlank(Map<String, Object> params, String key, @Nullable String value) {
        // Checks both isWhitespace and isSpaceChar so that no-break spaces, which isWhitespace
        // does not count, are treated as blank too; a value of only no-break spaces is skipped.
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                    params.put(key, value);
                    return;
                }
            }
        }
    }

    // ================= 账户页面离开埋点 =================

    static void beginVisit(Object key, long startRealtime) {
        PageVisitState state = findVisitState(key);
        // A second begin during an active visit is ignored, keeping the original start time and
        // statuses.
        if (state.visiting) {
            return;
        }
        state.visiting = true;
        state.startTime = startRealtime;
        // Clearing both statuses makes the current guideStatus count as a change, so it is
        // reported once at the start of each visit.
        state.firstStatus = null;
        state.lastStatus = null;
        reportStatusIfChanged(state);
    }

    static void endVisit(Object key, long duration) {
        // Uses get rather than findVisitState, so finishing an unknown key creates no entry.
        PageVisitState state = visitStates.get(key);
        if (state == null || !state.visiting) {
            return;
        }
        String firstStatus = state.firstStatus;
        // duration holds the end timestamp from elapsedRealtime; e.g. start 10000 and end 13500
        // give a viewDuration of 3500 ms.
        long viewDuration = duration - state.startTime;
        // guideStatus is left in place for the next visit, while the per-visit statuses are reset
        // before sending.
        state.visiting = false;
        state.firstStatus = null;
        state.lastStatus = null;
        // No leave event is sent if no non-null status was reported during the visit.
        if (firstStatus != null) {
            trackAccountStatusLeave(firstStatus, viewDuration);
        }
    }

    private static void reportStatusIfChanged(PageVisitState state) {
        String status = state.guideStatus;
        // Drops repeats: rendering A twice in a row sends one ViewPage event, while A, B, A sends
        // three.
        if (!state.visiting || status == null || status.equals(state.lastStatus)) {
            return;
        }
        // firstStatus is fixed at the first status of the visit, and the leave event reports it
        // even if later renders change the status.
        if (state.firstStatus == null) {
            state.firstStatus = status;
        }
        state.lastStatus = status;
        trackAccountStatusView(status);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Per-key visit data: guideStatus carries over between visits, while visiting, startTime,
     * firstStatus and lastStatus describe only the current visit.
     */
    private static final class PageVisitState {

        boolean visiting;
        long startTime;
        String guideStatus;
        String firstStatus;
        String lastStatus;
    }
}
