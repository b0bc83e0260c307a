/*
 * Opens a URL requested by the hybrid page in a way chosen by the type field. "hybrid" opens a new
 * in-app web view, "browser" hands the link to IntentUtils.openLink, and any other type shows a
 * PDF viewer or opens a web view flagged as an activity page. The url goes through
 * HyDataUtil.addHost first, and the title, footer flag, headers map and full request JSON travel
 * in the Bundle. Each handled path replies with success and returns; every other case, including a
 * caught exception, falls through to a single fail reply, while non-JSON data gets none.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class OpenWebViewPlugin implements HyPlugin {

    @Override
    public String getPluginName() {
        return "OpenWebView";
    }

    @Override
    public int getPluginVersion() {
        return 5;
    }

    @Override
    public void handlerRequest(Object data, HyResponseCallBack callBack, HyView view) {
        if (data != null && data instanceof JSONObject) {
            try {
                String type = HyDataUtil.getStringByName((JSONObject) data, "type");
                String originUrl = HyDataUtil.getStringByName((JSONObject) data, "url");
                String title = HyDataUtil.getStringByName((JSONObject) data, "navbarTitle");
                boolean isFooter = ((JSONObject) data).optBoolean("whetherShowMarketDataFooter");
                Map<String, String> map = HyDataUtil.getHeaderByName((JSONObject) data, "headers");
                String url = HyDataUtil.addHost(originUrl);
                if (!TextUtils.isEmpty(type) && type.equals("hybrid")) {
                    // Hybrid mode needs a Context to open the page, so it fails early without one.
                    if (view == null || view.getContext() == null) {
                        JSONObject jsonObject = HyDataUtil.getHyFailData();
                        callBack.callback(jsonObject);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("hy_title", title);
                    bundle.putString("hy_url", url);
                    bundle.putBoolean("hy_brid_dexfeed_footer", isFooter);
                    // putSerializable needs the Map cast to Serializable; a null map is stored as
                    // null.
                    bundle.putSerializable("hy_access_token", (Serializable) map);
                    bundle.putString("hy_data", data.toString());
                    view.openNewWebView(bundle);
                    view.dismissTopTips();
                    JSONObject jsonObject = HyDataUtil.getHySuccessData();
                    callBack.callback(jsonObject);
                    return;
                } else if (!TextUtils.isEmpty(type) && type.equals("browser")) {
                    IntentUtils.openLink(view.getContext(), url);
                    callBack.callback(HyDataUtil.getHySuccessData());
                    return;
                } else {
                    // The default mode needs a non-empty url and a Context; otherwise control
                    // reaches the fail reply below.
                    if (!TextUtils.isEmpty(url) && view != null && view.getContext() != null) {
                        // A url ending in ".pdf" or ".PDF", or containing "type=pdf" anywhere,
                        // goes to the PDF viewer instead of a web view. For example,
                        // "x/report.pdf?v=1" fails the suffix test and opens as a web page.
                        if (url.endsWith(".pdf") || url.endsWith(".PDF") || url.contains("type=pdf")) {
                            IntentUtils.viewPDF(title, url, view.getContext());
                            JSONObject jsonObject = HyDataUtil.getHySuccessData();
                            callBack.callback(jsonObject);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("hy_title", title);
                        bundle.putString("hy_url", url);
                        bundle.putSerializable("hy_access_token", (Serializable) map);
                        bundle.putBoolean("hy_brid_dexfeed_footer", isFooter);
                        // Unlike the hybrid branch, this Bundle sets hy_activity_page to true.
                        bundle.putBoolean("hy_activity_page", true);
                        bundle.putString("hy_data", data.toString());
                        view.openNewWebView(bundle);
                        view.dismissTopTips();
                        JSONObject jsonObject = HyDataUtil.getHySuccessData();
                        callBack.callback(jsonObject);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when no branch returned or after an exception was caught.
            JSONObject jsonObject = HyDataUtil.getHyFailData();
            callBack.callback(jsonObject);
        }
    }
}
