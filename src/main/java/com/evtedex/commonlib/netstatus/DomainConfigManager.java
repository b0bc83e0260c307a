/*
 * Keeps the app's list of API lines (api/mapi host pairs) and decides which one requests should
 * use. init loads lines from the SharedPreferences cache, or else from the bundled hostConfig.json
 * or the built-in hosts, puts built-in hosts in front, and then sets up or repairs the stored
 * selection. fetchRemoteConfig asks each known host in turn for a remote config, validates it,
 * then replaces the in-memory lines and the cache. autoSelectLine races probe requests across
 * candidate lines and returns the first line that answers with a 2xx. Selection state (mode,
 * selected line id, active api/mapi host and line id) is stored in SharedPreferences, while lines
 * and defaultLineId live in volatile fields, so init must run before lookups by line can succeed.
 */
package com.evtedex.commonlib.netstatus;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.jsonParserUtils.JsonUtils;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.netstatus.model.DomainLineConfig;
import com.evtedex.commonlib.netstatus.model.DomainLineConfig.LineConfig;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 域名线配置管理器（单例）
 */
public class DomainConfigManager {

    /**
     * These are the values stored under domain_select_mode. getSelectMode treats a missing or
     * empty value as MODE_MANUAL.
     */
    public static final String MODE_AUTO = "auto";
    public static final String MODE_MANUAL = "manual";

    /**
     * 远端配置 key（bizConfig 下的 key 名）
     */
    private static final String KEY_LINES = "lines";

    /**
     * 探测路径：拼接在 apiHost 后，用于测速选线
     */
    public static final String PROBE_PATH = "api/v2/config/dictionary";

    /**
     * The field is volatile so the double-checked locking in getInstance never publishes a partly
     * constructed manager to another thread.
     */
    private static volatile DomainConfigManager instance;
    private final Gson gson = new Gson();

    // 内置域名列表（由外部设置）
    private volatile List<String> builtinHosts;

    // 当前生效的配置
    private volatile List<LineConfig> lines;
    /**
     * Set by loadFromCache, loadAssetLines or applyRemoteConfig. It is only an id, and
     * getDefaultLine resolves it against lines, so an id that is absent from the filtered list
     * gives no default line.
     */
    private volatile String defaultLineId;

    private DomainConfigManager() {
    }

    public static DomainConfigManager getInstance() {
        if (instance == null) {
            synchronized (DomainConfigManager.class) {
                if (instance == null) {
                    instance = new DomainConfigManager();
                }
            }
        }
        return instance;
    }

    // ========================================================================
    // 公共 API
    // ========================================================================

    /**
     * 初始化
     */
    public void init(List<String> builtinHosts) {
        // Stored before anything else because mergeBuiltinLines, collectAllHosts and
        // getMergedDomainUrls read this field rather than the parameter.
        this.builtinHosts = builtinHosts;
        // Changes lines and defaultLineId only when the cache holds at least one line; a parse
        // error is logged and leaves both fields as they were.
        loadFromCache();

        // The cache path merges built-in hosts in front of the cached lines; the else path below
        // does not merge them.
        if (lines != null && !lines.isEmpty()) {
            // 有缓存：在缓存线路基础上合并内置域名
            mergeBuiltinLines();
            L.td("DomainConfig", "init: loaded cache + builtin merged, lines=" + lines.size());
        } else {
            // 无缓存：读取本地 hostConfig.json，失败时按内置域名构建回退线路
            lines = loadAssetLines(builtinHosts);
            L.td("DomainConfig", "init: using builtin only, count=" + lines.size());
        }

        // 初始化选择状态
        if (initDefaultSelection()) {
            // 首次安装，使用默认规则
        } else if (hasUserManualSelected() || MODE_AUTO.equals(getSelectMode())) {
            // 老用户，校验选中线路是否仍有效
            resetSelectionIfLineRemoved();
        } else {
            // 从缓存恢复配置后，同步 selectedLineId 到最新的 default
            syncToDefaultLine();
        }
    }

