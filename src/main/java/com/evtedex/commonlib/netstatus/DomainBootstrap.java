/*
 * Chooses the API host the app uses at startup and reports it through one listener callback. In
 * manual select mode the current host is kept, and the callback runs on the caller's thread with
 * success true. In other modes, selectBootstrapHost runs on the IO scheduler. It seeds the line
 * list from the fallback lines when no line is enabled, then asks DomainConfigManager for the best
 * line, and switches and reports through DomainHelper when that line differs from the current
 * host. Any exception during selection reaches the error branch, which calls back with the host
 * still in use and success false.
 */
package com.evtedex.commonlib.netstatus;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;

import io.reactivex.Single;

import java.util.List;

/**
 * 线路配置引导器。
 * 负责启动时自动选择最优 API 主机。
 *
 * @Description: Domain config bootstrap controller.
 */
public class DomainBootstrap {

    /**
     * 引导完成回调。
     * @Description: Bootstrap completion callback.
     */
    public interface OnBootstrapCompleteListener {
        /**
         * 引导结束：无论成功失败都会回调，方便外层做后续兜底逻辑。
         * @param apiHost 当前使用的可用 API 主机
         * @param success 本次选择流程是否成功
         * @Description: Called when bootstrap finishes regardless of success or failure.
         */
        void onComplete(String apiHost, boolean success);
    }

    /**
     * 执行线路引导。
     * 模式划分通过 selectMode 区分：
     * 1. manual：尊重用户手动选择，跳过自动测速。
     * 2. 非 manual：
     *    - 没有启用线路时先用传入的线路初始化；
     *    - 自动选择器选最优候选；
     *    - 若与当前线路不同，主动切换主机并上报。
     * 3. 自动优选发生异常时，回调当前主机并标记为失败。
     * @param fallbackLines 没有启用线路时用于初始化的线路
     * @param listener 完成回调，参数为当前生效 apiHost 和是否选择成功
     * @Description: Execute bootstrap flow according to selectMode.
     */
    public static void execute(List<String> fallbackLines,
                               OnBootstrapCompleteListener listener) {
        DomainConfigManager configManager = DomainConfigManager.getInstance();

        if ("manual".equals(configManager.getSelectMode())) {
            L.td("DomainConfig", "manual mode, skip bootstrap");
            if (listener != null) {
                listener.onComplete(BbEnv.urlConfig().host(), true);
            }
            return;
        }

        // The selection is wrapped in a Single to move the blocking line choice off the caller's
        // thread. No observeOn follows, so both listener callbacks run on the IO thread as well.
        Single.<String>create(emitter -> {
            try {
                emitter.onSuccess(selectBootstrapHost(configManager, fallbackLines));
            } catch (Exception e) {
                emitter.onError(e);
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(
                        apiHost -> {
                            if (listener != null) {
                                listener.onComplete(apiHost, true);
                            }
                        },
                        throwable -> {
                            L.td("DomainConfig",
                                    "auto select error: " + throwable.getMessage());
                            if (listener != null) {
                                listener.onComplete(BbEnv.urlConfig().host(), false);
                            }
                        }
                );
    }

    private static String selectBootstrapHost(DomainConfigManager configManager,
                                              List<String> fallbackLines) {
        // Init runs only when the enabled list is empty, so lines that are already configured are
        // not replaced at startup.
        if (configManager.getEnabledLines().isEmpty()) {
            configManager.init(fallbackLines);
        }

        String selectedHost = configManager.autoSelectLine(true).getApiHost();

        L.td("DomainConfig", "auto selected: " + selectedHost);

        String currentHost = BbEnv.urlConfig().host();
        // A null selection, or one equal to the current host, causes no switch and no report. For
        // example, a selection of null with current host A returns A.
        if (selectedHost != null && !selectedHost.equals(currentHost)) {
            DomainHelper.switchDomainAuto(selectedHost, true);
            DomainHelper.reportHostChanged(currentHost, selectedHost, "boot_auto_select");
        }

        return selectedHost != null ? selectedHost : currentHost;
    }
}
