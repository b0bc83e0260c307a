/*
 * Gathers the active domain-selection state, per-line latency history and connectivity into a map,
 * and sends it or an invalid-config object as a JSON event through Countly's oops recorder. Both
 * senders build the same envelope: type, api name, package, time, network type, and a msg array
 * holding one object. Every failure while building or sending is caught and only logged, so
 * callers never see an exception.
 */
package com.evtedex.commonlib.netstatus;

import android.content.Context;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.NetWorkStatus;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkSelfInspect {

    /**
     * Null strings from the config manager become "", so those keys are always present. The mode
     * and update time are stored as returned.
     */
    public static Map<String, Object> buildReport() {
        DomainConfigManager configManager = DomainConfigManager.getInstance();

        Map<String, Object> report = new HashMap<>();

        report.put("mode", configManager.getSelectMode());

        String currentLineId = configManager.getActiveLineId();
        report.put("currentLineId", currentLineId != null ? currentLineId : "");

        Map<String, String> currentHosts = new HashMap<>();
        String apiHost = configManager.getActiveApiHost();
        String mapiHost = configManager.getActiveMapiHost();
        currentHosts.put("api", apiHost != null ? apiHost : "");
        currentHosts.put("mapi", mapiHost != null ? mapiHost : "");
        report.put("currentHosts", currentHosts);

        String configVersion = configManager.getConfigVersion();
        report.put("configVersion", configVersion != null ? configVersion : "");

        String lastWorkingLineId = configManager.getLastWorkingLineId();
        report.put("lastWorkingLineId", lastWorkingLineId != null ? lastWorkingLineId : "");

        report.put("lastConfigUpdateTime", configManager.getLastConfigUpdateTime());

        Map<String, List<Long>> speedTestHistory = SpeedTestHistoryManager.getInstance().getAllHistory();
        Map<String, Object> historyReport = new HashMap<>();
        // Each line's samples are nested under "api". For example, line "a" with samples 120 and
        // 95 becomes {"a": {"api": [120, 95]}}. The lists are copies, so iterating needs no lock.
        for (Map.Entry<String, List<Long>> entry : speedTestHistory.entrySet()) {
            Map<String, Object> lineHistory = new HashMap<>();
            lineHistory.put("api", entry.getValue());
            historyReport.put(entry.getKey(), lineHistory);
        }
        report.put("speedTestHistory", historyReport);

        Map<String, Object> networkInfo = new HashMap<>();
        Context context = BbEnv.getApplication();
        if (context != null) {
            networkInfo.put("isReachable", NetWorkStatus.isNetworkAvailable(context));
            networkInfo.put("networkType", LogMonitorUtil.getNetType(context));
        } else {
            networkInfo.put("isReachable", false);
            networkInfo.put("networkType", "unknown");
        }
        report.put("network", networkInfo);

        return report;
    }

    public static void reportConfigInvalid(Object invalidConfig) {
        try {
            Context context = BbEnv.getApplication();
            JSONObject data = new JSONObject();
            data.put("type", "Client");
            data.put("api", "domainConfigInvalid");
            data.put("app", context.getPackageName());
            data.put("time", DateUtils.getGreenDateString());
            data.put("net", LogMonitorUtil.getNetType(context));
            JSONArray msg = new JSONArray();
            // The object is serialized by Gson and reparsed as a JSONObject, so it must serialize
            // to a JSON object. A null, primitive or array fails here, and the whole report is
            // dropped and logged.
            msg.put(new JSONObject(new Gson().toJson(invalidConfig)));
            data.put("msg", msg);
            String dataString = data.toString();
            L.td("DomainConfig", "reportConfigInvalid length: " + dataString.length());
            Countly.sharedInstance().oops().recordOops(dataString);
        } catch (Exception e) {
            L.td("DomainConfig", "reportConfigInvalid error: " + e.getMessage());
        }
    }

    public static void reportInspect() {
        reportInspect(null);
    }

    /**
     * diagnosticInfo must be JSON text. Gson parses it into generic maps and lists, so it is
     * embedded as structure rather than as a string. Malformed text throws, and nothing is sent.
     */
    public static void reportInspect(String diagnosticInfo) {
        try {
            Map<String, Object> report = buildReport();
            
            if (diagnosticInfo != null) {
                Object diagnosticObj = new Gson().fromJson(diagnosticInfo, Object.class);
                report.put("diagnosticInfo", diagnosticObj);
            }
            
            JSONObject data = new JSONObject();
            data.put("type", "Client");
            data.put("api", "networkDiagnosticFailure");
            data.put("app", BbEnv.getApplication().getPackageName());
            data.put("time", DateUtils.getGreenDateString());
            data.put("net", LogMonitorUtil.getNetType(BbEnv.getApplication()));
            JSONArray msg = new JSONArray();
            // The report map goes through Gson and back into a JSONObject, so nested maps and
            // lists become JSON objects and arrays.
            msg.put(new JSONObject(new Gson().toJson(report)));
            data.put("msg", msg);
            String dataString = data.toString();
            L.td("DomainConfig", "NetworkSelfInspect report length: " + dataString.length());
            // The length is logged just before recording, to help size the payload.
            Countly.sharedInstance().oops().recordOops(dataString);
        } catch (Exception e) {
            L.td("DomainConfig", "NetworkSelfInspect report error: " + e.getMessage());
        }
    }

}