    /**
     * 获取远端配置并更新
     * 使用当前活跃域名优先，全部域名逐个尝试的策略
     *
     * @return 是否成功获取到新配置
     */
    public boolean fetchRemoteConfig() {
        // 收集所有域名：当前活跃域名优先
        List<String> allHosts = collectAllHosts();

        // 使用短超时客户端
        OkHttpClient.Builder builder = ApiWrapper.getInstance().getOkHttpClient(15L).newBuilder();
        // Derived from the shared client, then all three timeouts are cut to 3 s so an unreachable
        // host fails quickly and the loop moves on to the next.
        OkHttpClient client = builder
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                .build();

        // Hosts are tried in collectAllHosts order. A non-2xx reply, an empty body, a config that
        // fails to parse or validate, or any exception all move on to the next host; only the
        // first valid config stops the loop.
        for (String host : allHosts) {
            try {
                String url = host + "api/v2/config/bizConfig?k=" + KEY_LINES;
                L.td("DomainConfig", "fetchRemoteConfig: trying " + url);
                Request request = new Request.Builder().url(url).get().build();
                Response response = client.newCall(request).execute();
                // The finally block closes the response on every branch, including the early
                // return true, so no connection is left open.
                try  {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String json = body.string();
                            // Parsing happens in two steps: the response envelope yields a
                            // SmartConfig, and its lines field is itself a JSON string that is
                            // parsed again into DomainLineConfig below.
                            SmartConfig smartConfig = parseSmartConfig(json);

                            if (smartConfig != null && !TextUtils.isEmpty(smartConfig.lines)) {
                                DomainLineConfig newConfig = JsonUtils.getBean(smartConfig.lines, DomainLineConfig.class);
                                if (newConfig != null && newConfig.lines != null && !newConfig.lines.isEmpty()) {
                                    // 验证配置是否合法
                                    if (validateConfig(newConfig)) {
                                        // Replaces lines and defaultLineId and writes the cache,
                                        // but leaves the stored selection (mode, selected id,
                                        // active host) untouched.
                                        applyRemoteConfig(newConfig);
                                        L.td("DomainConfig", "fetchRemoteConfig: success from " + host + ", version=" + newConfig.version);
                                        return true;
                                    } else {
                                        L.td("DomainConfig", "fetchRemoteConfig: validation failed from " + host);
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            } catch (Exception e) {
                L.td("DomainConfig", "fetchRemoteConfig: failed from " + host + ": " + e.getMessage());
            }
        }

        // On failure the in-memory lines and the cache stay as they were before the call.
        L.td("DomainConfig", "fetchRemoteConfig: all hosts failed, using cache/fallback");
        return false;
    }

    /**
     * 自动选择线路（并发探测候选线路，取最先成功响应的线路）
     */
    public LineConfig autoSelectLine() {
        // Foreground call: every candidate is probed.
        return autoSelectLine(false);
    }

    /**
     * 自动选择线路（并发探测候选线路，取最先成功响应的线路）
     *
     * @param isBackground 为 true 且候选多于 5 条时，只探测当前活跃线路加随机抽取的其他线路，共 5 条
     */
    public LineConfig autoSelectLine(boolean isBackground) {
        // Candidates drop null lines, lines without an api host, and lines whose api or mapi host
        // looks like a test host.
        List<LineConfig> candidates = getAutoSelectCandidates();
        if (candidates.isEmpty()) {
            LineConfig defaultLine = getDefaultLine();
            // When no candidate is left, the default line is used if it is not a test host.
            // Otherwise loadAssetLines is called with a single hard-coded host; it reads
            // hostConfig.json first, so it returns the first enabled asset line if the file has
            // any (and overwrites defaultLineId), and returns a line built from that host only
            // when the file yields nothing.
            return defaultLine != null && !isTestHost(defaultLine.getApiHost()) ? defaultLine
                : loadAssetLines(Collections.singletonList("https://api.new.example/")).get(0);
        }
        // A single candidate is returned without any network probe.
        if (candidates.size() == 1) return candidates.get(0);

        // 构建“优胜劣汰大乱斗”的探测池：当前活跃线路 + 4-5条其他随机线路（极速竞争模式）
        List<LineConfig> probePool = candidates;
        // Example: with 8 candidates and the active host among them, the pool is the active line
        // plus 4 of the other 7 in shuffled order, so 5 probes; if the active host is not among
        // them, 5 of the 8 are picked at random.
        if (isBackground && candidates.size() > 5) {
            List<LineConfig> randomPool = new ArrayList<>(candidates.size());
            LineConfig currentActive = null;
            // In manual mode this is the selected line's host, otherwise the stored active host.
            String activeHost = getActiveApiHost();
            for (LineConfig line : candidates) {
                if (activeHost != null && activeHost.equals(line.getApiHost())) {
                    currentActive = line;
                } else {
                    randomPool.add(line);
                }
            }
            // The shuffle means repeated background runs probe different subsets of the other
            // lines.
            Collections.shuffle(randomPool);
            // 只抽 5 条左右线路参与探测
            int count = currentActive != null ? 4 : 5;
            probePool = new ArrayList<>(5);
            if (currentActive != null) {
                probePool.add(currentActive);
            }
            probePool.addAll(randomPool.subList(0, Math.min(count, randomPool.size())));
        }

        // 构建支持指定短超时的 OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A fresh client built from scratch rather than from ApiWrapper's client, with 3 s connect
        // and read timeouts per probe.
        final OkHttpClient probeClient = builder
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .build();

        // 为每条线构造一个独立的探测请求任务
        List<Observable<LineConfig>> probeTasks = new ArrayList<>(probePool.size());
        for (LineConfig line : probePool) {
            // Each task emits its line only on a 2xx reply. On any other outcome it returns
            // without signalling, so it stays silent instead of completing or failing.
            Observable<LineConfig> task = Observable.<LineConfig>create(emitter -> {
                String apiHost = line.getApiHost();
                if (apiHost == null) {
                    // Staying silent matters because ambArray follows whichever source signals
                    // first, including onComplete or onError. An early empty completion here would
                    // win the race and make blockingFirst throw.
                    return;
                }

                String probeUrl = apiHost + PROBE_PATH;
                // try-with-resources closes the response. Exceptions are swallowed for the same
                // reason, so a quick connection failure cannot win the race as an error.
                try (Response response = probeClient.newCall(new Request.Builder().url(probeUrl).get().build()).execute()) {
                    // The isDisposed check skips emitting once amb has already picked another
                    // source and disposed this one.
                    if (!emitter.isDisposed() && response.isSuccessful()) {
                        emitter.onNext(line);
                        emitter.onComplete();
                    }
                } catch (Exception ignored) {
                    // 超时或断开连接屏蔽，不向前序上抛错误
                }
            }).subscribeOn(Schedulers.io());
            probeTasks.add(task);
        }

        // ambArray subscribes to every probe on the io scheduler and mirrors the first to signal,
        // disposing the rest. The 3500 ms timeout sits just above the 3 s probe timeouts and ends
        // the race when every probe stays silent. blockingFirst blocks the calling thread until
        // then.
        try {
            // ambArray：全员并发，谁先拿到 2xx 结果送回来，谁就是选中的线路
            LineConfig fastestLine = (LineConfig) Observable.ambArray(probeTasks.toArray(new Observable[0]))
                    .timeout(3500, TimeUnit.MILLISECONDS)
                    .blockingFirst();
            L.td("DomainConfig", "autoSelectLine: winner=" + fastestLine.lineId);
            return fastestLine;
        } catch (Exception e) {
            // 若所有探测都超时或抛异常未命中，返回默认线路
            L.td("DomainConfig", "autoSelectLine: all failed/timeout, fallback to default. " + e.getMessage());
            // Fallback order: the default line unless it is a test host, then the first candidate.
            // That candidate has not been probed; with built-ins merged in front it is usually a
            // built-in line.
            LineConfig defaultLine = getDefaultLine();
            if (defaultLine != null && !isTestHost(defaultLine.getApiHost())) {
                return defaultLine;
            }
            return candidates.get(0);
        }
    }

    /**
     * 获取当前正在使用的 api 域名
     */
    public String getActiveApiHost() {
        // In manual mode the selected line's api host wins over the stored host. If the mode is
        // auto, the id is empty, or the line is no longer in lines, the stored
        // domain_active_api_host is used, and an empty value becomes null.
        if (MODE_MANUAL.equals(getSelectMode())) {
            String selectedLineId = getSelectedLineId();
            if (!TextUtils.isEmpty(selectedLineId) && lines != null) {
                LineConfig line = findLineById(selectedLineId);
                if (line != null) {
                    return line.getApiHost();
                }
            }
        }
        String activeHost = SharePreferenceUtils.getString("domain_active_api_host", "", BbEnv.getApplication());
        return TextUtils.isEmpty(activeHost) ? null : activeHost;
    }

    /**
     * 获取当前正在使用的 mapi 域名
     */
    public String getActiveMapiHost() {
        // Same precedence as getActiveApiHost, and it also falls back to the stored mapi host when
        // the selected line has no mapi host.
        if (MODE_MANUAL.equals(getSelectMode())) {
            String selectedLineId = getSelectedLineId();
            if (!TextUtils.isEmpty(selectedLineId) && lines != null) {
                LineConfig line = findLineById(selectedLineId);
                if (line != null && line.getMapiHost() != null) {
                    return line.getMapiHost();
                }
            }
        }
        String activeMapi = SharePreferenceUtils.getString("domain_active_mapi_host", "", BbEnv.getApplication());
        return TextUtils.isEmpty(activeMapi) ? null : activeMapi;
    }

    /**
     * 获取当前活跃线路的 rootDomain
     */
    public String getActiveRootDomain() {
        // Resolves through getActiveApiHost and findLineByApiHost. It returns null when the active
        // host matches no line or that line has an empty rootDomain.
        String activeHost = getActiveApiHost();
        if (TextUtils.isEmpty(activeHost)) {
            return null;
        }
        LineConfig line = findLineByApiHost(activeHost);
        if (line != null && !TextUtils.isEmpty(line.rootDomain)) {
            return line.rootDomain;
        }
        return null;
    }

    /**
     * 获取所有启用的线路
     */
    public List<LineConfig> getEnabledLines() {
        // Returns a copy so callers can iterate while lines is replaced. Every loader filters out
        // disabled lines, so this is the current list with built-ins included.
        if (lines == null || lines.isEmpty()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(lines);
    }

    /**
     * 获取用于自动选线的候选线路（排除测试域名）
     */
    public List<LineConfig> getAutoSelectCandidates() {
        // isTestHost matches substrings, so any api or mapi host containing "uat", "debug" or "qa"
        // anywhere is left out of auto selection.
        List<LineConfig> enabled = getEnabledLines();
        List<LineConfig> valid = new ArrayList<>(enabled.size());
        for (LineConfig line : enabled) {
            if (line == null || TextUtils.isEmpty(line.getApiHost())) {
                continue;
            }
            if (isTestHost(line.getApiHost()) || isTestHost(line.getMapiHost())) {
                continue;
            }
            valid.add(line);
        }
        return valid;
    }

    /**
     * 获取默认线路
     */
    public LineConfig getDefaultLine() {
        // Returns null when defaultLineId matches no line in lines. validateConfig only checks the
        // id against all remote lines, so a default line that is disabled is filtered out here and
        // yields null.
        if (TextUtils.isEmpty(defaultLineId) || lines == null) {
            return null;
        }
        for (LineConfig line : lines) {
            if (defaultLineId.equals(line.lineId)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Api hosts of the current lines in list order, with merged built-ins first; lines with a null
     * host are skipped.
     */
    public List<String> getDomainUrls() {
        List<LineConfig> enabled = getEnabledLines();
        List<String> urls = new ArrayList<>(enabled.size());
        for (LineConfig line : enabled) {
            String apiHost = line.getApiHost();
            if (apiHost != null) {
                urls.add(apiHost);
            }
        }
        return urls;
    }

    /**
     * 获取合并后的域名列表（内置域名在前，再追加启用线路中未包含的域名）
     */
    public List<String> getMergedDomainUrls() {
        return getMergedDomainUrls(builtinHosts);
    }

    /**
     * 获取合并后的域名列表
     */
    public List<String> getMergedDomainUrls(List<String> builtinHosts) {
        // Built-ins are copied as given, then line hosts are appended only if they are not an
        // exact string match of an entry already present.
        List<String> result = new ArrayList<>();

        if (builtinHosts != null) {
            result.addAll(builtinHosts);
        }

        for (LineConfig line : getEnabledLines()) {
            String apiHost = line.getApiHost();
            if (apiHost != null && !result.contains(apiHost)) {
                result.add(apiHost);
            }
        }

        return result;
    }

    /**
     * 根据 apiHost 查找对应线路
     */
    public LineConfig findLineByApiHost(String apiHost) {
        // Exact string match on getApiHost. The first match in list order wins, and built-in lines
        // come first after merging.
        if (apiHost == null || lines == null) {
            return null;
        }
        for (LineConfig line : lines) {
            if (apiHost.equals(line.getApiHost())) {
                return line;
            }
        }
        return null;
    }

    /**
     * 根据 lineId 查找对应线路
     */
    public LineConfig findLineById(String lineId) {
        // Exact match on lineId; an empty id or a missing list gives null.
        if (TextUtils.isEmpty(lineId) || lines == null) {
            return null;
        }
        for (LineConfig line : lines) {
            if (lineId.equals(line.lineId)) {
                return line;
            }
        }
        return null;
    }

    @Nullable
    public String getDisplayNameForHost(String apiHost) {
        // The line's own name comes first. If the host is not found but equals the stored active
        // host, the selected line's name is used; otherwise the result is null.
        LineConfig line = findLineByApiHost(apiHost);
        if (line != null && line.displayName != null) {
            return line.displayName;
        }
        // 列表中找不到时，若为当前活跃域名，退回使用选中线路的展示名称
        String activeApiHost = SharePreferenceUtils.getString("domain_active_api_host", "", BbEnv.getApplication());
        if (TextUtils.equals(apiHost, activeApiHost)) {
            String sid = getSelectedLineId();
            if (!TextUtils.isEmpty(sid)) {
                LineConfig targetLine = findLineById(sid);
                if (targetLine != null && targetLine.displayName != null) {
                    return targetLine.displayName;
                }
            }
        }
        return null;
    }

    /**
     * 设置当前活跃的 host
     */
    public void setActiveHost(String apiHost) {
        // The active api host is written for any non-empty value. The line id, last-working id and
        // mapi host are updated only when the host matches a line, so an unknown host leaves the
        // earlier line id and mapi host in place.
        if (!TextUtils.isEmpty(apiHost)) {
            SharePreferenceUtils.setString("domain_active_api_host", apiHost, BbEnv.getApplication());

            // 同时更新 activeLineId 和 activeMapiHost
            LineConfig line = findLineByApiHost(apiHost);
            if (line != null) {
                SharePreferenceUtils.setString("domain_active_line_id", line.lineId, BbEnv.getApplication());
                SharePreferenceUtils.setString("domain_last_working_line_id", line.lineId, BbEnv.getApplication());
                String mapiHost = line.getMapiHost();
                if (mapiHost != null) {
                    SharePreferenceUtils.setString("domain_active_mapi_host", mapiHost, BbEnv.getApplication());
                }
            }
        }
    }

    /**
     * 获取当前活跃的 lineId
     */
    public String getActiveLineId() {
        // Returns an empty string, not null, when nothing has been stored.
        return SharePreferenceUtils.getString("domain_active_line_id", "", BbEnv.getApplication());
    }


    // ---------------------------------- 配置存储、选线 紧密相关的内容 ----------------------------------

    /**
     * 获取当前选择模式
     */
    public String getSelectMode() {
        // Missing and empty values both map to manual, so a fresh install reads as manual until
        // initDefaultSelection stores a mode.
        String mode = SharePreferenceUtils.getString("domain_select_mode", MODE_MANUAL, BbEnv.getApplication());
        return TextUtils.isEmpty(mode) ? MODE_MANUAL : mode;
    }

    /**
     * 设置选择模式
     */
    public void setSelectMode(String mode) {
        // Stores any string as given; only MODE_AUTO and MODE_MANUAL are compared elsewhere.
        SharePreferenceUtils.setString("domain_select_mode", mode, BbEnv.getApplication());
    }

    /**
     * 获取用户当前选中的线路 ID
     */
    public String getSelectedLineId() {
        return SharePreferenceUtils.getString("domain_selected_line_id", "", BbEnv.getApplication());
    }

    /**
     * 设置用户选中的线路
     */
    public void setSelectedLineId(String lineId) {
        // A null id is stored as an empty string, which the selection checks treat as no
        // selection.
        SharePreferenceUtils.setString("domain_selected_line_id", lineId != null ? lineId : "", BbEnv.getApplication());
    }

    /**
     * 用户是否手动选过线路
     */
    public boolean hasUserManualSelected() {
        // Defaults to false when the flag has never been written; initDefaultSelection sets it
        // when migrating a manual domain.
        return SharePreferenceUtils.getBoolean("domain_user_has_manual_selected", Boolean.FALSE, BbEnv.getApplication());
    }

    /**
     * 设置用户手动选线标记
     */
    public void setUserManualSelected(boolean selected) {
        SharePreferenceUtils.setBoolean("domain_user_has_manual_selected", Boolean.valueOf(selected), BbEnv.getApplication());
    }

    /**
     * 获取配置版本
     */
    public String getConfigVersion() {
        return SharePreferenceUtils.getString("domain_config_version", "", BbEnv.getApplication());
    }

    /**
     * 获取最后一次成功使用的 lineId
     */
    public String getLastWorkingLineId() {
        return SharePreferenceUtils.getString("domain_last_working_line_id", "", BbEnv.getApplication());
    }

    /**
     * 获取最后一次配置更新时间
     */
    public long getLastConfigUpdateTime() {
        // 0 means no remote config has been applied yet.
        return SharePreferenceUtils.getLong("domain_last_config_update_time", 0L, BbEnv.getApplication());
    }

    // ========================================================================
    // 配置加载与缓存
    // ========================================================================

    /**
     * 应用远端配置：只保留启用的线路并排序，合并内置域名，刷新内存与缓存
     */
    private void applyRemoteConfig(DomainLineConfig newConfig) {
        // Keeps only enabled lines and sorts them by ascending displayOrder. Collections.sort is
        // stable, so ties keep config order; for example orders 3, 1, 2 become 1, 2, 3.
        List<LineConfig> enabledLines = new ArrayList<>();
        for (LineConfig line : newConfig.lines) {
            if (line.enabled) {
                enabledLines.add(line);
            }
        }
        Collections.sort(enabledLines, Comparator.comparingInt(l -> l.displayOrder));

        // Assigned before mergeBuiltinLines because that method reads and replaces this.lines.
        this.lines = enabledLines;
        this.defaultLineId = newConfig.defaultLineId;

        // 合并内置域名（已存在的跳过）
        mergeBuiltinLines();

        // 持久化保存
        try {
            // The whole config is cached, including disabled lines, and loadFromCache filters it
            // again. A failed write is only logged; memory has already been updated.
            SharePreferenceUtils.setString("domain_config_cache", gson.toJson(newConfig), BbEnv.getApplication());
            SharePreferenceUtils.setString("domain_config_version", newConfig.version != null ? newConfig.version : "", BbEnv.getApplication());
            SharePreferenceUtils.setLong("domain_last_config_update_time", System.currentTimeMillis(), BbEnv.getApplication());
        } catch (Exception e) {
            L.td("DomainConfig", "saveToCache error: " + e.getMessage());
        }
    }

    /**
     * 从SP缓存中加载配置
     */
    private void loadFromCache() {
        try {
            // Uses the same enabled filter and displayOrder sort as applyRemoteConfig. Built-ins
            // are not stored in the cache and are merged again by init.
            String json = SharePreferenceUtils.getString("domain_config_cache", "", BbEnv.getApplication());
            if (!TextUtils.isEmpty(json)) {
                DomainLineConfig config = gson.fromJson(json, DomainLineConfig.class);
                if (config != null && config.lines != null && !config.lines.isEmpty()) {
                    List<LineConfig> enabledLines = new ArrayList<>();
                    for (LineConfig line : config.lines) {
                        if (line.enabled) {
                            enabledLines.add(line);
                        }
                    }
                    Collections.sort(enabledLines, Comparator.comparingInt(l -> l.displayOrder));
                    this.lines = enabledLines;
                    this.defaultLineId = config.defaultLineId;
                }
            }
        } catch (Exception e) {
            L.td("DomainConfig", "loadFromCache error: " + e.getMessage());
        }
    }

    private List<LineConfig> loadAssetLines(List<String> builtinHosts) {
        // 优先读取 assets 中的 hostConfig.json，读取失败或为空时按内置域名构建回退线路
        try {
            // Only enabled lines are kept, in file order. This is the one loader that sets
            // defaultLineId from a local file.
            String fileJson = FileUtil.readAssets(BbEnv.getApplication(), "hostConfig.json");
            if (!TextUtils.isEmpty(fileJson)) {
                DomainLineConfig fileConfigWrapper = gson.fromJson(fileJson, DomainLineConfig.class);
                if (fileConfigWrapper != null && fileConfigWrapper.lines != null && !fileConfigWrapper.lines.isEmpty()) {
                    List<LineConfig> enabled = new ArrayList<>();
                    for (LineConfig line : fileConfigWrapper.lines) {
                        if (line.enabled) {
                            enabled.add(line);
                        }
                    }
                    // 记录本地配置中的默认线路
                    this.defaultLineId = fileConfigWrapper.defaultLineId;
                    return enabled;
                }
            }
        } catch (Exception e) {
            L.td("DomainConfig", "buildFallbackLines: read asset error: " + e.getMessage());
        }
        // Reached when the file is empty, has no lines, or fails to read or parse.
        return buildFallbackLines(builtinHosts);
    }

    /**
     * 从接口响应中解析 SmartConfig（Outcome 为 Success 时取 Data）
     */
    private SmartConfig parseSmartConfig(String json) {
        try {
            // Expects an envelope whose Outcome is "Success" with a non-null Data object. A
            // non-string Outcome makes getAsString throw, which is caught and turned into null.
            JsonObject object = gson.fromJson(json, JsonObject.class);
            if (object == null) {
                return null;
            }
            String outcome = object.has("Outcome") ? object.get("Outcome").getAsString() : "";
            if (!"Success".equals(outcome)) {
                return null;
            }
            if (object.has("Data") && !object.get("Data").isJsonNull()) {
                return gson.fromJson(object.get("Data"), SmartConfig.class);
            }
            return null;
        } catch (Exception e) {
            L.td("DomainConfig", "parseSmartConfigFromResponse error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 收集所有可用域名（当前活跃域名优先，用于拉取远端配置）
     */
    private List<String> collectAllHosts() {
        List<String> hosts = new ArrayList<>();

        // 1. 当前环境配置的域名 —— 最高优先
        try {
            // Each step below adds a host only once by exact string, giving this order:
            // environment host, active host, built-ins, then line hosts. An exception from the
            // environment lookup just skips that source.
            String activeHost = BbEnv.urlConfig().host();
            if (!TextUtils.isEmpty(activeHost) && !hosts.contains(activeHost)) {
                hosts.add(activeHost);
            }
        } catch (Exception ignored) {
        }

        // 2. 当前活跃域名
        String spHost = getActiveApiHost();
        if (!TextUtils.isEmpty(spHost) && !hosts.contains(spHost)) {
            hosts.add(spHost);
        }

        // 3. 内置域名
        if (builtinHosts != null) {
            for (String host : builtinHosts) {
                if (!hosts.contains(host)) {
                    hosts.add(host);
                }
            }
        }

        // 4. 缓存/远端配置的域名
        if (lines != null) {
            for (LineConfig line : lines) {
                String apiHost = line.getApiHost();
                if (apiHost != null && !hosts.contains(apiHost)) {
                    hosts.add(apiHost);
                }
            }
        }

        return hosts;
    }

    /**
     * @param host 待校验的域名
     * @return true=测试域名
     */
    public static boolean isTestHost(String host) {
        // Case-insensitive substring test anywhere in the string, so a host where "qa" or "debug"
        // is only part of a longer word also counts as a test host.
        if (TextUtils.isEmpty(host)) return false;
        String lower = host.toLowerCase();
        return lower.contains("uat") || lower.contains("debug") || lower.contains("qa");
    }

    /**
     * 检查 api / mapi 域名中是否有测试域名
     */
    private boolean isAnyTestHost(String apiHost, String mapiHost) {
        return isTestHost(apiHost) || isTestHost(mapiHost);
    }

    /**
     * 构建回退线路（当无远端配置且无缓存时）
     * 将域名字符串转换为 LineConfig，rootDomain 取 host 去掉 api. 前缀
     */
    private List<LineConfig> buildFallbackLines(List<String> hosts) {
        List<LineConfig> fallback = new ArrayList<>(hosts.size());
        int order = 0;
        for (String host : hosts) {
            LineConfig line = new LineConfig();
            line.lineId = "fallback_" + (++order);
            line.displayOrder = order;
            line.displayName = String.valueOf(order);
            line.enabled = true;
            line.priority = order;
            // 去掉协议头和末尾斜杠
            String apiPath = host;
            if (apiPath.startsWith("https://")) {
                apiPath = apiPath.substring(8);
            } else if (apiPath.startsWith("http://")) {
                apiPath = apiPath.substring(7);
            }
            if (apiPath.endsWith("/")) {
                apiPath = apiPath.substring(0, apiPath.length() - 1);
            }
            line.hosts = new LineConfig.Hosts();
            line.hosts.api = apiPath;
            line.hosts.mapi = apiPath;

            String rootDomain = apiPath;
            // 去掉 api. 前缀作为 rootDomain
            if (rootDomain.startsWith("api.")) {
                rootDomain = rootDomain.substring(4);
            }
            line.rootDomain = rootDomain;
            fallback.add(line);
        }
        return fallback;
    }

    // ========================================================================
    // 内部逻辑
    // ========================================================================

    /**
     * 将内置域名合并到当前线路中（去重，内置补充缺失线路，排在列表最前）
     * 前两条内置域名转为 line_a / line_b
     */
    private void mergeBuiltinLines() {
        // Without built-ins the current lines are kept unchanged.
        if (builtinHosts == null || builtinHosts.isEmpty()) {
            return;
        }

        List<String> existingHosts = new ArrayList<>();
        for (LineConfig line : lines) {
            if (line.getApiHost() != null) {
                existingHosts.add(line.getApiHost());
            }
        }

        // 前两条内置域名使用固定 lineId 和 displayOrder
        String[] fixedIds = {"line_a", "line_b"};
        String[] fixedNames = {"a", "b"};
        // displayOrder -1 and 0 for the first two built-ins rank them ahead of lines whose
        // displayOrder is positive.
        int[] fixedOrders = {-1, 0};

        List<LineConfig> fixedLines = new ArrayList<>();
        for (int i = 0; i < builtinHosts.size(); i++) {
            String host = builtinHosts.get(i);

            String apiPath = host;
            if (apiPath.startsWith("https://")) {
                apiPath = apiPath.substring(8);
            } else if (apiPath.startsWith("http://")) {
                apiPath = apiPath.substring(7);
            }
            if (apiPath.endsWith("/")) {
                apiPath = apiPath.substring(0, apiPath.length() - 1);
            }

            String apiHost = "https://" + apiPath + "/";
            if (existingHosts.contains(apiHost)) {
                continue;
            }

            LineConfig builtinLine = new LineConfig();
            // 前两条固定 ID/名称/排序，其余递增
            builtinLine.lineId = i < 2 ? fixedIds[i] : "line_builtin_" + (i + 1);
            builtinLine.displayOrder = i < 2 ? fixedOrders[i] : i + 1;
            builtinLine.displayName = i < 2 ? fixedNames[i] : String.valueOf(i + 1);
            builtinLine.enabled = true;
            builtinLine.priority = 1;
            builtinLine.hosts = new LineConfig.Hosts();
            builtinLine.hosts.api = apiPath;
            // 内置域名只有一个 host，mapi 取 api. → mapi. 前缀
            if (apiPath.startsWith("api.")) {
                // Example: "api.example.org" gives mapi "mapi.example.org"; a host without the
                // api. prefix uses itself as mapi.
                builtinLine.hosts.mapi = "mapi." + apiPath.substring(4);
            } else {
                builtinLine.hosts.mapi = apiPath;
            }

            // rootDomain 取去掉 api. 前缀后的域名
            String rootDomain = apiPath;
            if (rootDomain.startsWith("api.")) {
                rootDomain = rootDomain.substring(4);
            }
            builtinLine.rootDomain = rootDomain;
            fixedLines.add(builtinLine);
        }

        // 将内置线路添加到列表头部，然后拼接已有线路
        if (!fixedLines.isEmpty()) {
            // Built-in lines go before the existing ones; when every built-in was skipped, lines
            // keeps the same list object.
            fixedLines.addAll(lines);
            lines = fixedLines;
        }
    }

    /**
     * 首次安装时初始化默认选择
     * 有旧的手动域名时迁移为 manual 模式，否则选中默认线路并使用 auto 模式
     */
    private boolean initDefaultSelection() {
        // It counts as a first install only when neither a selected line id nor an active api host
        // is stored.
        String selectedLineId = getSelectedLineId();
        String activeHost = SharePreferenceUtils.getString("domain_active_api_host", "", BbEnv.getApplication());

        // 判断是否首次安装
        if (!TextUtils.isEmpty(selectedLineId) || !TextUtils.isEmpty(activeHost)) {
            return false;
        }

        // A non-empty result from DomainHelper.getManualDomain is treated as an earlier manual
        // choice and moved into manual mode.
        String host = DomainHelper.getManualDomain(builtinHosts, null);
        if (!TextUtils.isEmpty(host)) {
            // If that host matches no line, the selected id stays empty, but setActiveHost still
            // stores the host.
            LineConfig matchedLine = findLineByApiHost(host);
            if (matchedLine != null) {
                setSelectedLineId(matchedLine.lineId);
            }
            setActiveHost(host);
            setSelectMode(MODE_MANUAL);
            setUserManualSelected(true);
            L.td("DomainConfig", "initDefaultSelection: migrated from manual_domain=" + host + ", mode=manual");
            return true;
        } else {
            // The default line can be null, for example with fallback lines that leave
            // defaultLineId unset; then only the auto mode is stored.
            LineConfig defaultLine = getDefaultLine();
            if (defaultLine != null) {
                setSelectedLineId(defaultLine.lineId);
                setActiveHost(defaultLine.getApiHost());
            }
            // 首次安装默认使用 auto 模式
            setSelectMode(MODE_AUTO);
            L.td("DomainConfig", "initDefaultSelection: first install, default mode=auto, line=" + (defaultLine != null ? defaultLine.lineId : "null"));
            // Both branches return true, so init skips the repair and sync steps on a first
            // install.
            return true;
        }
    }

    /**
     * 选择线路失效时重置（当前选中线路被移除或禁用）
     */
    private void resetSelectionIfLineRemoved() {
        // Without a resolvable default line there is nothing to fall back to, so the selection is
        // left as it is.
        LineConfig defaultLine = getDefaultLine();
        if (defaultLine == null) {
            return;
        }

        // Manual mode checks the selected id against lines; auto mode checks the stored active api
        // host instead.
        if (MODE_MANUAL.equals(getSelectMode())) {
            String selectedLineId = getSelectedLineId();
            if (!TextUtils.isEmpty(selectedLineId) && findLineById(selectedLineId) == null) {
                // 手动选择的线路被移除/禁用 → 回退到默认线路
                setSelectedLineId(defaultLine.lineId);
                setActiveHost(defaultLine.getApiHost());
                L.td("DomainConfig", "resetSelectionIfLineRemoved: manual line " + selectedLineId + " disabled/removed, fallback to " + defaultLine.lineId);
            }
        } else {
            // auto 模式：检查当前正在用的域名是否还在列表中
            String sp = SharePreferenceUtils.getString("domain_active_api_host", "", BbEnv.getApplication());
            if (!TextUtils.isEmpty(sp) && findLineByApiHost(sp) == null) {
                setSelectedLineId(defaultLine.lineId);
                setActiveHost(defaultLine.getApiHost());
                L.td("DomainConfig", "resetSelectionIfLineRemoved: auto host " + sp + " disabled/removed, fallback to " + defaultLine.lineId);
            }
        }
    }

    /**
     * Delegates the rejected config to NetworkSelfInspect; called only from validateConfig on
     * failure.
     */
    private void reportInvalidConfig(DomainLineConfig config) {
        NetworkSelfInspect.reportConfigInvalid(config);
    }

    /**
     * 将 selectedLineId 同步到最新的 defaultLineId
     */
    private void syncToDefaultLine() {
        // Used by init when the user never picked a line manually and the mode is not auto. It
        // moves the selection to the current default line each time the default changes.
        LineConfig defaultLine = getDefaultLine();
        if (defaultLine == null) {
            return;
        }
        String currentId = getSelectedLineId();
        if (!defaultLine.lineId.equals(currentId)) {
            setSelectedLineId(defaultLine.lineId);
            setActiveHost(defaultLine.getApiHost());
            L.td("DomainConfig", "syncToDefaultLine: " + currentId + " -> " + defaultLine.lineId);
        }
    }

    /**
     * 校验远端配置是否合法
     */
    private boolean validateConfig(DomainLineConfig config) {
        String failReason = null;
        String failField = null;

        // Checks run in order and only the first failure is recorded. For example, a config with
        // the right app but an empty version fails on "version" and nothing else is checked.
        if (!"BBAE".equals(config.app)) {
            failField = "app";
            failReason = "app mismatch: " + config.app;
        } else if (TextUtils.isEmpty(config.version)) {
            failField = "version";
            failReason = "version is empty";
        } else if (TextUtils.isEmpty(config.defaultLineId)) {
            failField = "defaultLineId";
            failReason = "defaultLineId is empty";
        } else if (config.lines == null || config.lines.isEmpty()) {
            failField = "lines";
            failReason = "lines is null or empty";
        } else {
            // 检查 defaultLineId 是否在 lines 中
            boolean hasDefault = false;
            for (LineConfig line : config.lines) {
                if (config.defaultLineId.equals(line.lineId)) {
                    hasDefault = true;
                    break;
                }
            }
            if (!hasDefault) {
                failField = "defaultLineId";
                failReason = "defaultLineId '" + config.defaultLineId + "' not found in lines";
            } else {
                // 逐条检查启用线路的域名合法性、非法内容和屏蔽域名
                for (LineConfig line : config.lines) {
                    // Only enabled lines are checked, so disabled lines may hold empty or
                    // malformed hosts without failing validation.
                    if (!line.enabled) continue;

                    if (line.hosts == null || TextUtils.isEmpty(line.hosts.api)) {
                        failField = "line." + line.lineId + ".hosts.api";
                        failReason = "missing api host";
                        break;
                    }
                    if (TextUtils.isEmpty(line.hosts.mapi)) {
                        failField = "line." + line.lineId + ".hosts.mapi";
                        failReason = "missing mapi host";
                        break;
                    }

                    String apiHost = line.hosts.api;
                    String mapiHost = line.hosts.mapi;

                    if (apiHost.contains("/") || apiHost.contains("?") || apiHost.contains("#")) {
                        failField = "line." + line.lineId + ".hosts.api";
                        failReason = "contains path/query: " + apiHost;
                        break;
                    }
                    if (mapiHost.contains("/") || mapiHost.contains("?") || mapiHost.contains("#")) {
                        failField = "line." + line.lineId + ".hosts.mapi";
                        failReason = "contains path/query: " + mapiHost;
                        break;
                    }

                    if (isAnyTestHost(apiHost, mapiHost)) {
                        failField = "line." + line.lineId;
                        failReason = "test domain: " + apiHost;
                        break;
                    }

                    // One specific api host is rejected outright, whatever else the line contains.
                    if ("api.legacy.example".equals(apiHost)) {
                        failField = "line." + line.lineId + ".hosts.api";
                        failReason = "forbidden domain: " + apiHost;
                        break;
                    }

                    // Rejects any api or mapi host that contains "connect" anywhere in its name.
                    if (apiHost.contains("connect") || mapiHost.contains("connect")) {
                        failField = "line." + line.lineId;
                        failReason = "connect domain not allowed";
                        break;
                    }
                }
            }
        }

        // On failure the reason is logged and reported, and fetchRemoteConfig moves on to the next
        // host.
        if (failField != null) {
            L.td("DomainConfig", "validateConfig failed: field=" + failField + ", reason=" + failReason);
            reportInvalidConfig(config);
            return false;
        }

        return true;
    }

}
