/*
 * Maps string routes, each the main scheme followed by "://" and a path, to screens and opens
 * them. Every sendScheme overload fills in defaults and ends in the seven-argument version. That
 * version first hands the call to the registered interceptors and, only if none of them consumes
 * it, builds an ACTION_VIEW intent for the route. The interceptors live in one static list shared
 * by the whole process, so registration order decides which one handles a route or answers
 * getSchemeClass. Bundle extras, flags, map values and an optional data Uri are then applied to
 * the intent in that order.
 */
package com.evtedex.commonlib.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.ITrackPageSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unused", "rawtypes"})
public class SchemeDispatcher {
    // Each route is built once, when the class is loaded, from BbEnv.getMainScheme(); if that
    // method returns s, this field holds s + "://app/main". The fields are not final, so other
    // code can reassign them, and a later change of the main scheme is not reflected in them.
    public static String APP_MAIN = BbEnv.getMainScheme() + "://app/main";
    public static String APP_CHANGEADDRESS = BbEnv.getMainScheme() + "://app/AddressUpdateActivity";
    public static String APP_UPDATECARD = BbEnv.getMainScheme() + "://app/IdentityUpdateActivity";
    public static String APP_HELP_CENTER = BbEnv.getMainScheme() + "://app/help_center";
    public static String APP_SHARE_PIC = BbEnv.getMainScheme() + "://app/share_pic";
    public static String APP_SHARE_STOCK_PIC = BbEnv.getMainScheme() + "://app/share_stock_pic";
    public static String APP_SHARE_REPORT_PIC = BbEnv.getMainScheme() + "://app/share_report_pic";
    public static String APP_SHARE_CONTENT = BbEnv.getMainScheme() + "://app/share_content";
    public static String APP_GUIDE = BbEnv.getMainScheme() + "://app/guide";
    public static String APP_PDF_VIEW = BbEnv.getMainScheme() + "://app/pdf";
    public static String ACTIVITY_TROJAN = BbEnv.getMainScheme() + "://activity/trojan";

    // Interceptor maps and getSchemeClass look routes up by the whole string, so a route must be
    // passed exactly as defined here, with no added query or trailing slash.
    public static String MARTKET_STOCKDETAIL = BbEnv.getMainScheme() + "://market/stockdetail";
    public static String MARKET_DX_FEED_INTRODUCTION = BbEnv.getMainScheme() + "://market/dx_feed_introduction";
    public static String MARTKET_ETFDETAIL = BbEnv.getMainScheme() + "://market/etfdetail";
    public static String MARKET_OPTION_DETAIL = BbEnv.getMainScheme() + "://market/option_detail";

    public static String START_LAUNCHER = BbEnv.getMainScheme() + "://start/launcher";
    public static String START_ACTION = BbEnv.getMainScheme() + "://start/action";

    public static String USER_MAIN = BbEnv.getMainScheme() + "://userset/main";
    public static String USER_VERIFY_MOBILE_EMALL = BbEnv.getMainScheme() + "://userset/verify/mobile_emall";
    public static String USER_CHANGE_PWD = BbEnv.getMainScheme() + "://userset/change/pwd";
    public static String USER_CHANGE_RESET_PWD = BbEnv.getMainScheme() + "://userset/change/resetPWD";
    public static String USER_CHANGEMOBILE = BbEnv.getMainScheme() + "://userset/changemobile";
    public static String USER_CHANGEEMAIL = BbEnv.getMainScheme() + "://userset/changeemail";
    public static String OPTION_OPEN_TEST = BbEnv.getMainScheme() + "://userset/optionopentest";
    public static String USER_LOGIN = BbEnv.getMainScheme() + "://userset/login";
    public static String USER_LOGIN_OLD = BbEnv.getMainScheme() + "://userset/login_old";
    public static String USER_REGISTER = BbEnv.getMainScheme() + "://userset/register";
    public static String USER_SETTING = BbEnv.getMainScheme() + "://userset/setting";
    public static String REGISTER_SUCCESS_CN = BbEnv.getMainScheme() + "://userset/register_success_cn";

