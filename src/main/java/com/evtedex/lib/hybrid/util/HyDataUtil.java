/*
 * Builds the query parameters that hybrid web pages receive from the app, and the small JSON
 * replies sent back to them. Font scale, language, theme and symbol colours are read from
 * SPUtility preferences on every call, so a settings change shows on the next call.
 * addHostAndParame chains addHost with addParamByHost. addHost turns a relative path into an
 * absolute URL on JMSHost. addParamByHost then appends the missing parameters through addParam,
 * but only for URLs whose host contains JMSHost's host. parUrlParam and extractQuery let addParam
 * skip any parameter the URL already carries.
 */
package com.evtedex.lib.hybrid.util;

import android.net.Uri;
import android.text.TextUtils;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.utils.SPUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid data service class
 **/
public class HyDataUtil {

    /**
     * Keys and outcome values of the JSON replies returned to hybrid pages.
     */
    public final static String OUTCOME = "Outcome";
    public final static String DATA = "Data";
    public final static String MESSAGE = "Message";
    public final static String OUTCOME_SUCCESS = "Success";
    public final static String OUTCOME_FAIL = "Fail";

    public static JSONObject getHySuccessData() {
        JSONObject jsonObject = new JSONObject();
        // put declares JSONException, so it has to be caught; on that path the object would be
        // returned without Outcome.
        try {
            jsonObject.put(OUTCOME, OUTCOME_SUCCESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject getHyFailData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(OUTCOME, OUTCOME_FAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns a bare query string with no leading '?' or '&', so the caller decides how to join
     * it. Example: textSizeStatus 2, internationalization 3 and isWhiteStyle true give
     * fontScale=1.2&lang=zh-TW&theme=white.
     */
    public static String getDefaultParam() {
        StringBuilder param = new StringBuilder();
        // textSizeStatus defaults to 1 when unset, and only the stored value 2 selects the larger
        // scale.
        if (SPUtility.getInt2SP("textSizeStatus", false, 1) == 2) {
            param.append("fontScale=1.2");
        } else {
            param.append("fontScale=1");
        }

        // Codes 1 and 3 pick the two Chinese tags; 2, an unset value or any other code falls back
        // to en.
        switch (SPUtility.getInt2SP("internationalization", false)) {
            case 1:
                param.append("&lang=zh-CN");
                break;

            case 3:
                param.append("&lang=zh-TW");
                break;
            case 2:
                param.append("&lang=en");
                break;
            default:
                param.append("&lang=en");
                break;
        }

        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            param.append("&theme=white");
        } else {
            param.append("&theme=black");
        }
        return param.toString();
    }

    /**
     * Unlike getDefaultParam, each value is appended only when the URL lacks that key, so a link
     * can override any default. Uri.Builder encodes the values, so the '#' in the colours is sent
     * as %23. An empty or null url is returned unchanged.
     */
    public static String addParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Map<String, String> paramsMap = parUrlParam(url);
            // parUrlParam always returns a map, possibly empty, so these null checks never skip a
            // step.
            if (paramsMap != null && !paramsMap.containsKey("fontScale")) {
                if (SPUtility.getInt2SP("textSizeStatus", false, 1) == 2)
                    builder.appendQueryParameter("fontScale", "1.2");
                else
                    builder.appendQueryParameter("fontScale", "1");
            }

            if (paramsMap != null && !paramsMap.containsKey("lang")) {
                switch (SPUtility.getInt2SP("internationalization", false)) {
                    case 1:
                        builder.appendQueryParameter("lang", "zh-CN");
                        break;

                    case 3:
                        builder.appendQueryParameter("lang", "zh-TW");
                        break;
                    case 2:
                        builder.appendQueryParameter("lang", "en");
                        break;
                    default:
                        builder.appendQueryParameter("lang", "en");
                        break;
                }
            }

            if (paramsMap != null && !paramsMap.containsKey("theme")) {
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    builder.appendQueryParameter("theme", "white");
                } else {
                    builder.appendQueryParameter("theme", "black");
                }
            }

            // Whether positiveColor is present decides both colours: a URL that already has
            // positiveColor gets no negativeColor either. isRed swaps which of the two values goes
            // to which key.
            if (paramsMap != null && !paramsMap.containsKey("positiveColor")) {
                if (SPUtility.getBoolean2SP("isRed")) {
                    builder.appendQueryParameter("positiveColor", "#00b07c");
                    builder.appendQueryParameter("negativeColor", "#ff5353");
                } else {
                    builder.appendQueryParameter("positiveColor", "#ff5353");
                    builder.appendQueryParameter("negativeColor", "#00b07c");
                }
            }

            url = builder.toString();
        }
        return url;
    }

