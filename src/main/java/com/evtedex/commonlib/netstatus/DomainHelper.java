/*
 * Switches the app's API host at runtime and reports the change. Each switch moves or clears
 * cookies, and replaces the URL config in BbEnv. It also updates the static JMS host and
 * DomainConfigManager's active host, notifies DnsUtils, and cleans every registered IApiManager
 * before posting bus event 40. The full path, used by manual and plain switches, also saves the
 * host as the manual domain, re-runs token login and reopens a WebSocket that was connected. The
 * local path, used by automatic switches, skips those three steps, and the force-WS variant adds
 * an unconditional WebSocket reconnect.
 */
package com.evtedex.commonlib.netstatus;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.ChangeHostUrlConfig;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.constant.IUrlConfig;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.dns.DnsUtils;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.netstatus.model.DomainLineConfig;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.CookieUtility;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.evtedex.commonlib.webstocket.WebSocketManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public enum DomainHelper {
    INSTANCE;

    /**
     * Holds the IApiManager instances added by registerApiManager, and each one is cleaned on
     * every switch. Entries are never removed, and duplicates are kept.
     */
    private final List apiManagers = new ArrayList();

    private void switchDomainInternal(String newHost, boolean switchCookie, boolean updateManualDomain) {
        if (TextUtils.isEmpty(newHost)) return;

        IUrlConfig config = BbEnv.getIns().getUrlConfig();
        if (switchCookie) {
            // When switchCookie is false, all cookies are cleared instead of being moved;
            // switchDomainManual always passes false.
            CookieUtility.getInstance().switchDomain(newHost);
        } else {
            CookieUtility.getInstance().clearCookie();
        }
        // ChangeHostUrlConfig wraps the previous config with the new host, so later reads of
        // BbEnv's URL config see newHost.
        BbEnv.getIns().setUrlConfig(new ChangeHostUrlConfig(config, newHost));
        DeURLConstant.JMSHost = newHost;

        DomainConfigManager.getInstance().setActiveHost(newHost);

        if (updateManualDomain) {
            saveManualDomain(newHost);
        }

        DnsUtils.getInstance().onDomainChanged(newHost);

        cleanApiManager();
        refreshLogin();

        WebSocketManager webSocketManager = WebSocketManager.getInstance();
        // The connection state is read before disconnecting, so only a socket that was connected
        // is reopened.
        boolean outgoingConnected = webSocketManager.isConnected();
        webSocketManager.disConnect("domain_switch");
        if (outgoingConnected) {
            webSocketManager.retryToConnect();
        }

        // Event 40 is posted last, once cookies, host state, DNS and API managers already point at
        // the new host.
        RxBus.getInstance().post(new ComEventBusModel(40));

    }

    private void switchDomainLocal(String newHost, boolean switchCookie) {
        if (TextUtils.isEmpty(newHost)) return;

        IUrlConfig config = BbEnv.getIns().getUrlConfig();
        if (switchCookie) {
            CookieUtility.getInstance().switchDomain(newHost);
        } else {
            CookieUtility.getInstance().clearCookie();
        }
        BbEnv.getIns().setUrlConfig(new ChangeHostUrlConfig(config, newHost));
        DeURLConstant.JMSHost = newHost;

        DomainConfigManager.getInstance().setActiveHost(newHost);

        // 通知 DnsUtils 新 host
        DnsUtils.getInstance().onDomainChanged(newHost);

        cleanApiManager();
        RxBus.getInstance().post(new ComEventBusModel(40));
    }

    /**
     * Without a username, no login request is made and event 41 is posted at once. Otherwise 41
     * follows the token login whether it succeeds or fails, and the results are ignored.
     */
    private void refreshLogin() {
        String token = AccountManager.getIns().getToken();
        String userName = AccountManager.getIns().getUsername();
        if (TextUtils.isEmpty(userName)) {
            RxBus.getInstance().post(new ComEventBusModel(41));
            return;
        }
        ApiWrapper.getInstance().tokenLogin(userName, token, BbEnv.getIns().getDeviceId(), "BBAE_STOCK")
                .doFinally(() -> {
                    RxBus.getInstance().post(new ComEventBusModel(41));
                }).subscribe(loginModel -> {

                }, throwable -> {

                });
    }

    private void saveManualDomain(String apiHost) {
        SharePreferenceUtils.setString("manual_domain", apiHost, BbEnv.getApplication());
    }

    public static String getManualDomain(List<String> lines, String defaultDomain) {
        // A stored manual domain takes priority over defaultDomain. The empty-string default makes
        // a missing key fall through to defaultDomain.
        String domian = SharePreferenceUtils.getString("manual_domain", "", BbEnv.getApplication());
        if (!TextUtils.isEmpty(domian)) {
            return domian;
        }
        return defaultDomain;
    }

    public static void registerApiManager(IApiManager apiManager) {
        INSTANCE.apiManagers.add(apiManager);
    }

    public static void switchDomain(String newHost) {
        INSTANCE.switchDomainInternal(newHost, false, true);
    }

    public static void switchDomain(String newHost, boolean switchCookie) {
        INSTANCE.switchDomainInternal(newHost, switchCookie, true);
    }

    /**
     * Line id and config version are read when the report runs. Every caller shown here reports
     * after switching, so the event describes the new line. Null fields become empty strings, and
     * any exception is only logged.
     */
    public static void reportHostChanged(String oldHost, String newHost, String reason) {
        try {
            DomainConfigManager config = DomainConfigManager.getInstance();
            String lineId = config.getActiveLineId();
            String version = config.getConfigVersion();

            Map<String, Object> event = new HashMap<>();
            event.put("oldHost", oldHost != null ? oldHost : "");
            event.put("newHost", newHost != null ? newHost : "");
            event.put("lineId", lineId != null ? lineId : "");
            event.put("configVersion", version != null ? version : "");
            event.put("reason", reason != null ? reason : "");
            MonitorUtil.sendEvent("countly", "monitor_host_changed", event);
        } catch (Exception e) {
            L.td("DomainConfig", "reportHostChanged error: " + e.getMessage());
        }
    }

    public static void switchDomainAuto(String newHost, boolean switchCookie) {
        INSTANCE.switchDomainLocal(newHost, switchCookie);
    }

    public static void switchDomainAutoForceWs(String newHost, boolean switchCookie) {
        // Unlike switchDomainInternal, this path reconnects the WebSocket even if it was not
        // connected before the switch.
        INSTANCE.switchDomainLocal(newHost, switchCookie);
        WebSocketManager ws = WebSocketManager.getInstance();
        ws.disConnect("failover_force_reconnect");
        ws.retryToConnect();
    }

    public static void switchDomainManual(String newHost) {
        // The old host is captured before the mode and line settings change, for the report below.
        String oldHost = BbEnv.urlConfig().host();
        DomainConfigManager config = DomainConfigManager.getInstance();
        config.setSelectMode("manual");
        config.setUserManualSelected(true);
        DomainLineConfig.LineConfig line = config.findLineByApiHost(newHost);
        // A host that matches no configured line stores an empty selected line id.
        config.setSelectedLineId(line != null ? line.lineId : "");
        INSTANCE.switchDomainInternal(newHost, false, true);
        reportHostChanged(oldHost, newHost, "manual_switch");
    }

    public void cleanApiManager() {
        Iterator iterator = this.apiManagers.iterator();
        while (iterator.hasNext()) {
            IApiManager apiManager = (IApiManager) iterator.next();
            L.td("NetWorkService", "clean ApiManager:", apiManager);
            apiManager.clean();
        }
    }
}