    public static String PORTFOLIO_INCOME = BbEnv.getMainScheme() + "://portfolio_income";

    public static String SMART_ACCOUNT = BbEnv.getMainScheme() + "://smart/account";
    public static String SMART_INVESTMENT_STYLE_CHANGE_SAVE = BbEnv.getMainScheme() + "://smart/investment_style_first_save";
    public static String SMART_INVESTMENT_STYLE_CHANGE_PREVIEW = BbEnv.getMainScheme() + "://smart/investment_style_change";
    public static String SMART_INVESTMENT_STYLE_CONFLICT = BbEnv.getMainScheme() + "://smart/investment_style_conflict";
    public static String SMART_PERSONAL_INFO_CONFLICT = BbEnv.getMainScheme() + "://smart/personal_info_conflict";
    public static String SMART_PERSONAL_INFO_CHANGE_STYLE = BbEnv.getMainScheme() + "://smart/personal_info_change_style";

    public static String OPEN_RISK_PREVIEW = BbEnv.getMainScheme() + "://openaccount/preview";
    public static String OPEN_SIGNATURE = BbEnv.getMainScheme() + "://openaccount/signature";
    public static String WITHDRAWAL_SIGNATURE = BbEnv.getMainScheme() + "://openaccount/withdrawal_signature";
    public static String OPEN_AGREEMENT = BbEnv.getMainScheme() + "://openaccount/agreement";
    public static String OPEN_PERSONALINFO_PREVIEW = BbEnv.getMainScheme() + "://openaccount/PersonalInfoPreviewActivity";
    public static String OPEN_REQUEST = BbEnv.getMainScheme() + "://openaccount/openRequestActivity";
    /**
     * Sent by the account-opening alert when the birth country is rejected; the app routes it to
     * its main screen (no activity of its own).
     */
    /** Result alert of the account/transfer flows (MessageAlertActivity, "status" extra). */
    public static String OPEN_ALERT = BbEnv.getMainScheme() + "://openaccount/alert";
    public static String OPEN_BIRTH_COUNTRY_ERROR = BbEnv.getMainScheme() + "://openaccount/birthCountryError";
    public static String NON_PROFESSIONAL_AGREEMENT = BbEnv.getMainScheme() + "://openaccount/subscriberAgreementActivity";

    public static String TRANSFER_GUIDE = BbEnv.getMainScheme() + "://transfer/guide";
    public static String TRANSFER_HISTORY = BbEnv.getMainScheme() + "://transfer/history";
    public static String TRANSFER_DOCUMENT = BbEnv.getMainScheme() + "://transfer/document";
    public static String TRANSFER_SELECTCARD = BbEnv.getMainScheme() + "://transfer/selectCard";
    public static String TRANSFER_SELECT_TYPE = BbEnv.getMainScheme() + "://transfer/select_type";
    public static String TRANSFER_ACH_TRANSFER = BbEnv.getMainScheme() + "://transfer/achtransfer";
    public static String TRANSFER_RTP_ACH_TRANSFER = BbEnv.getMainScheme() + "://transfer/rtp_ach_transfer";
    public static String TRANSFER_ACH_REQUEST = BbEnv.getMainScheme() + "://transfer/achrequest";
    /** ACH binding preview (BindAchPreviewActivity); registered only by the legacy interceptor. */
    public static String TRANSFER_ACH_PREVIEW = BbEnv.getMainScheme() + "://transfer/achpreview";
    public static String TRANSFER_MANUALLY_BINA_ACH = BbEnv.getMainScheme() + "://transfer/ach_manually_bind_ach";

