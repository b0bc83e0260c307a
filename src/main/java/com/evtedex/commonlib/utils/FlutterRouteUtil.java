/*
 * Starts Flutter-hosted screens by handing SchemeDispatcher.sendScheme a Flutter base scheme
 * constant and a Bundle. The Bundle holds the route name under "i1" and a parameter string under
 * "i2". Each navigation method fixes a route name and its parameter keys. The buildRouteAndParams
 * overloads encode the Bundle: either a caller-supplied string, or a JSON object built from
 * parallel key and value arrays.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.scheme.SchemeDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterRouteUtil {


    // 个人中心页面
    // cUserId=
    public static void goCommunityUserHome(Context context, String cUserId) {
        // The resulting i2 is {"cUserId": cUserId}; the same key is used by every community route
        // below that takes a user id.
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("community_user_homepage",
                        new String[]{"cUserId"},
                        new Object[]{cUserId}));
    }

    // 社区首页 -> 关注列表
    public static void goCommunityHomeFollow(Context context, String cUserId) {
        // community_home is shared by three methods that differ only in "type": "followed" here,
        // "feed" for goCommunityHomeFeed, and absent for goCommunity.
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("community_home",
                        new String[]{"cUserId", "type"},
                        new Object[]{cUserId, "followed"}));
    }

    // 社区首页 -> Feed 流
    public static void goCommunityHomeFeed(Context context, String cUserId, String order) {
        // With cUserId "42" and order "7", i2 holds cUserId "42", type "feed" and orderNumber "7".
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("community_home",
                        new String[]{"cUserId", "type", "orderNumber"},
                        new Object[]{cUserId, "feed", order}));
    }

    // 社区首页 -> 社区
    public static void goCommunity(Context context, String cUserId) {
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("community_home",
                        new String[]{"cUserId"},
                        new Object[]{cUserId}));
    }

    public static void toFollowOrderRelated(Context context, String params) {
        // params goes into i2 verbatim with no JSON encoding, so the caller must pass the
        // serialized form the route expects.
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("community_associated_order", params));
    }

    // 关注单分享
    public static void shareFollowOrder(Context context, String params) {
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("community_follow_order_share", params));
    }

    /**
     * @param context      Context
     * @param uniqId       uniqId
     * @param title        title
     * @param defaultIndex defaultIndex
     */
    public static void toTop10Investors(Context context, String uniqId, String title, int defaultIndex) {
        // defaultIndex is autoboxed to Integer and stored as a JSON number, while uniqId and title
        // stay strings.
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("community_top10_investors",
                        new String[]{"uniqId", "title", "defaultIndex"},
                        new Object[]{uniqId, title, defaultIndex}));
    }

    // 去补充邮寄地址
    public static void toUpdateMailAddress(Context context) {
        // No parameters, so i2 is the empty JSON object "{}".
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("supplement_mailing_address"));
    }

    public static void toOpenAccount(Context context) {
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("open_account"));
    }

    /**
     * 信托紧急联系人
     *
     * @param activity Context
     */
    public static void toTrustedContact(Context activity) {
        // source is fixed to "setting", so the target screen always sees this entry point.
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("trusted_contact",
                        new String[]{"source"},
                        new Object[]{"setting"}));
    }

    /**
     * 补充 ID & Document
     *
     * @param activity Context
     */
    public static void toUpdateDocuments(Context activity) {
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("update_id_documents"));
    }

    public static void toUpdateAccount(Context activity) {
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                FlutterRouteUtil.buildRouteAndParams("update_account"));
    }

    public static void toCompleteAccount(Context activity, String questionAndMarketSelection, String nextScheme) {
        // TextUtils.equals tolerates null. "2" opens disclosures with only nextScheme, while "1"
        // or "3" opens append_info carrying both values; any other value, null included, starts no
        // screen and only calls L.d. Both routes use the side-slip-disabled base and
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT.
        if (TextUtils.equals(questionAndMarketSelection, "2")) {
            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_FLUTTER_DISABLE_SIDE_SLIP_BASE,
                    FlutterRouteUtil.buildRouteAndParams("disclosures",
                            new String[]{"nextScheme"},
                            new Object[]{nextScheme}), Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        } else if (TextUtils.equals(questionAndMarketSelection, "1") || TextUtils.equals(questionAndMarketSelection, "3")) {
            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_FLUTTER_DISABLE_SIDE_SLIP_BASE,
                    FlutterRouteUtil.buildRouteAndParams("append_info",
                            new String[]{"questionAndMarketSelection", "nextScheme"},
                            new Object[]{questionAndMarketSelection, nextScheme}), Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        else L.d("toCompleteAccount: questionAndMarketSelection is " + questionAndMarketSelection);
    }

    /**
     * 社区消息中心
     *
     * @param activity
     * @param requestCode
     */
    public static void toMessageCenter(Context activity, int requestCode) {
        // requestCode is passed to the sendScheme overload that accepts it.
        SchemeDispatcher.sendScheme(activity, requestCode, SchemeDispatcher.HYBRID_FLUTTER_BASE,
                    FlutterRouteUtil.buildRouteAndParams("community_message_center"));
    }

    public static Bundle buildRouteAndParams(String router) {
        // Empty arrays make the loop run zero times, so i2 becomes "{}".
        return buildRouteAndParams(router, new String[]{}, new Object[]{});
    }


    public static Bundle buildRouteAndParams(String router, String params) {
        Bundle data = new Bundle();
        // The same "i1" and "i2" keys as the array overload are used, so both forms are read the
        // same way.
        data.putString("i1", router);
        data.putString("i2", params);
        return data;
    }

    public static Bundle buildRouteAndParams(String router, String[] key, Object[] value) {
        Bundle data = new Bundle();
        data.putString("i1", router);
        JSONObject param = new JSONObject();
        try {
            // Pairs are matched by index up to the shorter array: keys {"a","b"} with values {1}
            // produce {"a":1}.
            for (int i = 0; i < Math.min(key.length, value.length); i++) {
                // Pairs that ObjectUtil.nonNull rejects are left out of the JSON.
                if (ObjectUtil.nonNull(key[i], value[i])) {
                    param.put(key[i], value[i]);
                }
            }
        } catch (JSONException ignore) {
        }
        data.putString("i2", param.toString());
        return data;
    }

}
