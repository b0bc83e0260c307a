/*
 * Hybrid web page that runs the WAF puzzle. onCreate checks the "waf_action" extra, registers two
 * page plugins on the hybrid view and loads the puzzle page with that action in its query. The
 * page calls the "Waf" plugin to hand back captcha headers, which are kept in captchaHeader and
 * whose token is pushed into the shared token provider. "WafToken" lets the page read the current
 * token. When the activity finishes, a single success or failure event goes out on RxBus, chosen
 * by whether headers were received. Each step is also logged to the shared WAF info record.
 */
package com.evtedex.waf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.constant.BaseHyConstant;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.lib.hybrid.activity.HyBaseActivity;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.evtedex.waf.model.CaptchaEvent;
import com.evtedex.waf.model.CaptchaHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * WAF 人机验证 page
 */
public class WAFCaptchaActivity extends HyBaseActivity implements ICaptchaResolver {
    /**
     * Set only by the Waf plugin; a non-null value at finish means success.
     */
    private CaptchaHeader captchaHeader;

    /**
     * The compare-and-set flips this flag only once. However many times finish() runs, subscribers
     * get a single event, while later calls still log.
     */
    private final AtomicBoolean eventPosted = new AtomicBoolean(false);

    private synchronized void postEventOnce(CaptchaEvent event) {
        if (eventPosted.compareAndSet(false, true)) {
            RxBus.getInstance().post(event);
        }
    }

    @Override
    public void finish() {
        // Decided at finish time. If the page never delivered headers, including when onCreate
        // stopped on a missing action, the result is a failure.
        if (captchaHeader == null) {
            postEventOnce(CaptchaEvent.failure());
            WAFInterface.sharedInstance().info.addCaptchaCommand("page", "finish", "failure");
        } else {
            postEventOnce(CaptchaEvent.success(captchaHeader));
            WAFInterface.sharedInstance().info.addCaptchaCommand("page", "finish", "success");
        }
        super.finish();
    }

    /**
     * Not static because it writes the activity's captchaHeader. WafTokenPlugin reads only the
     * shared plugin, so it can be static.
     */
    public final class WafPlugin implements HyPlugin<HyView> {
        @Override
        public String getPluginName() {
            return "Waf";
        }

        @Override
        public int getPluginVersion() {
            return 1;
        }

        @Override
        public void handlerRequest(Object o, HyResponseCallBack back, HyView hyView) {
            WAFInterface.sharedInstance().info.addCaptchaCommand("page", "plugin", "waf");
            // Only a JSONObject payload counts. Anything else is answered with the hybrid fail
            // data and leaves captchaHeader untouched.
            if (o instanceof JSONObject) {
                handleHeader((JSONObject) o);
                back.callback(HyDataUtil.getHySuccessData());
            } else {
                back.callback(HyDataUtil.getHyFailData());
            }
        }

        private void handleHeader(JSONObject jsonHeaders) {
            // Overwrites any earlier header, so a later call replaces the first. If fromJson
            // returns null, a prior success becomes a failure at finish.
            captchaHeader = CaptchaHeader.fromJson(jsonHeaders);
            if (captchaHeader != null) {
                String awsCaptchaToken = captchaHeader.getAwsCaptchaToken();
                // An empty token is not loaded into the provider, but the non-null header still
                // counts as success at finish.
                if (!TextUtils.isEmpty(awsCaptchaToken)) {
                    WAFInterface.sharedInstance().loadTokenIntoProvider(awsCaptchaToken);
                }
            }
        }
    }

    public static final class WafTokenPlugin implements HyPlugin<HyView> {
        @Override
        public String getPluginName() {
            return "WafToken";
        }

        @Override
        public int getPluginVersion() {
            return 1;
        }

        @Override
        public void handlerRequest(Object o, HyResponseCallBack back, HyView hyView) {
            WAFInterface.sharedInstance().info.addCaptchaCommand("page", "plugin", "waf-token");
            if (o instanceof JSONObject) {
                JSONObject jsonHeaders = new JSONObject();
                // The request content is checked only for its type. The reply carries the current
                // token under the x-aws-waf-token key, or null when no provider or token exists
                // yet.
                HyDataUtil.safePut(jsonHeaders, "x-aws-waf-token", WAFInterface.sharedInstance().getToken());
                back.callback(HyDataUtil.buildSuccess(jsonHeaders));
            } else {
                back.callback(HyDataUtil.getHyFailData());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or empty action ends the page at once; finish() then posts a failure
        // because no header was set.
        if (intent == null) {
            WAFInterface.sharedInstance().info.addCaptchaCommand("page", "error", "argument");
            finish();
            return;
        }
        String captchaAction = intent.getStringExtra("waf_action");
        if (TextUtils.isEmpty(captchaAction)) {
            WAFInterface.sharedInstance().info.addCaptchaCommand("page", "error", "argument");
            finish();
            return;
        }

        // Registered before the page loads, so both plugins exist by the time page script can call
        // them.
        mHyView.addViewPlugin(new WafPlugin());
        mHyView.addViewPlugin(new WafTokenPlugin());
        StringBuilder s = new StringBuilder(BaseHyConstant.withHost("m/puzzle.html?"));
        try {
            // Only the value is encoded, so '=' stays literal. For example, action "login"
            // becomes "action=login". If encoding throws, the page loads with no query.
            s.append("action=" + URLEncoder.encode(captchaAction, StandardCharsets.UTF_8.name()));
        } catch (UnsupportedEncodingException e) {
            WAFInterface.sharedInstance().info.addCaptchaCommand("page", "error", "encode");
        }
        mHyView.loadUrl(s.toString());
        WAFInterface.sharedInstance().info.addCaptchaCommand("page", "loadUrl");
    }
}