    public static String ACCOUNT_POSITION = BbEnv.getMainScheme() + "://account/position";
    public static String ACCOUNT_WELFARE = BbEnv.getMainScheme() + "://account/welfare";
    public static String ACCOUNT_CALL_INFO = BbEnv.getMainScheme() + "://account/call";
    public static String ACCOUNT_MARGIN_INTRODUCE = BbEnv.getMainScheme() + "://account/marginintroduce";
    public static String ACCOUNT_OPTION_INTRODUCE = BbEnv.getMainScheme() + "://account/option_introduce";
    public static String ACCOUNT_OPTION_DETAIL_POSITION = BbEnv.getMainScheme() + "://account/option_detail_position";
    public static String ACCOUNT_SYMBOL_DETAIL_POSITION = BbEnv.getMainScheme() + "://account/symbol_detail_position";
    public static String ACCOUNT_SYMBOL_MULTILEG_DETAIL_POSITION = BbEnv.getMainScheme() + "://account/multileg_position_detail";
    public static String ACCOUNT_PROTOCOL = BbEnv.getMainScheme() + "://account/protocol";
    public static String ACCOUNT_OPTION_OPEN_AGREEMENT = BbEnv.getMainScheme() + "://account/option_open_agreement";

    public static String USERACCOUNT_MESSAGE_DETAIL = BbEnv.getMainScheme() + "://useraccount/message_detail";

    public static String TRADE_RECORD = BbEnv.getMainScheme() + "://trade/record";
    public static String TRADE_GFV = BbEnv.getMainScheme() + "://trade/gfv";
    public static String TRADE_MARGIN_BUY = BbEnv.getMainScheme() + "://trade/margin_buy";
    public static String TRADE_MARGIN_SELL = BbEnv.getMainScheme() + "://trade/margin_sell";
    public static String TRADE_CASH_BUY = BbEnv.getMainScheme() + "://trade/cash_buy";
    public static String TRADE_CASH_SELL = BbEnv.getMainScheme() + "://trade/cash_sell";
    public static String TRADE_MARGIN_SHORT = BbEnv.getMainScheme() + "://trade/margin_short";
    public static String TRADE_MARGIN_COVER = BbEnv.getMainScheme() + "://trade/margin_cover";
    public static String TRADE_CASH_COVER = BbEnv.getMainScheme() + "://trade/cash_cover";

    public static String TRADE_OPTION = BbEnv.getMainScheme() + "://trade/option_list";
    public static String TRADE_SPREAD_RATIO = BbEnv.getMainScheme() + "://trade/spread_ratio";
    public static String TRADE_OPTION_MAIN = BbEnv.getMainScheme() + "://trade/option_main";
    public static String TRADE_OPTION_PACKAGEDETAIL = BbEnv.getMainScheme() + "://trade/option_package_detail";
    public static String TRADE_OPTION_COMBIATION_BUY = BbEnv.getMainScheme() + "://trade/option_combination_buy";
    public static String TRADE_OPTION_COMBIATION_SELL = BbEnv.getMainScheme() + "://trade/option_combination_sell";
    public static String TRADE_OPTION_MARGIN_BUY = BbEnv.getMainScheme() + "://trade/option_margin_buy";
    public static String TRADE_OPTION_MARGIN_SELL = BbEnv.getMainScheme() + "://trade/option_margin_sell";
    public static String TRADE_OPTION_CASH_BUY = BbEnv.getMainScheme() + "://trade/option_cash_buy";
    public static String TRADE_OPTION_CASH_SELL = BbEnv.getMainScheme() + "://trade/option_cash_sell";
    public static String TRADE_OPTION_PRE_BUY = BbEnv.getMainScheme() + "://trade/option_pre_buy";
    public static String TRADE_STOCK = BbEnv.getMainScheme() + "://trade/stock";

    // This route is a prefix of TRADE_MULTIOPTION_PAGE, but because lookups compare whole strings
    // the two never match each other.
    public static String TRADE_OPTION_PAGE = BbEnv.getMainScheme() + "://trade/option";

    public static String TRADE_MULTIOPTION_PAGE = BbEnv.getMainScheme() + "://trade/option/multi";

