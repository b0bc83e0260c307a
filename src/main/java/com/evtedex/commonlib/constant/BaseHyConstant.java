/*
 * Keys and relative page paths for hybrid web pages. withHost prefixes a path with
 * DeURLConstant.JMSHost and then appends key/value pairs as a query string.
 */
package com.evtedex.commonlib.constant;

public class BaseHyConstant {
    public static final String HY_URL_PARAM = "hy_url_param";
    public static final String HY_TITLE = "hy_title";
    public static final String HY_DATA = "hy_data";
    public static final String HY_URL = "hy_url";
    public static final String HY_ACCESS_TOKEN = "hy_access_token";
    public static final String HY_NEED_COLOR = "hy_need_color";
    public static final String HY_NEED_CLOSE_ICON = "hy_need_close_icon";
    public static final String HY_BRID_ACTIVITY_PAGE = "hy_activity_page";
    public static final String HY_BRID_DEXFEED_FOOTER = "hy_brid_dexfeed_footer";

    public static String OPEN_OPTION_URL = "m/optionLevel_v2.html";
    public static String NEWS_LIST = "m/newsList.html";
    public static String NEWS_DETAIL = "m/newsDetail.html";
    public static String NEWS_ID = "infoId";

    public static final String HY_OPEN_ACCOUNT_UPLOAD = "m/uploadFile.html";

    // Appends key/value pairs from param as a query string
    public static String withHost(String url, String... param) {
        url = String.format("%s%s", DeURLConstant.JMSHost, url);
        // A query is added only when there are at least two params. A single param is ignored and
        // the bare prefixed URL is returned.
        if (param.length > 1) {
            StringBuilder stringBuilder = new StringBuilder(url);
            stringBuilder.append("?");
            for (int i = 0; i < param.length; i += 2) {
                // A trailing key with no value is dropped. For example, params "a", "1", "b" give
                // ?a=1& with no b.
                if (i + 1 >= param.length) {
                    break;
                }
                stringBuilder.append(param[i]).append("=");
                // Each pair ends with &, so the result keeps a trailing &, as in x.html?a=1&b=2&.
                // Keys and values are appended as given, without URL encoding.
                stringBuilder.append(param[i + 1]).append("&");
            }
            return stringBuilder.toString();
        } else {
            return url;
        }
    }
}
