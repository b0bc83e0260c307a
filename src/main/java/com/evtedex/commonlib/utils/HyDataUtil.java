/*
 * Helpers for a web bridge. They resolve relative paths against the JMSHost constant and append
 * display-preference query parameters (font scale, language, theme, a colour pair, a guest flag)
 * read from stored settings and the account and language managers. They also build JSON replies
 * keyed by Outcome, Data, Message and CODE. addHostAndParame chains addHost then addParamByHost,
 * which calls addParam only for URLs on the JMSHost host. parUrlParam supplies the existing-key
 * check that stops addParam from duplicating parameters a caller already set, and resetParam
 * strips those keys first so fresh values replace them.
 */
package com.evtedex.commonlib.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.LanguageManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class HyDataUtil {
    public static final String ARGS_URL = "url";
    public static final String ARGS_BODY = "body";
    public static final String ARGS_HEADERS = "headers";
    public static final String ARGS_METHOD = "method";
    public static final String ARGS_NATIVE = "native";
    public static final String ARGS_DATA_TYPE = "dataType";
    public static final String ARGS_CONTENT_TYPE = "Content-Type";

    public static final String MEDIA_TYPE_JSON = "application/json";

    public static final String LOCAL_FILE_PREFIX = "@";
    public static final String LOCAL_FILE_PREFIX_REGEX = "^" + LOCAL_FILE_PREFIX;

    public static final String NAME_FORM_PART_FILES = "uploadFiles";
    public static final String METHOD_POST = "POST";
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_EXCEPTION = -2;
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_ILLEGAL_ARGUMENT = -3;
    public static final int CODE_ILLEGAL_STATE = -4;
    public static final String CODE = "CODE";
    public static final String OUTCOME = "Outcome";
    public static final String OUTCOME_SUCCESS = "Success";
    public static final String OUTCOME_FAIL = "Fail";
    public static final String DATA = "Data";
    public static final String MESSAGE = "Message";
    public static final String OUTCOME_STATUS = "Status";
    public static final String OUTCOME_HEADER = "Header";


    /**
     * The query keys addParam may append; resetParam removes them before calling addParam, because
     * addParam skips any key already present and would otherwise keep stale values.
     */
    private static final List<String> resetParamKeys = Arrays.asList("fontScale", "lang", "theme", "positiveColor", "negativeColor", "guest");


    public static String addHost(String url) {
        if (!TextUtils.isEmpty(url) && !url.trim().toLowerCase().startsWith("http")) {
            url = DeURLConstant.JMSHost.substring(0, DeURLConstant.JMSHost.length() - 1) + url;
        }
        return url;
    }

    public static String addHostAndParame(String url) {
        url = addHost(url);
        return addParamByHost(url);
    }

    /**
     * Returns the text between the first and second "?"; "a?x=1#f" gives "x=1#f", keeping the
     * fragment. "a" and "a?" give null because split drops the trailing empty piece.
     */
    private static String extractQuery(String url) {
        url = url.trim();
        String[] uri = url.split("\\?");
        if (url.length() > 1 && uri.length > 1) {
            String query = uri[1];
            if (query != null) {
                return query;
            }
        }
        return null;
    }

    /**
     * Builds a raw, undecoded map where later duplicates win: "a=1&b&a=2" gives {a=2, b=""},
     * "k=v=w" keeps only "v", and empty pieces from "&&" are skipped.
     */
    public static Map<String, String> parUrlParam(String paramStr) {
        Map<String, String> paramsMap = new HashMap<>();
        String query = extractQuery(paramStr);
        if (query != null) {
            String[] uris = query.split("&");
            for (String uri : uris) {
                String[] items = uri.split("=");
                if (items.length > 1) {
                    paramsMap.put(items[0], items[1]);
                } else {
                    String key = items[0];
                    if (!"".equals(key)) paramsMap.put(key, "");
                }
            }
        }
        return paramsMap;
    }

    /**
     * Relative strings have no parsed host and pass through; any host containing the JMSHost host
     * as a substring qualifies.
     */
    public static String addParamByHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.getHost() != null && uri.getHost().contains(Uri.parse(DeURLConstant.JMSHost).getHost())) {
                url = addParam(url);
            }
        }
        return url;
    }

    /**
     * Values come from stored preferences at call time, and each parameter is appended only when
     * parUrlParam did not find its key.
     */
    public static String addParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Uri.Builder uriBuilder = uri.buildUpon();
            Map<String, String> params = parUrlParam(url);
            if (!params.containsKey("fontScale")) {
                // A stored 2 maps to fontScale 1.2; any other value, including the default 1 when
                // unset, maps to 1.
                if (SPUtility.getInt2SP("textSizeStatus", false, 1) == 2) {
                    uriBuilder.appendQueryParameter("fontScale", "1.2");
                } else {
                    uriBuilder.appendQueryParameter("fontScale", "1");
                }
            }
            if (!params.containsKey("lang")) {
                uriBuilder = LanguageManager.getIns().addQueryParameter(uriBuilder, "lang");
            }

            if (!params.containsKey("theme")) {
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    uriBuilder.appendQueryParameter("theme", "white");
                } else {
                    uriBuilder.appendQueryParameter("theme", "black");
                }

            }

            // Only positiveColor's presence is checked: if the URL already has it, negativeColor
            // is not added either, and the isRed flag swaps which value each gets.
            if (!params.containsKey("positiveColor")) {
                if (SPUtility.getBoolean2SP("isRed")) {
                    uriBuilder.appendQueryParameter("positiveColor", "#00b07c");
                    uriBuilder.appendQueryParameter("negativeColor", "#ff5353");
                } else {
                    uriBuilder.appendQueryParameter("positiveColor", "#ff5353");
                    uriBuilder.appendQueryParameter("negativeColor", "#00b07c");
                }
            }
            if (BbEnv.getBbSwitch().isSupportVisitor && !params.containsKey("guest")) {
                uriBuilder.appendQueryParameter("guest", AccountManager.getIns().isGuest() ? "1" : "0");
            }
            url = uriBuilder.toString();
        }
        return url;
    }

    /**
     * Returns "" rather than the input when url, key or value is empty; an existing key is
     * appended again, not replaced.
     */
    public static String addUrlParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            Uri uri = Uri.parse(url);
            Uri.Builder uriBuilder = uri.buildUpon();
            uriBuilder.appendQueryParameter(key, value);
            return uriBuilder.toString();
        }
        return "";
    }


    /**
     * Uri.encode turns each leading "#" into "%23"; the isRed swap matches addParam's.
     */
    public static String getDefaultParamIncludeSymbolColor() {
        String param = getDefaultParam();
        StringBuilder paramBuilder = new StringBuilder(param);

        if (SPUtility.getBoolean2SP("isRed")) {
            paramBuilder.append("&positiveColor=" + Uri.encode("#00b07c"));
            paramBuilder.append("&negativeColor=" + Uri.encode("#ff5353"));
        } else {
            paramBuilder.append("&positiveColor=" + Uri.encode("#ff5353"));
            paramBuilder.append("&negativeColor=" + Uri.encode("#00b07c"));
        }
        return paramBuilder.toString();
    }

    /**
     * Returns a bare fragment with no leading "?" or "&"; the getLangUrl text is appended as-is,
     * with no separator added here.
     */
    public static String getDefaultParam() {
        StringBuilder stringBuilder = new StringBuilder();
        if (SPUtility.getInt2SP("textSizeStatus", false, 1) == 2) {
            stringBuilder.append("fontScale=1.2");
        } else {
            stringBuilder.append("fontScale=1");
        }
        stringBuilder.append(LanguageManager.getIns().getLangUrl());

        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            stringBuilder.append("&theme=white");
        } else {
            stringBuilder.append("&theme=black");
        }

        return stringBuilder.toString();
    }

    /**
     * org.json removes a key put with null, so a null data leaves only Outcome=Success.
     */
    public static JSONObject buildSuccess(Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put(OUTCOME, OUTCOME_SUCCESS);
            json.put(DATA, data);
        } catch (JSONException ignored) {
            // do nothing
        }
        return json;
    }

    public static void safePut(JSONObject json, String name, Object obj) {
        if (json == null) {
            return;
        }
        try {
            json.put(name, obj);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Removes each reset key in both decoded and encoded form, then re-adds current values through
     * addParam with no host check. Strings OkHttp cannot parse (relative or non-http) are returned
     * untouched, with nothing added.
     */
    public static String resetParam(String href) {
        HttpUrl httpUrl = HttpUrl.parse(href);
        if (httpUrl == null) {
            return href;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (String key : resetParamKeys) {
            builder.removeAllQueryParameters(key);
            builder.removeAllEncodedQueryParameters(key);
        }
        return addParam(builder.build().toString());
    }

    /**
     * msg goes under Outcome, not Message, beside CODE; a null msg leaves Outcome absent.
     */
    public static JSONObject buildHyFailData(int code, String msg) {
        JSONObject failJson = new JSONObject();
        try {
            failJson.put(CODE, code);
            failJson.put(OUTCOME, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return failJson;
    }

    public static JSONObject buildHyExceptionData(Exception e) {
        return buildHyFailData(CODE_EXCEPTION, e == null ? null : e.getMessage());
    }

    public static JSONObject getHyFailData() {
        JSONObject failJson = new JSONObject();
        try {
            failJson.put(OUTCOME, OUTCOME_FAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return failJson;
    }

    public static JSONObject getHyFailData(String error) {
        JSONObject failJson = new JSONObject();
        try {
            failJson.put(OUTCOME, OUTCOME_FAIL);
            failJson.put(MESSAGE, error);
        } catch (JSONException e) {
        }
        return failJson;
    }

    public static JSONObject getHySuccessData() {
        JSONObject failJson = new JSONObject();
        try {
            failJson.put(OUTCOME, OUTCOME_SUCCESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return failJson;
    }

    /**
     * org.json's getString turns non-string values such as numbers into their text form.
     */
    public static String getStringByName(JSONObject params, String name) {
        if (params == null || TextUtils.isEmpty(name) || !params.has(name)) {
            return "";
        }
        try {
            return params.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSchemeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] splits = url.split("url=");
            if (splits.length > 1) {
                String schemesUrl = splits[1];
                if (!TextUtils.isEmpty(schemesUrl) && (schemesUrl.startsWith("http://") || schemesUrl.startsWith("https://") || schemesUrl.startsWith("/"))) {
                    return schemesUrl;
                }
            }
            return Uri.parse(url).getQueryParameter("url");
        }
        return url;
    }

    /**
     * @param params 参数
     * @param name   传入headers对应的参数名称
     * @return headers封装好的map 如果找不到headers对应的JSONObject 则返回size为0的map
     */
    public static Map<String, String> getHeaderByName(JSONObject params, String name) {
        Map<String, String> headerMap = new HashMap<>();
        if (params == null || TextUtils.isEmpty(name) || !params.has(name)) {
            return headerMap;
        }
        try {
            JSONObject headersJsonObj = params.getJSONObject(name);
            if (headersJsonObj != null) {
                Iterator<String> keys = headersJsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        headerMap.put(key, headersJsonObj.getString(key));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headerMap;
    }

}