    public static String LOCK_PATTERN = BbEnv.getMainScheme() + "://lock/pattern";

    public static String HYBRID_BASE = BbEnv.getMainScheme() + "://hybrid/base";
    public static String HYBRID_FLUTTER_BASE = BbEnv.getMainScheme() + "://hybrid/flutter";

    public static String HYBRID_FLUTTER_DISABLE_SIDE_SLIP_BASE = BbEnv.getMainScheme() + "://hybrid/disable_side_slip_flutter";

    public static String ACCOUNT_CLIENTDETAIL = BbEnv.getMainScheme() + "://account/clientdetail";

    public static String THIRD_MANAGER = BbEnv.getMainScheme() + "://third/manager";
    public static String MODIFY_PASSWORD_THIRD = BbEnv.getMainScheme() + "://third/modify_password";
    public static String FRAGMENT_THIRD_DETAIL = BbEnv.getMainScheme() + "://third/detail";
    public static String FRAGMENT_THIRD_BIND_EXISTS = BbEnv.getMainScheme() + "://third/bind_exists";

    public static String FRAGMENT_IDENTITY_LEVEL = BbEnv.getMainScheme() + "://account/fragment_identity_level";
    public static String FRAGMENT_WITHDRAWAL_VERIFY = BbEnv.getMainScheme() + "://account/fragment_withdrawal_verify";
    public static String FRAGMENT_PLAN_DEPOSIT = BbEnv.getMainScheme() + "://account/fragment_pre_deposit";

    public static String FRAGMENT_OFFER_EMAIL = BbEnv.getMainScheme() + "://login/offer_email";
    public static String FRAGMENT_COMPLETE_EMAIL = BbEnv.getMainScheme() + "://login/complete_email";
    public static String FRAGMENT_COMPLETE_MOBILE = BbEnv.getMainScheme() + "://login/complete_mobile";

    public static String COI_DOCUMENTS_UPLOAD = BbEnv.getMainScheme() + "://account/coi_documents_upload";
    public static String COI_DOCUMENTS_UPDATE = BbEnv.getMainScheme() + "://account/coi_documents_update";
    public static String W8_BEN_UPDATE_NOTICE = BbEnv.getMainScheme() + "://account/w8_ben_update_notice";
    public static String W8_BEN_PDF = BbEnv.getMainScheme() + "://account/w8_ben_pdf";

    public static String CUSTOM_CAMERA = BbEnv.getMainScheme() + "://util/custom_camera";
    public static String WAF_CAPTCHA_RESOLVER = BbEnv.getMainScheme() + "://base/waf_captcha_resolver";
    public static String WEB_LOGIN = BbEnv.getMainScheme() + "://webLogin";
    
    // The host here is "app_", not the "app" used by the APP_ routes, so exact comparisons keep it
    // distinct from them.
    public static String APP_SEARCH = BbEnv.getMainScheme() + "://app_/search";


    /**
     * use interface to extend the scheme we want to change.
     */
    private static final List interceptors = new ArrayList();

    // Contract for a router: interceptScheme receives every argument of a dispatch and returns
    // true when it has handled the route, which stops the remaining interceptors and the default
    // intent. getInterceptMap exposes that router's route-to-class table, which getSchemeClass
    // reads and updateIntercepterValue writes in place, so the map must be mutable if the latter
    // is used.
    public interface SchemeIntercept {
        boolean interceptScheme(Context context, String schema, Bundle bundle, int flag,
                                int requestCode, Map<String, Object> map, Uri data);

        Map<String, Class> getInterceptMap();
    }

    /**
     * 处理Bundle, 将Log Context塞个key进去
     */
    private static Bundle attachTrackPageSource(Context context, Bundle bundle) {
        // Only a context that implements ITrackPageSource contributes a name; a null or empty name
        // leaves the bundle as it was, so a null bundle stays null.
        if (context instanceof ITrackPageSource) {
            String pageName = ((ITrackPageSource) context).trackPageSourceName();
            if (!TextUtils.isEmpty(pageName)) {
                // A new bundle is created only when there is a name to store; a caller's non-null
                // bundle is changed in place, so the key also reaches the default intent built
                // later in sendScheme.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("x_track_page_source", pageName);
            }
        }

        return bundle;
    }


