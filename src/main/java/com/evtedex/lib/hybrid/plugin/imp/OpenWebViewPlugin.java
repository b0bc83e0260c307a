/*
 * Opens a URL requested by the page, choosing the route by the case-sensitive "type" field.
 * "hybrid" starts HyContentActivity, "browser" hands the URL to IntentUtils.openLink, and any
 * other value either downloads a PDF or starts HyContentActivity marked as an activity page. The
 * URL first passes through HyDataUtil.addHost, and the title, footer flag, header map and optional
 * "data" object travel as intent extras. Each handled branch answers and returns, so the fail
 * reply at the end is reached only after an exception.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.content.Intent;
import android.text.TextUtils;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class OpenWebViewPlugin implements HyPlugin {


    @Override
    public String getPluginName() {
        return "OpenWebView";
    }

    @Override
    public void handlerRequest(Object obj, HyResponseCallBack backCallBack, HyView view) {
        if (obj != null && (obj instanceof JSONObject)) {
            try {
                String type = HyDataUtil.getStringByName((JSONObject) obj, "type");
                String url = HyDataUtil.getStringByName((JSONObject) obj, "url");
                String title = HyDataUtil.getStringByName((JSONObject) obj, "navbarTitle");
                // optBoolean yields false when the key is missing or not a boolean, so the footer
                // is off by default.
                boolean isfooter = ((JSONObject) obj).optBoolean("whetherShowMarketDataFooter");
                Map<String, String> headerByName = HyDataUtil.getHeaderByName((JSONObject) obj, "headers");
                url = HyDataUtil.addHost(url);
                JSONObject data = null;
                // "data" is optional; a value that is not a JSON object is ignored and leaves data
                // null, so no "hy_data" extra is added.
                if (((JSONObject) obj).has("data")) {
                    try {
                        data = ((JSONObject) obj).getJSONObject("data");
                    } catch (Exception e) {

                    }
                }
                if (!TextUtils.isEmpty(type) && type.equals("hybrid")) {
                    if (view == null || view.getWebView() == null) {
                        backCallBack.callback(HyDataUtil.getHyFailData());
                        return;
                    }
                    Intent intent = new Intent(view.getWebView().getContext(), HyContentActivity.class);
                    intent.putExtra("hy_title", title);
                    intent.putExtra("hy_url", url);
                    intent.putExtra("hy_brid_dexfeed_footer", isfooter);
                    // The cast picks the Serializable overload of putExtra, so the whole header
                    // map travels in one extra.
                    intent.putExtra("hy_access_token", (Serializable) headerByName);
                    if (data != null) {
                        intent.putExtra("hy_data", data.toString());
                    }
                    view.getWebView().getContext().startActivity(intent);
                    view.dismissTopTips();
                    backCallBack.callback(HyDataUtil.getHySuccessData());
                    return;
                } else if (!TextUtils.isEmpty(type) && type.equals("browser")) {
                    IntentUtils.openLink(view.getWebView().getContext(), url);
                    backCallBack.callback(HyDataUtil.getHySuccessData());
                    return;
                } else {
                    // The URL is tested after addHost, and an empty result rejects the request
                    // before the view is used.
                    if (TextUtils.isEmpty(url)) {
                        backCallBack.callback(HyDataUtil.getHyFailData());
                        return;
                    }
                    if (view == null || view.getWebView() == null) {
                        backCallBack.callback(HyDataUtil.getHyFailData());
                        return;
                    }
                    if (url.endsWith(".pdf") || url.endsWith(".PDF") || url.contains("type=pdf")) {
                        IntentUtils.downloadPDF(title,url,view.getWebView().getContext());
                        backCallBack.callback(HyDataUtil.getHySuccessData());
                        return;
                    }
                    Intent intent = new Intent(view.getWebView().getContext(), HyContentActivity.class);
                    intent.putExtra("hy_title", title);
                    intent.putExtra("hy_url", url);
                    intent.putExtra("hy_access_token", (Serializable) headerByName);
                    intent.putExtra("hy_brid_dexfeed_footer", isfooter);
                    // This extra is the only one that sets this launch apart from the one in the
                    // "hybrid" branch.
                    intent.putExtra("hy_activity_page", true);
                    if (data != null) {
                        intent.putExtra("hy_data", data.toString());
                    }
                    view.getWebView().getContext().startActivity(intent);
                    view.dismissTopTips();
                    backCallBack.callback(HyDataUtil.getHySuccessData());
                    return;
                }


            } catch (Exception e) {

                // After logging, control falls through to the fail reply below.
                e.printStackTrace();
            }
            backCallBack.callback(HyDataUtil.getHyFailData());
        }

    }

    @Override
    public int getPluginVersion() {
        return 5;
    }

}
