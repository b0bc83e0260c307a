/*
 * Hosts a bank-link web page in a WebView built in code and turns the page's custom-scheme
 * callbacks into activity results. onCreate requires a logged-in account and a link-token extra.
 * It builds the page address from the token, loads it, and replays any redirect URI carried by the
 * launching intent. onNewIntent replays later redirects. PlaidWebViewClient intercepts "plaidlink"
 * URLs: "connected" returns the public token and a JSON metadata string with RESULT_OK, and "exit"
 * finishes without calling setResult. http and https links are opened outside the WebView. UriUtil
 * turns query parameters into a flat map or into the nested metadata object.
 */
package com.evtedex.transfer.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.transfer.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaidAchActivity extends BaseActivity {
    /**
     * EXTRA_LINK_URL doubles as the key for saved instance state.
     */
    public final static String EXTRA_LINK_TOKEN = "extra_plaid_token";
    public static final String EXTRA_LINK_URL = "extra_link_url";

    /**
     * webView stays null if onCreate exits at the login check. linkToken is filled by
     * hasLinkToken, and linkUrl by initLinkUrl.
     */
    WebView webView;
    String linkToken;
    String linkUrl;

    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.deepBackgroundColor));

        WebSettings webSettings = webView.getSettings();

        // Scripts and DOM storage are enabled, and LOAD_NO_CACHE makes every load go to the
        // network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        PlaidWebViewClient webViewClient = new PlaidWebViewClient();
        webView.setWebViewClient(webViewClient);

        PlaidWebChromeClient webChromeClient = new PlaidWebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        return webView;
    }

    private boolean hasLinkToken() {
        Intent intent = getIntent();
        // The method returns false when there is no intent or the token extra is absent. A present
        // extra with a null value still returns true and stores null.
        if (intent == null) {
            return false;
        }

        if (!getIntent().hasExtra(EXTRA_LINK_TOKEN)) {
            return false;
        }

        linkToken = getIntent().getStringExtra(EXTRA_LINK_TOKEN);
        return true;
    }

    private void initLinkUrl(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            linkUrl = savedInstanceState.getString(EXTRA_LINK_URL);
        }

        String format = "%s?isWebview=true&isMobile=true&token=%s";
        String linkHost = "https://cdn.plaid.com/link/v2/stable/link.html";
        // The host and token fill the format in order, so token abc gives the host followed by
        // "?isWebview=true&isMobile=true&token=abc".
        linkUrl =
                String.format(format, linkHost, linkToken);

        // The link token is kept out of the log.
        L.td("PlaidAchActivity", "linkInitializationUrl", linkHost);
    }

    private void handleRedirect(Intent intent) {
        // Nothing happens without an intent, without data on it, or before linkUrl has been built.
        if (intent == null) {
            return;
        }

        if (intent.getData() == null) {
            return;
        }

        if (linkUrl == null) {
            return;
        }

        Uri uri = intent.getData();
        L.td("PlaidAchActivity", "RedirectURI", uri.toString());
        // The full incoming URI is appended as "receivedRedirectUri" to the current link address,
        // and the page is reloaded with it.
        String redirectUrl = Uri.parse(linkUrl)
                                .buildUpon()
                                .appendQueryParameter("receivedRedirectUri", uri.toString())
                                .toString();
        JSHookAop.loadUrl(webView, redirectUrl);
        webView.loadUrl(redirectUrl);
    }

    @Override
    public void onAppBackPressed() {
        // Back first steps through the page's history. It leaves the activity only when there is
        // no history, or when no WebView was created.
        if (webView == null || !webView.canGoBack()) {
            super.onAppBackPressed();
        } else {
            webView.goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login, the launcher scheme is sent only if the main screen has not been
        // created yet; the activity then finishes. The return keeps the WebView from being built.
        if (!AccountManager.getIns().isLogin()) {
            if (!BbEnv.isMainOnCreated) {
                SchemeDispatcher.sendScheme(this, SchemeDispatcher.START_LAUNCHER);
            }
            finish();
            return;
        }

        //创建WebView
        webView = createWebView(this);
        // The WebView becomes the content before the token check, so the same fallback below also
        // runs with the view already set.
        setContentView(webView);

        if (!hasLinkToken()) {
            if (!BbEnv.isMainOnCreated) {
                SchemeDispatcher.sendScheme(this, SchemeDispatcher.START_LAUNCHER);
            }
            finish();
            return;
        }

        // linkUrl must be built before the first load, because it is null until this call.
        initLinkUrl(savedInstanceState);

        JSHookAop.loadUrl(webView, linkUrl);
        webView.loadUrl(linkUrl);

        // A redirect carried by the launch intent is applied right after the initial load, and its
        // URL load follows the first one.
        handleRedirect(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Redirects that arrive while the activity is alive reload the page with the new URI.
        handleRedirect(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_LINK_URL, linkUrl);
    }

    @Override
    protected void onTitleBarReady(BbaeTitleBar titleBar) {
        // "Loading" is a placeholder title that onReceivedTitle replaces with the page title.
        titleBar.setCenterTitleView(getString(R.string.loading));
        titleBar.setLeftCloseLogo();
    }

    class PlaidWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (uri == null) { return false; }

            // Only the scheme and host are logged, so the query parameters stay out of the log.
            L.ti("PlaidAchActivity", "shouldOverrideUrlLoading: " + uri.getScheme() + "://" + uri.getHost());

            String scheme = uri.getScheme();
            if (scheme == null) { return false; }

            // "plaidlink" URLs are handled in-app. http and https URLs go to an ACTION_VIEW
            // intent, and returning true keeps the WebView from loading them. Any other scheme
            // returns false and loads in the WebView.
            switch (scheme) {
                case "plaidlink":
                    return handlePlaidAction(view, url, uri);

                case "https":
                case "http":
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;

                default:
                    return false;
            }
        }

        public boolean handlePlaidAction(WebView view, String url, Uri uri) {
            String action = uri.getHost();
            if (action == null) { return false; }

            L.td("PlaidAchActivity", "action", "action: " + action);

            Map<String, String> parameterMap = UriUtil.toMap(uri);

            switch (action) {
                case "connected":
                    final String EXTRA_PUBLIC_TOKEN = "public_token";
                    final String EXTRA_METADATA = "metadata";

                    // If public_token is absent from the query, a null token is put into the
                    // result intent.
                    String publicToken = parameterMap.get("public_token");

                    JSONObject metadata = UriUtil.toMetadata(uri);
                    // The full callback URL is added to the metadata under "url".
                    UriUtil.jsonPut(metadata, "url", url);

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_PUBLIC_TOKEN, publicToken);
                    intent.putExtra(EXTRA_METADATA, metadata.toString());
                    // The result is set before finish so that the caller receives it.
                    PlaidAchActivity.this.setResult(Activity.RESULT_OK, intent);

                    PlaidAchActivity.this.finish();

                    break;

                case "event":
                    String eventName = parameterMap.get("event_name");
                    L.td("PlaidAchActivity", "event", "event name: " + eventName);

                    // Only the "OPEN" event is reported to monitoring; OPEN.equals also copes with
                    // a missing event_name.
                    if (OPEN.equals(eventName)) {
                        BBAEMonitorUtil.sendEvent("plaid_started");
                    }

                    break;

                case "exit":
                    String status = parameterMap.get("status");
                    String requestId = parameterMap.get("link_request_id");

                    L.td("PlaidAchActivity", "exit", "status: " + status);
                    L.td("PlaidAchActivity", "exit", "link request id: " + requestId);

                    // An exit finishes without a result intent, so the caller sees no public
                    // token.
                    PlaidAchActivity.this.finish();

                    break;

                default:
                    L.td("PlaidAchActivity", "Link action detected", "action: " + action);
                    break;
            }

            // Every non-null action, unknown ones included, returns true, so these URLs are never
            // loaded by the WebView.
            return true;
        }
    }

    public static final String OPEN = "OPEN";

    class PlaidWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Each page title is copied into the activity's title bar.
            PlaidAchActivity.this.setCenterTitleView(title);
        }
    }

    public static class UriUtil {
        @NonNull
        public static JSONObject toMetadata(@NonNull Uri uri) {
            JSONObject metadata = new JSONObject();

            JSONObject accountJson = new JSONObject();
            JSONObject institutionJson = new JSONObject();
            JSONObject rawMetaDataJson = new JSONObject();

            UriUtil.jsonPut(metadata, "uri", uri);
            UriUtil.jsonPut(metadata, "optimized", rawMetaDataJson);

            UriUtil.jsonPut(metadata, "account", accountJson);
            UriUtil.jsonPut(metadata, "institution", institutionJson);

            Set<String> queryParameters = uri.getQueryParameterNames();
            for (String key : queryParameters) {
                String value = uri.getQueryParameter(key);
                if (TextUtils.equals(key, "account_id")) {
                    UriUtil.jsonPut(accountJson, "id", value);

                    UriUtil.jsonPut(rawMetaDataJson, key, value);
                    UriUtil.jsonPut(metadata, key, value);
                } else if (TextUtils.equals(key, "account_mask")) {
                    UriUtil.jsonPut(accountJson, "mask", value);

                    UriUtil.jsonPut(rawMetaDataJson, key, value);
                } else if (TextUtils.equals(key, "account_name")) {
                    UriUtil.jsonPut(accountJson, "name", value);

                    UriUtil.jsonPut(rawMetaDataJson, key, value);
                } else if (TextUtils.equals(key, "account_subtype")) {
                    UriUtil.jsonPut(accountJson, "subtype", value);

                    UriUtil.jsonPut(rawMetaDataJson, key, value);
                } else if (TextUtils.equals(key, "account_type")) {
                    UriUtil.jsonPut(accountJson, "type", value);

                    UriUtil.jsonPut(rawMetaDataJson, key, value);
                } else if (TextUtils.equals(key, "institution_id")) {
                    UriUtil.jsonPut(institutionJson, "id", value);

                    UriUtil.jsonPut(rawMetaDataJson, key, value);
                } else if (TextUtils.equals(key, "institution_name")) {
                    UriUtil.jsonPut(institutionJson, "name", value);

                    UriUtil.jsonPut(rawMetaDataJson, key, value);
                } else if (TextUtils.equals(key, "accounts")) {
                    // An "accounts" value that cannot be parsed becomes an empty array, so the
                    // loop is skipped and "accounts" is stored empty.
                    JSONArray accounts = newJSONArray(value);

                    for (int i = 0; i < accounts.length(); ++i) {
                        JSONObject account = accounts.optJSONObject(i);
                        if (account == null) { continue; }

                        // Each account gets "id" copied from "_id" (an empty string if that is
                        // missing). An account without "meta" keeps only that id.
                        UriUtil.jsonPut(account, "id", account.optString("_id"));

                        JSONObject meta = account.optJSONObject("meta");
                        if (meta == null) { continue; }

                        String nameValue = meta.optString("name");
                        // The meta "number" field becomes the account's "mask".
                        String maskValue = meta.optString("number");
                        UriUtil.jsonPut(account, "name", nameValue);
                        UriUtil.jsonPut(account, "mask", maskValue);
                    }

                    UriUtil.jsonPut(metadata, "accounts", accounts);

                    UriUtil.jsonPut(rawMetaDataJson, key, value);
                } else {
                    // Other parameters, such as public_token, are copied to top level as they are.
                    UriUtil.jsonPut(metadata, key, value);
                }
            }

            return metadata;
        }

        public static Map<String, String> toMap(Uri uri) {
            Map<String, String> parameters = new HashMap<>();

            Set<String> queryParameters = uri.getQueryParameterNames();
            for (String key : queryParameters) {
                // For a repeated query name, getQueryParameter returns its first value, so the map
                // holds one entry per name.
                String value = uri.getQueryParameter(key);
                parameters.put(key, value);
            }

            return parameters;
        }

        public static void jsonPut(@NonNull JSONObject object, String key, Object value) {
            // A JSONException from put is ignored, so a value org.json rejects is left out and the
            // object keeps its other entries.
            try {
                object.put(key, value);
            } catch (JSONException e) {
            }
        }

        public static JSONArray newJSONArray(String value) {
            try {
                // Any input that does not parse as a JSON array yields a new empty array instead
                // of an exception.
                return new JSONArray(value);
            } catch (JSONException e) {
                return new JSONArray();
            }
        }
    }
}