    //put value
    private static void putIntentValue(Intent intent, String key, Object value) {
        // A null intent, key or value is skipped silently rather than stored as a null extra.
        if (intent == null || value == null || key == null) {
            return;
        }

        // Boxed primitives and String are tested before Serializable because they all implement
        // Serializable; this order sends each of them through its own typed putExtra overload.
        if (value instanceof Byte) {
            intent.putExtra(key, ((Byte) value).byteValue());
        } else if (value instanceof Short) {
            intent.putExtra(key, ((Short) value).shortValue());
        } else if (value instanceof Integer) {
            intent.putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            intent.putExtra(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            intent.putExtra(key, ((Float) value).floatValue());
        } else if (value instanceof Double) {
            intent.putExtra(key, ((Double) value).doubleValue());
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Character) {
            intent.putExtra(key, ((Character) value).charValue());
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            // Any other type throws. When reached from sendScheme, this exception is caught by its
            // try block, so the launch is abandoned and only a stack trace is printed.
            throw new RuntimeException("map values only support basic type");
        }
    }

    /**
     * put simple value to a Intent.
     */
    public static void putIntentMapValues(Intent intent, Map<String, Object> values) {
        // A null or empty map is a no-op. Values are written in the map's iteration order, and any
        // key already present in the intent, such as one from a bundle added earlier, is
        // overwritten.
        if (intent == null || values == null || values.size() == 0) {
            return;
        }

        Set<String> keyset = values.keySet();
        Object value;
        for (String key : keyset) {
            // Each key is looked up again with get; a key mapped to null produces no extra because
            // putIntentValue skips null values.
            value = values.get(key);
            putIntentValue(intent, key, value);
        }
    }

    public static void registerSchemeIntercept(SchemeIntercept intercept) {
        // Interceptors are appended, so one registered earlier is asked first and wins when routes
        // overlap. Nothing prevents adding the same instance twice, in which case it is asked
        // twice. The list is a plain ArrayList, so registering or removing while a dispatch loop
        // iterates it can throw ConcurrentModificationException.
        interceptors.add(intercept);
    }

    public static void removeSchemeIntercept(SchemeIntercept intercept) {
        // Removes the first occurrence matched by equals; an instance that was never registered is
        // ignored.
        interceptors.remove(intercept);
    }

    public static List<SchemeIntercept> getSchemeInterceptList() {
        // Returns the shared list itself, not a copy, so changes made through it affect every
        // later dispatch and lookup.
        return interceptors;
    }

    public static Class getSchemeClass(String scheme) {
        // The exact route is looked up in each interceptor's map in registration order, and the
        // first match is returned. Null comes back for an empty route, for no interceptors, or
        // when no map contains the route. A route mapped to null also returns null and ends the
        // search, since containsKey is true for it.
        if (!TextUtils.isEmpty(scheme) && interceptors != null && interceptors.size() > 0) {
            SchemeIntercept schemeIntercept;
            Map<String, Class> map;
            Iterator iterator = interceptors.iterator();
            while (iterator.hasNext()) {
                schemeIntercept = (SchemeIntercept) iterator.next();
                map = schemeIntercept.getInterceptMap();
                if (map != null && map.containsKey(scheme)) {
                    return map.get(scheme);
                }
            }
        }
        return null;
    }

    public static void updateIntercepterValue(String scheme, Class target) {
        // Replaces the target class only where the route is already a key. Every interceptor map
        // holding it is updated, not just the first, and a route that no map contains is not
        // added. An empty route or a null target does nothing.
        if (!TextUtils.isEmpty(scheme) && target != null && interceptors.size() > 0) {
            SchemeIntercept schemeIntercept;
            Map<String, Class> map;
            Iterator iterator = interceptors.iterator();
            while (iterator.hasNext()) {
                schemeIntercept = (SchemeIntercept) iterator.next();
                map = schemeIntercept.getInterceptMap();
                if (map != null && map.containsKey(scheme)) {
                    map.put(scheme, target);
                }
            }
        }
    }

    /**
     * @return true表示跳转被拦截
     */
    public static boolean interceptScheme(Context activity, String schema, Bundle bundle,
                                          int flag, int requestCode, Map<String, Object> map, Uri data) {
        // The page-source key is attached before any interceptor runs, so each one sees it in the
        // bundle it receives.
        bundle = attachTrackPageSource(activity, bundle);

        if (interceptors != null && interceptors.size() > 0) {
            Iterator iterator = interceptors.iterator();
            while (iterator.hasNext()) {
                SchemeIntercept schemeIntercept = (SchemeIntercept) iterator.next();
                // The first interceptor returning true ends the loop; later interceptors are not
                // asked and the caller skips its own launch.
                if (schemeIntercept.interceptScheme(activity, schema, bundle, flag,
                        requestCode, map, data)) {
                    return true;
                }
            }
        }

        // False means no interceptor handled the route, and sendScheme goes on to build its
        // default intent.
        return false;
    }


    // The cast to Context selects the six-argument Context overload; without it this call would
    // resolve to this same method and recurse.
    public static void sendScheme(Activity activity, String schema, Bundle bundle, int flag, int requestCode, Map<String, Object> map) {
        sendScheme((Context) activity, schema, bundle, flag, requestCode, map);
    }

    public static void sendScheme(Activity activity, String scheme, Bundle bundle) {
        // Shorter overloads fill in defaults: flag 0 sets no flags, requestCode -1 asks for no
        // result, and a null map or data adds nothing.
        sendScheme(activity, scheme, bundle, 0, -1, null);
    }

    public static void sendScheme(Activity activity, String scheme, Bundle bundle, int flag) {
        sendScheme(activity, scheme, bundle, flag, -1, null);
    }

    public static void sendScheme(Activity activity, String scheme, int flag) {
        sendScheme(activity, scheme, null, flag, -1, null);
    }

    public static void sendScheme(Activity activity, String scheme) {
        sendScheme(activity, scheme, null, 0, -1, null);
    }

    // The requestCode comes before the route here, which keeps this overload distinct from the
    // (Activity, String, int) form, where the int is a flag.
    public static void sendScheme(Activity activity, int requestCode, String scheme, Bundle bundle) {
        sendScheme(activity, scheme, bundle, 0, requestCode, null);
    }

    public static void sendScheme(Activity activity, int requestCode, String scheme) {
        sendScheme(activity, scheme, null, 0, requestCode, null);
    }

    public static void sendScheme(Activity activity, String scheme, int flag, Uri data) {
        // Overloads taking a Uri pass it through as data, which later replaces the Uri parsed from
        // the route on the default intent.
        sendScheme(activity, scheme, null, flag, -1, null, data);
    }

    public static void sendScheme(Activity activity, String scheme, Bundle bundle, int flag, Uri data) {
        sendScheme(activity, scheme, bundle, flag, -1, null, data);
    }

    public static void sendScheme(Context context, String scheme) {
        sendScheme(context, scheme, null, 0, -1, null);
    }

    // With a context that is not an Activity, the requestCode reaches the final method but is not
    // used, because only an Activity can start for a result.
    public static void sendScheme(Context context, int requestCode, String scheme, Bundle bundle) {
        sendScheme(context, scheme, bundle, 0, requestCode, null);
    }

    public static void sendScheme(Context context, String scheme, Bundle bundle) {
        sendScheme(context, scheme, bundle, 0, -1, null);
    }

    public static void sendScheme(Context context, String scheme, Bundle bundle, int flag) {
        sendScheme(context, scheme, bundle, flag, -1, null);
    }

    public static void sendScheme(Context context, String scheme, int flag) {
        sendScheme(context, scheme, null, flag, -1, null);
    }

    public static void sendScheme(Context context, int requestCode, String scheme) {
        sendScheme(context, scheme, null, 0, requestCode, null);
    }

    /********************************* Map 参数扩展 *********************************/
    public static void sendScheme(Activity activity, String scheme, Map<String, Object> map, int flag) {
        // Map overloads pass values that putIntentMapValues turns into extras; a value of an
        // unsupported type abandons the launch.
        sendScheme(activity, scheme, null, flag, -1, map);
    }

    public static void sendScheme(Activity activity, Map<String, Object> map, String scheme) {
        sendScheme(activity, scheme, null, 0, -1, map);
    }

    public static void sendScheme(Activity activity, int requestCode, String scheme, Map<String, Object> map) {
        sendScheme(activity, scheme, null, 0, requestCode, map);
    }

    // Map参数写法
    public static void sendScheme(Context context, int requestCode, String scheme, Map<String, Object> map) {
        sendScheme(context, scheme, null, 0, requestCode, map);
    }

    public static void sendScheme(Context context, String scheme, Map<String, Object> map, int flag) {
        sendScheme(context, scheme, null, flag, -1, map);
    }

    public static void sendScheme(Context context, Map<String, Object> map, String scheme) {
        sendScheme(context, scheme, null, 0, -1, map);
    }
    /********************************* Map 参数扩展 *********************************/

    /**
     * 根据scheme启动对应页面,启动前先交给拦截器处理
     *
     * @param requestCode startActivityForResult的requestCode
     * @param scheme      跳转目标activity的scheme
     * @param bundle      A Bundle with additional information about the intent to be started.
     * @param flag        应该设置在intent的flag
     * @param map         map,key只支持String value支持基本类型以及Character String Serializable
     */
    public static void sendScheme(Context activity, String scheme, Bundle bundle,
                                  int flag, int requestCode, Map<String, Object> map) {
        // Delegates with no data Uri, so the intent keeps the data parsed from the route.
        sendScheme(activity, scheme, bundle, flag, requestCode, map, null);
    }

    public static void sendScheme(Context activity, String scheme, Bundle bundle,
                                  int flag, int requestCode, Map<String, Object> map, Uri data) {
        // An empty route or a null context throws before any interceptor runs, and this throw is
        // outside the try, so it reaches the caller.
        if (TextUtils.isEmpty(scheme) || activity == null) {
            throw new RuntimeException("activity or scheme is null!");
        } else if (!interceptScheme(activity, scheme, bundle, flag, requestCode, map, data)) {
            // Everything after interception is wrapped so that failures are printed and swallowed,
            // including ActivityNotFoundException when nothing matches the route and the exception
            // from an unsupported map value. The caller gets no signal that nothing opened.
            try {
                // ACTION_VIEW with the route as its data lets Android resolve it through the
                // intent filters of declared activities; a route such as MARTKET_STOCKDETAIL opens
                // whichever activity filters on that scheme, host and path.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                // setFlags replaces the whole flag set rather than adding to it; 0 is treated as
                // no flags.
                if (flag != 0) {
                    intent.setFlags(flag);
                }
                // Map values are applied after the bundle, so a map key equal to a bundle key
                // wins.
                if (map != null) {
                    putIntentMapValues(intent, map);
                }

                // setData replaces the Uri parsed from the route, so when data is given the system
                // resolves the target by data alone. In that case the route was used only for the
                // interceptors and the empty check.
                if (data != null) {
                    intent.setData(data);
                }

                // An Activity context starts for a result with requestCode; a negative code such
                // as the default -1 behaves like a plain start.
                if (activity instanceof Activity) {
                    Activity act = (Activity) activity;
                    act.startActivityForResult(intent, requestCode);
                } else {
                    // Starting from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK; addFlags keeps any flags set above.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
