/*
 * Measures how fast each known server host answers, shows the results, and lets the user pick one
 * line or an automatic mode. onCreate builds a DomainInfo per merged URL, works out the current
 * selection from the stored select mode, draws the rows and starts a round of tests. Each host is
 * probed on its own pool thread; the worker stores elapsed time and error in its DomainInfo,
 * records the outcome in history when the host maps to a configured line, then calls back, which
 * hops to the UI thread to redraw rows and, once the round is done, finish the gauge.
 * selectedIndex, configuredHost and activeHost are shared state: -1 means automatic mode, where a
 * finished round, and leaving the page, may switch to the fastest auto-selectable host if cooldown
 * and history rules allow.
 */
package com.evtedex.commonlib.netstatus;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.netstatus.model.DomainInfo;
import com.evtedex.commonlib.netstatus.model.DomainLineConfig;
import com.evtedex.commonlib.netstatus.view.NetQualityGaugeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SwitchDomainActivity extends BaseActivity {

    private static final String TAG = "SwitchDomain";
    /**
     * Compared with the stored select mode and written back when the user picks the automatic row;
     * any other stored value, null included, is treated as manual mode.
     */
    private static final String SELECT_MODE_AUTO = "auto";
	    /**
	     * getActiveCount on this pool is how startSpeedTest tells that a round is still running.
	     */
	    private ThreadPoolExecutor speedTestExecutor;

	    private NetQualityGaugeView gaugeView;
	    private TextView testButton;

	    private LinearLayout networkCard;
	    /**
	     * One entry per tested host in list order; row i+1 of networkCard shows entry i, and a
	     * selectedIndex of 0 or more indexes into this list.
	     */
	    private List<DomainInfo> domainInfos;
	    /**
	     * Host taken to be in use right now: targets equal to it are never switched to, and it is
	     * reported as the old host when a switch happens.
	     */
	    private String activeHost;

	    private String autoSelectedHost;
	    /**
	     * Kept parallel to domainInfos and rebuilt from line configs on every refreshLineList.
	     */
	    private final List<String> displayNames = new ArrayList<>();

    /**
     * 当前选中项索引
     * -1 表示"自动选择"模式，>=0 表示选中了某个具体的 DomainInfo 索引
     */
    private int selectedIndex = -1;
    /**
     * In automatic mode this follows each host switched to, and findConfiguredHostInfo reads its
     * result for the gauge.
     */
    private String configuredHost;  // 当前配置的地址

    /**
     * Called from worker threads after each probe, so all view work is posted to the UI thread.
     * Rows are redrawn on every call, but the gauge result and the auto-switch attempt need both a
     * gauge still detecting and a finished round (all hosts in auto mode, only the selected one in
     * manual mode).
     */
    private void onSpeedTestChanged() {
        runOnUiThread(() -> {
            refreshLineList();
            if (gaugeView.isDetecting() && allFinished()) {
                showFinalResult();   // 测速结束后刷新网速仪表
                if (selectedIndex == -1) {  // 自动模式下，刷新完成后立即尝试自动切换
                    if (tryAutoSwitch()) {
                        // switchToAutoHost has moved configuredHost, so the gauge is redrawn at
                        // once with the new host's result instead of animating again.
                        updateGauge(true);
                        refreshLineList();
                    }
                }
            }
        });
    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_switch_domain);

	        mTitleBar.setCenterTitleView(getString(R.string.switch_server_title));
	        mTitleBar.setLeftViewOnClickListener(v -> {
	            onBackPressed();
	            SensorsDataAutoTrackHelper.trackViewOnClick(v);
	        });

	        gaugeView = findViewById(R.id.gauge);
	        testButton = findViewById(R.id.btn_test);
	        networkCard = findViewById(R.id.network_card);

	        testButton.setOnClickListener(v -> {
	            startSpeedTest();   // 手动触发测速
	            SensorsDataAutoTrackHelper.trackViewOnClick(v);
	        });
	        // Clips the card's child rows to its outline, so shaded row backgrounds stay inside
	        // the card shape; the device card gets the same treatment.
	        networkCard.setClipToOutline(true);
	        View deviceCard = findViewById(R.id.device_card);
	        deviceCard.setClipToOutline(true);
	        // Five tier labels ordered fastest to slowest, the same order as the thresholds in
	        // getSpeedLevelStringRes.
	        gaugeView.setTierDial(new String[]{
	                getString(R.string.Line_Speed_Fast),
	                getString(R.string.Line_Speed_Good),
	                getString(R.string.Line_Speed_Normal),
	                getString(R.string.Line_Speed_Poor),
	                getString(R.string.Line_Speed_VeryPoor)
	        });
	        showDeviceInfo();

	        // 初始化线程池，用于并发执行测速任务
	        speedTestExecutor = new ThreadPoolExecutor(
	                0,  // corePoolSize
	                Integer.MAX_VALUE,  // maximumPoolSize
	                60L, TimeUnit.SECONDS,  // keepAliveTime
	                new SynchronousQueue<Runnable>()  // workQueue
	        );

	        // 初始化域名信息列表
	        domainInfos = new ArrayList<>();
	        // The merged URL order becomes the row order; a URL listed twice gives two rows and
	        // two probes.
	        List<String> datas = DomainConfigManager.getInstance().getMergedDomainUrls();
	        configuredHost = BbEnv.getIns().getUrlConfig().host();
	        // Both start equal; they only diverge when a manual choice or auto switch updates one
	        // of them.
	        activeHost = configuredHost;
		        for (String url : datas) {  // 遍历所有域名生成 DomainInfo 对象
		            DomainInfo info = new DomainInfo(url);
		            domainInfos.add(info);
		        }
		        if (!SELECT_MODE_AUTO.equals(DomainConfigManager.getInstance().getSelectMode())) {
		            selectedIndex = -1;
		            autoSelectedHost = "";
		            // 如果当前配置的域名已存在于列表中，选中该项；否则新增一项显示该配置
		            int matched = -1;
		            for (int i = 0; i < domainInfos.size(); i++) {
		                if (TextUtils.equals(domainInfos.get(i).host, configuredHost)) {
		                    matched = i;
		                    break;
		                }
		            }
		            if (matched != -1) {
		                selectedIndex = matched;
		            } else if (!TextUtils.isEmpty(configuredHost)) {
		                // Example: with three merged hosts and a configured host outside them, it
		                // is appended as a fourth entry and selectedIndex becomes 3.
		                DomainInfo header = new DomainInfo(configuredHost);
		                domainInfos.add(header);   // 配置地址不在列表中时补充一项并选中
		                selectedIndex = domainInfos.size() - 1;
		            }
		        } else {
		            // 配置为“自动选择”时，解析自动模式使用的地址
		            selectedIndex = -1;
		            // The host used for automatic mode is not necessarily configuredHost;
		            // resolveAutoHost falls back to the default line or first candidate.
		            autoSelectedHost = resolveAutoHost(configuredHost);
		        }

		        // 初次刷新线路列表
		        refreshLineList();
	        
	        // Starts a round at once, so every host row opens in its loading state.
	        startSpeedTest();
	    }

	    /**
	     * Being a static nested class it holds no implicit reference to the activity; its only
	     * link to the page is the callback, kept through a SoftReference.
	     */
	    private static class InnerSpeedTestWorker implements Runnable {

	        /**
	         * 使用软引用持有回调。
	         */
	        private final SoftReference<OnStateChanged> changedRef;
	        /**
	         * Shared with the UI thread: the worker writes the result fields here, and the
	         * activity reads them when it redraws.
	         */
	        private final DomainInfo domainInfo;

        InnerSpeedTestWorker(DomainInfo info, OnStateChanged callback) {
            domainInfo = info;
            changedRef = new SoftReference<>(callback);
	        }

	        @Override
	        public void run() {
	            // When the callback is already cleared the probe is skipped and the entry stays
	            // unfinished as startSpeedTest reset it, so in automatic mode that round never
	            // counts as finished.
	            if (changedRef.get() == null) {
	                return; // 回调已失效时不再测速
	            }
	            domainInfo.isAccessFinished = false; // 进入测速前复位状态
	            // Holds the start timestamp now and becomes elapsed time in finally, so failures
	            // are timed too: a connect timeout gives an accessTime near 12000 ms, yet the set
	            // error still makes it count as a failure.
	            long cost = System.currentTimeMillis();
	            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(domainInfo.getTestUrl());
                urlConnection = (HttpURLConnection) url.openConnection();

                // Separate 12 second limits for connecting and for reading, so one dead host can
                // occupy its thread for roughly 24 seconds.
                urlConnection.setConnectTimeout(12000);
                urlConnection.setReadTimeout(12000);
                // HEAD asks for the status and headers only, so the measurement covers the round
                // trip, not a body download.
                urlConnection.setRequestMethod("HEAD");
                urlConnection.setUseCaches(false); // 禁用缓存

                int code = urlConnection.getResponseCode();
                // Only 200 counts as success; a 301 or 404, for example, sets error, so the host
                // is treated as failed everywhere error is checked.
                if (code != 200) {
                    domainInfo.reason = "Code: " + urlConnection.getResponseCode();
                    domainInfo.error = new NetResponseError(urlConnection.getResponseMessage());
                }
            } catch (SocketTimeoutException ste) {
                domainInfo.reason = "Timeout";
                domainInfo.error = ste;
            } catch (SocketException conn) {
                domainInfo.reason = "Broken pipe";
                domainInfo.error = conn;
            } catch (Exception e) {
                // Any other exception keeps its own message as the reason, which may be null.
                domainInfo.error = e;
                domainInfo.reason = e.getMessage();
	            } finally {
	                // Runs on success and on every failure path, so each probe that starts ends
	                // with isAccessFinished true and a notification attempt.
	                domainInfo.accessTime = System.currentTimeMillis() - cost;
	                domainInfo.isAccessFinished = true;
	                DomainLineConfig.LineConfig lineConfig = DomainConfigManager.getInstance()
	                        .findLineByApiHost(domainInfo.host);
	                if (lineConfig != null) {
	                    // History stores elapsed milliseconds on success and -1 on failure;
	                    // countTrailingFailures and isLatencyDegraded rely on this sign
	                    // convention. Hosts without a line config are never recorded.
	                    long recordTime = domainInfo.error == null ? domainInfo.accessTime : -1L;
	                    // 测速结果写入历史记录，失败记为 -1
	                    SpeedTestHistoryManager.getInstance().record(lineConfig.lineId, recordTime);
	                }
	                // Read again after the probe, because the referent may have been cleared while
	                // the request ran.
	                OnStateChanged onStateChanged = changedRef.get();
	                if (onStateChanged != null) {
	                    onStateChanged.onChanged();
	                } else {
	                    Log.i(TAG, "onStateChanged Reference Lost!");
	                }
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        /**
         * 状态变化回调接口，测速结束后通知界面刷新
         */
        public interface OnStateChanged {
            /**
             * 状态变化时的回调方法
             */
            void onChanged();
        }
    }


    /**
     * Example: if displayNames holds "7" at index 2 the title is the prefix plus "7"; an empty or
     * out-of-range name falls back to index + 1, so index 2 would give "3".
     */
    private String buildItemTitle(int index) {          // 构造“选择服务器”条目标题
        String nameFromDisplayName = isValidIndex(index) && index < displayNames.size() ? displayNames.get(index) : null; // 优先用显示名
	        String fallbackNumber = TextUtils.isEmpty(nameFromDisplayName)                              // 无显示名时按序编号
	                ? String.valueOf(index + 1) : nameFromDisplayName;
		        return getString(R.string.switch_server_type) + fallbackNumber;
		    }

	    private String getItemTitle(int index) {
	        return buildItemTitle(index);
	    }

	    
	    /**
	     * Example: two configured lines named "1" and "" plus one unconfigured host give
	     * requestedCount 2 and maxRaw 1, so numbering starts at 3: the empty name becomes "3" and
	     * the unconfigured host "4". Non-numeric names count as 0 for maxRaw.
	     */
	    private void computeDisplayNames() {   // 填充 displayName 并生成缺失编号
	        List<String> names = new ArrayList<>(domainInfos.size());
	        int requestedCount = 0;
	        int maxRaw = 0;
	        for (int i = 0; i < domainInfos.size(); i++) {
	            String apiHost = domainInfos.get(i).host;
	            DomainLineConfig.LineConfig lineConfig =
	                    DomainConfigManager.getInstance().findLineByApiHost(apiHost);
	            if (lineConfig == null) {
	                names.add(null);   // 未命中配置线路时延后补号
	                continue;
	            }
	            requestedCount++;
	            int parsed = parseIntOrZero(lineConfig.displayName); // 显示名按数字参与最大编号比较
	            if (parsed > maxRaw) {
	                maxRaw = parsed;
	            }
	            names.add(lineConfig.displayName);
	        }
	        // Starting past both the largest numeric name and the configured count keeps filled-in
	        // numbers from repeating an existing numeric name or any of 1..requestedCount.
	        int startIndex = maxRaw >= requestedCount ? maxRaw + 1 : requestedCount + 1; // 从已用最大编号与配置数量中较大者之后开始补号
	        for (int i = 0; i < names.size(); i++) {
	            if (TextUtils.isEmpty(names.get(i))) {
	                names.set(i, String.valueOf(startIndex++)); // 缺失显示名时用下一序号补齐
	            }
	        }
	        displayNames.clear();
	        displayNames.addAll(names);
	    }
	    /**
	     * Trims before parsing; empty, null or non-numeric text gives 0, and negative values can
	     * never raise maxRaw above its starting 0.
	     */
	    private static int parseIntOrZero(String value) {
	        if (TextUtils.isEmpty(value)) {
	            return 0;
	        }
	        try {
	            return Integer.parseInt(value.trim());
	        } catch (NumberFormatException e) {
	            return 0;
	        }
		    }

	    private String currentSelectionLabel() {
	        if (selectedIndex == -1) return getString(R.string.Line_AutoSelect);
	        // An index that no longer fits the list falls through to the automatic label below.
	        if (isValidIndex(selectedIndex)) return buildItemTitle(selectedIndex);   // 与左侧标题保持一致
	        return getString(R.string.Line_AutoSelect);
	    }

	    /**
	     * 根据测速结果和自动切服规则判定是否需要切换到目标线路。
	     */
	    private boolean shouldAutoSwitchTo(DomainInfo target) {
	        // A missing or failed target is never chosen, whatever the history says.
	        if (target == null || target.error != null) return false;
	        // Any automatic switch recorded less than 600000 ms ago blocks every further automatic
	        // switch, however the latest measurements look.
	        if (System.currentTimeMillis() - SpeedTestHistoryManager.getInstance().getLastAutoSwitchTime()
	                < 600000L) return false; // 10 分钟冷却期

	        // 已经是正在使用的线路时无需切换
	        if (TextUtils.equals(target.host, activeHost)) return false;

	        // Finds the entry for the host in use; the first match by host wins.
	        DomainInfo current = null;
	        for (DomainInfo info : domainInfos) {
	            if (TextUtils.equals(info.host, activeHost)) {
	                current = info;
	                break;
	            }
	        }
	        if (current == null) return true; // 当前线路不在列表中时直接切换

	        SpeedTestHistoryManager historyManager = SpeedTestHistoryManager.getInstance();
        DomainLineConfig.LineConfig currentConfig = DomainConfigManager.getInstance().findLineByApiHost(activeHost);
        // A host without a line config gets an empty history, so both history checks below see
        // zero entries.
        List<Long> currentHistory = currentConfig != null
                ? historyManager.getHistory(currentConfig.lineId) : new ArrayList<>();

	        // Example: if the monitor reports 1 consecutive failure but the current line's history
	        // ends with 120, -1, -1, the trailing count is 2, which meets the threshold, so the
	        // switch goes ahead.
	        if (!current.isAccessFinished || current.error != null) {
	            // 当前线路未完成或失败：连续失败达到阈值时切换
	            int failThreshold = 2;
	            int failCount = DomainFailoverMonitor.getInstance().getConsecutiveFailures();
	            int historyFailCount = countTrailingFailures(currentHistory);
	            return failCount >= failThreshold || historyFailCount >= failThreshold;
	        } else {
	            // 当前线路正常：目标线路最近两次均成功且明显快于当前线路时切换
	            List<Long> targetHistory;
	            DomainLineConfig.LineConfig targetConfig = DomainConfigManager.getInstance().findLineByApiHost(target.host);
	            targetHistory = targetConfig != null
	                    ? historyManager.getHistory(targetConfig.lineId) : new ArrayList<>();
	            // Requires the target to win the last two recorded rounds by at least 100 ms each,
	            // so a single fast result does not trigger a switch.
	            return isLatencyDegraded(targetHistory, currentHistory, 2, 100L);
	        }
	    }

	    /**
	     * 统计历史记录末尾连续失败（耗时小于 0）的次数。
	     */
	    private int countTrailingFailures(List<Long> history) {
	        // Walks backwards and stops at the first non-negative entry: 200, -1, -1 gives 2; -1,
	        // 300 gives 0; an empty list gives 0.
	        int count = 0;
	        for (int i = history.size() - 1; i >= 0 && history.get(i) < 0L; i--) {
	            count++;
	        }
	        return count;
	    }

	    /**
	     * 比较最近 times 次测速：目标线路每次都成功，且当前线路失败或比目标慢至少 minGapMs 时返回 true。
	     */
	    private boolean isLatencyDegraded(List<Long> targetHistory, List<Long> currentHistory, int times, long minGapMs) {
	        // Example with times 2 and minGapMs 100: target ending 300, 250 and current ending
	        // 450, -1 returns true, because the current failure passes and 450 - 300 = 150 is
	        // enough; a current 380 instead of 450 gives a gap of 80 and false. Entries are paired
	        // by position from the end.
	        if (targetHistory.size() < times || currentHistory.size() < times) {
	            return false;
	        }
	        for (int i = 0; i < times; i++) {
	            long targetTime = targetHistory.get(targetHistory.size() - 1 - i);
	            long currentTime = currentHistory.get(currentHistory.size() - 1 - i);
	            if (targetTime < 0L) {
	                return false;
	            }
	            if (currentTime >= 0L && currentTime - targetTime < minGapMs) {
	                return false;
	            }
	        }
	        return true;
	    }

	    /**
	     * 根据默认地址和可选列表选择自动模式应使用的地址。
	     */
	    private String resolveAutoHost(String fallbackHost) {
	        // The given host wins only when it is an auto-select candidate.
	        if (isAutoSelectable(fallbackHost)) return fallbackHost;

	        DomainLineConfig.LineConfig defaultLine = DomainConfigManager.getInstance().getDefaultLine();
	        if (defaultLine != null && defaultLine.getApiHost() != null) {
	            String defaultHost = defaultLine.getApiHost();
	            boolean isTestHost = DomainConfigManager.isTestHost(defaultHost);
	            // The default line's host is used whenever it is not a test host, without checking
	            // it against the auto candidates.
	            if (!isTestHost) return defaultHost;
	        }

	        // 取自动候选的第一条，候选为空时取已启用线路的第一条
	        List<DomainLineConfig.LineConfig> autoCandidates =
	                DomainConfigManager.getInstance().getAutoSelectCandidates();
	        if (autoCandidates.isEmpty()) {
	            autoCandidates = DomainConfigManager.getInstance().getEnabledLines();
	        }
	        if (!autoCandidates.isEmpty()) {
	            DomainLineConfig.LineConfig first = autoCandidates.get(0);
	            if (first.getApiHost() != null) return first.getApiHost();
	        }
	        // Empty string when no source yields a host.
	        return "";
	    }

	    /**
     * 开始测速
     * <p>
     * 并发测试所有域名
     */
    private void startSpeedTest() {
        // A new round is refused while any worker thread is still running, so pressing the button
        // mid-round does nothing.
        if (speedTestExecutor.getActiveCount() > 0) {
            return; // 上一轮测速仍在进行
        }
        gaugeView.setCenterSubText(currentSelectionLabel());   // 中心小字展示当前选择
        gaugeView.startDetecting();
        // Resetting before submitting makes every row show loading at once and keeps allFinished
        // false until the workers report.
        for (DomainInfo info : domainInfos) {
            info.isAccessFinished = false;
            info.error = null;
            info.reason = null;  // 重置上次测速结果
            // Each worker gets its own method reference, whose only holder is that worker's
            // SoftReference.
            InnerSpeedTestWorker worker = new InnerSpeedTestWorker(info, this::onSpeedTestChanged);
            speedTestExecutor.submit(worker);
        }
        refreshLineList();
    }

    /**
     * 写入自动切服结果，同步配置与 UI 状态。
     */
    private boolean switchToAutoHost(String autoHost) {
        // Only auto-select candidates are accepted; an empty or non-candidate host leaves every
        // field unchanged.
        if (!isAutoSelectable(autoHost)) return false; // 目标不在自动候选列表时不切换
        autoSelectedHost = autoHost;
        configuredHost = autoHost;
        // configuredHost is updated even when the host is already active, but only a real change
        // switches the domain, reports it and starts the cooldown; the return value is true only
        // in that case.
        if (!TextUtils.equals(autoHost, activeHost)) {
            DomainHelper.switchDomainAuto(autoHost, false);
            DomainHelper.reportHostChanged(activeHost, autoHost, "settings_auto_select"); // 上报线路变更
            SpeedTestHistoryManager.getInstance().recordAutoSwitch(); // 记录自动切换时间，用于冷却期判断
            activeHost = autoHost;
            return true;
        }
        return false;
    }

    /**
     * 筛选最优线路，判定是否需要切换并写入结果。
     */
    private boolean tryAutoSwitch() {
        // Picks the fastest finished candidate first, then lets shouldAutoSwitchTo decide, so
        // cooldown and history rules apply here.
        DomainInfo bestInfo = findBestFinishedInfo();
        if (bestInfo != null && shouldAutoSwitchTo(bestInfo)) {
            return switchToAutoHost(bestInfo.host);
        }
        return false;
    }

    /**
     * 获取指定索引对应且已测速完成的 DomainInfo
     */
    private DomainInfo getFinishedInfo(int index) {
        // Returns null both for an index outside the list and for an entry whose probe is still
        // running.
        if (!isValidIndex(index)) {
            return null;
        }
        DomainInfo info = domainInfos.get(index);
        return info.isAccessFinished ? info : null;
    }

    /**
     * 展示全部测试完毕的最终结果。
     */
    private void showFinalResult() {
        updateGauge(false);   // selectedIndex=-1 时取当前配置地址的结果，否则取对应线路
    }

    /**
     * 根据选中模式更新仪表与文案。
     */
    private void updateGauge(boolean showImmediately) {
        // Automatic mode shows the configured host's result, which is the new host after an auto
        // switch; manual mode shows the selected row.
        DomainInfo targetInfo = selectedIndex == -1
                ? findConfiguredHostInfo()
                : getFinishedInfo(selectedIndex);
        gaugeView.setCenterSubText(currentSelectionLabel());
        // No result (unfinished, not in the list, or not an auto candidate) is shown as the
        // slowest tier, the same as a failed probe.
        if (targetInfo == null) {
            if (showImmediately) gaugeView.showErrorImmediately(getString(R.string.Line_Speed_VeryPoor)); // 立即显示错误结果
            else gaugeView.finishDetectingWithError(getString(R.string.Line_Speed_VeryPoor)); // 动画收尾为错误
            return;
        }
        if (targetInfo.error != null) {
            if (showImmediately) gaugeView.showErrorImmediately(getString(R.string.Line_Speed_VeryPoor)); // 立即显示错误结果
            else gaugeView.finishDetectingWithError(getString(R.string.Line_Speed_VeryPoor)); // 动画收尾为错误
            return;
        }
        // The tier text comes from the same thresholds used for the row labels.
        String level = getString(getSpeedLevelStringRes(targetInfo.accessTime));
        if (showImmediately) gaugeView.showResultImmediately(targetInfo.accessTime, level); // 立即显示测速结果
        else gaugeView.finishDetecting(targetInfo.accessTime, level); // 动画收尾并展示本次结果
    }

    /**
     * 列表选择结果处理
     */
    private void selectLine(int index) {
        selectedIndex = index;
        if (index == -1) {
            DomainConfigManager.getInstance().setSelectMode(SELECT_MODE_AUTO);
            // 选择"自动选择"，写入自动选中的线路地址
            String autoHost = pickAutoHost();
            switchToAutoHost(autoHost);
        } else if (isValidIndex(index)) {
            autoSelectedHost = "";
            configuredHost = domainInfos.get(index).host;
            activeHost = configuredHost;
            // 选择指定线路，写入该线路地址
            DomainHelper.switchDomainManual(configuredHost);
        }
        refreshLineList();   // 重刷列表，更新可选状态与选中样式
        // When the new selection already has results the gauge updates without animation;
        // otherwise only the label changes and the result arrives through onSpeedTestChanged when
        // the round ends.
        if (allFinished()) {
            updateGauge(true);
        } else {
            gaugeView.setCenterSubText(currentSelectionLabel());   // 中心小字立即反映当前选择
        }
    }

    /**
     * 自动策略下挑选最终写入的线路地址。
     */
    private String pickAutoHost() {
        // Falls back to resolveAutoHost when no candidate has a successful result yet, for example
        // right after the page opens.
        DomainInfo bestInfo = findBestFinishedInfo();
        if (bestInfo != null) {
            return bestInfo.host;
        }
        return resolveAutoHost(configuredHost);
    }

    /**
     * 找出自动候选中测速完成且无错误、accessTime 最小的 DomainInfo。
     */
    private DomainInfo findBestFinishedInfo() {
        List<DomainLineConfig.LineConfig> autoCandidates =
                DomainConfigManager.getInstance().getAutoSelectCandidates();
        DomainInfo best = null;
        for (DomainInfo info : domainInfos) {
            // Skips unfinished, failed and non-candidate hosts; the strict comparison below keeps
            // the earlier entry on a tie.
            if (!info.isAccessFinished || info.error != null || !containsHost(info.host, autoCandidates)) continue;
            if (best == null || info.accessTime < best.accessTime) {
                best = info;
            }
        }
        return best;
    }

    private DomainInfo findConfiguredHostInfo() {
        // 自动模式使用当前配置地址的测速结果
        if (!isAutoSelectable(configuredHost)) return null;
        for (DomainInfo info : domainInfos) {
            if (TextUtils.equals(info.host, configuredHost)) {
                return info.isAccessFinished ? info : null;
            }
        }
        return null;
    }

    private boolean containsHost(String host, List<DomainLineConfig.LineConfig> lines) {
        // Matching is exact and case-sensitive; a null host or list gives false.
        if (host != null && lines != null) {
            for (DomainLineConfig.LineConfig line : lines) {
                String apiHost = line.getApiHost();
                if (apiHost != null && apiHost.equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAutoSelectable(String host) {
        return containsHost(host, DomainConfigManager.getInstance().getAutoSelectCandidates());
    }


	    /**
		     * 刷新线路列表：自动选择固定在首位，后续按 domainInfos 展示
		     */
	    private void refreshLineList() {
	        // Names are recomputed first so row titles match the current list.
	        computeDisplayNames();
	        LayoutInflater inflater = LayoutInflater.from(this);

	        // Rows are reused, trimmed or inflated to match: three hosts need four rows, the first
	        // always being the automatic row.
	        int targetCount = domainInfos.size() + 1; // 固定首行为“自动选择”，其余为线路
	        while (networkCard.getChildCount() > targetCount) {
	            networkCard.removeViewAt(networkCard.getChildCount() - 1);
	        }
	        while (networkCard.getChildCount() < targetCount) {
	            View row = inflater.inflate(R.layout.item_switch_domain, networkCard, false);
	            networkCard.addView(row);
	        }

	        String autoTitle = getString(R.string.Line_AutoSelect);
	        View autoRow = networkCard.getChildAt(0);
	        // The automatic row has no DomainInfo, so it never shows a spinner or tier and is
	        // always clickable.
	        bindLineItem(autoRow, -1, autoTitle, null, true, 0);

	        for (int i = 0; i < domainInfos.size(); i++) {
	            // Every host row is passed as selectable, so its clickability depends only on
	            // whether its probe is running.
	            boolean finished = true;
	            String title = getItemTitle(i);
	            View row = networkCard.getChildAt(i + 1);
	            bindLineItem(row, i, title, domainInfos.get(i), finished, i + 1);
	        }
		    }

	    // 自动模式需全部线路测速完成，手动模式只看选中线路
	    private boolean allFinished() {
	        // In automatic mode every host must be finished, since the best one can only be chosen
	        // from a complete round.
	        if (selectedIndex == -1) {
	            for (DomainInfo info : domainInfos) {
	                if (!info.isAccessFinished) {
	                    return false;
	                }
	            }
	            return true;
	        }
	        // In manual mode an index outside the list counts as not finished.
	        return isValidIndex(selectedIndex) && domainInfos.get(selectedIndex).isAccessFinished;
	    }

	    private void showDeviceInfo() {
	        TextView tvModel = findViewById(R.id.tv_device_model);
	        TextView tvVersion = findViewById(R.id.tv_device_version);
	        // trim drops the stray space when the manufacturer or model string is empty.
	        tvModel.setText(String.format(Locale.US, "%s %s", Build.MANUFACTURER, Build.MODEL).trim());
	        tvVersion.setText(String.format(Locale.US, "Android %s", Build.VERSION.RELEASE));
		    }

	    /**
	     * 根据测速状态展示加载动画或质量等级。
	     */
	    private void bindLineQuality(TextView tvQuality, ImageView ivLoading, DomainInfo info) {
	        // The automatic row passes null here, which hides both the tier and the spinner.
	        if (info == null) {
	            tvQuality.setVisibility(View.GONE);
	            ivLoading.clearAnimation();
	            ivLoading.setVisibility(View.GONE);
	            return;
	        }
	        if (!info.isAccessFinished) {
	            tvQuality.setVisibility(View.GONE);
	            ivLoading.setVisibility(View.VISIBLE);
	            // Starting only when there is no animation or it has ended keeps repeated
	            // refreshes during a round from restarting the spinner.
	            if (ivLoading.getAnimation() == null || ivLoading.getAnimation().hasEnded()) {
	                // 测速进行中展示旋转动画
	                startRotateAnimation(ivLoading);
	            }
	            return;
	        }
	        ivLoading.clearAnimation();
	        ivLoading.setVisibility(View.GONE);
	        tvQuality.setVisibility(View.VISIBLE);
	        // A failed probe always shows the slowest tier in red, whatever its elapsed time.
	        if (info.error != null) {
	            tvQuality.setText(R.string.Line_Speed_VeryPoor);
	            tvQuality.setTextColor(ContextCompat.getColor(this, R.color.bbae_new_theme_text_red));
	            return;
	        }
	        tvQuality.setText(getSpeedLevelStringRes(info.accessTime));
	        tvQuality.setTextColor(ContextCompat.getColor(this, getSpeedLevelColorRes(info.accessTime)));
	    }

	    private void bindLineItem(View root,
	                              int itemIndex,
	                              String title,
	                              DomainInfo info,
	                              boolean selectable,
	                              int rowIndex) {
	        ImageView ivRadio = root.findViewById(R.id.iv_radio);
	        TextView tvName = root.findViewById(R.id.tv_name);
	        TextView tvQuality = root.findViewById(R.id.tv_quality);
	        ImageView ivLoading = root.findViewById(R.id.iv_loading);

	        // Odd row positions are shaded, so the automatic row (0) is plain, the first host row
	        // is shaded, and they alternate from there.
	        root.setBackgroundColor(rowIndex % 2 == 1
	                ? ContextCompat.getColor(this, R.color.bbae_new_theme_bg_1)
	                : 0);

	        tvName.setText(title);

	        boolean isLoading = info != null && !info.isAccessFinished;
	        boolean canSelectRow = selectable && !isLoading;

	        // The automatic row is bound with index -1, so its radio is on exactly when
	        // selectedIndex is -1.
	        boolean itemSelected = (selectedIndex == itemIndex);
	        ivRadio.setSelected(itemSelected);
	        ivRadio.setEnabled(canSelectRow);

	        bindLineQuality(tvQuality, ivLoading, info);

	        // Rows whose probe is running take no clicks, so a line cannot be picked while it is
	        // being measured.
	        if (canSelectRow) {
	            root.setOnClickListener(v -> {
	                selectLine(itemIndex);
	                SensorsDataAutoTrackHelper.trackViewOnClick(v);
	            });
	        } else {
	            // Clearing the listener alone would leave the row clickable, so clickability is
	            // switched off explicitly.
	            root.setOnClickListener(null);
	            root.setClickable(false);
	        }
	    }

	    private void startRotateAnimation(View view) {
	        // A full turn about the view's center every 3 seconds, repeated until clearAnimation
	        // stops it.
	        RotateAnimation rotate = new RotateAnimation(
	                0, 360,
	                Animation.RELATIVE_TO_SELF, 0.5f,
	                Animation.RELATIVE_TO_SELF, 0.5f);
	        rotate.setDuration(3000);
	        rotate.setInterpolator(new LinearInterpolator());
	        rotate.setRepeatMode(Animation.RESTART);
	        rotate.setRepeatCount(Animation.INFINITE);
	        view.startAnimation(rotate);
	    }

    /**
     * 根据测速耗时获取网速等级文案。
     */
	    private static int getSpeedLevelStringRes(long ms) {
	        // Bounds are inclusive: 500 ms is Fast, 750 is Good, 10000 is Poor and 10001 is
	        // VeryPoor.
	        if (ms <= 500) return R.string.Line_Speed_Fast;
	        if (ms <= 1000) return R.string.Line_Speed_Good;
	        if (ms <= 2000) return R.string.Line_Speed_Normal;
	        if (ms <= 10000) return R.string.Line_Speed_Poor;
	        return R.string.Line_Speed_VeryPoor;
	    }

	    /**
	     * 根据测速耗时映射网速等级颜色。
	     */
	    private static int getSpeedLevelColorRes(long ms) {
	        // Uses the same bounds as getSpeedLevelStringRes, so label and color always name the
	        // same tier.
	        if (ms <= 500) return R.color.bbae_new_theme_text_green;
	        if (ms <= 1000) return R.color.bbae_new_theme_text_cyan;
	        if (ms <= 2000) return R.color.bbae_new_orange_normal;
	        if (ms <= 10000) return R.color.bbae_new_theme_text_orange;
	        return R.color.bbae_new_theme_text_red;
	    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < domainInfos.size();
    }

	    @Override
	    protected void onDestroy() {
	        // 退出页面时在自动模式下尝试自动切换
	        maybeAutoSwitch();
	        if (speedTestExecutor != null) {
	            // shutdown takes no new rounds but lets running probes finish; their callbacks
	            // still arrive afterwards.
	            speedTestExecutor.shutdown();
	        }
	        super.onDestroy();
	    }

	    /**
	     * 仅在自动模式下触发自动切换判定。
	     */
	    private void maybeAutoSwitch() {
	        // Only automatic mode may switch on exit; a manual choice is left as it is.
	        if (selectedIndex == -1) {
	            tryAutoSwitch();
	        }
	    }

	    /**
	     * 自定义网络响应错误类，用于表示测速过程中的错误
	     */
    public static class NetResponseError extends Exception {
        /**
         * 构造函数
         *
         * @param message 错误信息
         */
        public NetResponseError(String message) {
            super(message);
        }
    }

}