    /**
     * Add hosts and parameters
     **/
    public static String addHostAndParame(String url) {
        String hostUrl = addHost(url);
        return addParamByHost(hostUrl);
    }

    public static String addHost(String url) {
        if (!TextUtils.isEmpty(url) && !url.trim().toLowerCase().startsWith("http")) {
            url = DeURLConstant.JMSHost.substring(0, DeURLConstant.JMSHost.length() - 1) + url;
        }
        return url;
    }

    /**
     * Add parameters to the same domain name as JMSHost
     */
    public static String addParamByHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri targetUri = Uri.parse(url);
            Uri jmsUri = Uri.parse(DeURLConstant.JMSHost);
            // contains rather than equals lets any target host whose name includes JMSHost's host,
            // such as a subdomain of it, also receive the parameters.
            if (targetUri.getHost().contains(jmsUri.getHost())) {
                url = addParam(url);
            }
        }
        return url;
    }

    /**
     * Get the address of the external scheme (the value of its "url" parameter)
     */
    public static String getSchemeUrl(String path) {
        if (!TextUtils.isEmpty(path)) {
            String[] strings = path.split("url=");
            if (strings.length > 1) {
                String url = strings[1];
                if (!TextUtils.isEmpty(url) && (url.startsWith("http://")
                        || url.startsWith("https://") || url.startsWith("/"))) {
                    return url;
                }
            }
            Uri uri = Uri.parse(path);
            return uri.getQueryParameter("url");
        }
        return path;
    }

    /**
     * Get the H5 interface with SYMBOL COLOR parameters (including language / font / theme)
     */
    public static String getDefaultParamIncludeSymbolColor() {
        // The '#' is encoded here with Uri.encode because this string is built by hand; in
        // addParam, Uri.Builder does the encoding.
        String defaultParam = getDefaultParam();
        StringBuilder builder = new StringBuilder(defaultParam);

        if (SPUtility.getBoolean2SP("isRed")) {
            builder.append("&positiveColor=" + Uri.encode("#00b07c"));
            builder.append("&negativeColor=" + Uri.encode("#ff5353"));
        } else {
            builder.append("&positiveColor=" + Uri.encode("#ff5353"));
            builder.append("&negativeColor=" + Uri.encode("#00b07c"));
        }


        return builder.toString();
    }

    /**
     * Returns "" rather than null when the object is null, the key is empty or absent, or
     * getString throws, so callers need no null check.
     */
    public static String getStringByName(JSONObject dataJson, String jsonStr) {
        String result = "";
        if (dataJson != null && !TextUtils.isEmpty(jsonStr) && dataJson.has(jsonStr)) {
            try {
                result = dataJson.getString(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Values are kept as raw, undecoded text. For a=b=c only the text between the first and second
     * '=' is kept, so a maps to b. A repeated key keeps its last value, a bare key maps to "", and
     * a URL without a query gives an empty map.
     */
    public static Map<String, String> parUrlParam(String url) {
        Map<String, String> map = new HashMap<>();
        String extractQuery = extractQuery(url);
        if (extractQuery != null) {
            String[] split = extractQuery.split("&");
            for (String str : split) {
                String[] strs = str.split("=");
                if (strs.length > 1) {
                    map.put(strs[0], strs[1]);
                } else {
                    if (strs[0] != "") {// neglect "" this situation
                        map.put(strs[0], "");
                    }
                }
            }
        }
        return map;
    }

    /**
     * Returns the text between the first and any second '?', or null when there is none, so a
     * trailing '?' also gives null. A '#' fragment is not removed, so it stays inside the last
     * value.
     */
    private static String extractQuery(String url) {

        String query = url.trim();
        String[] split = query.split("\\?");
        return (query.length() > 1 && split.length > 1 && split[1] != null) ? split[1] : null;
    }

}
