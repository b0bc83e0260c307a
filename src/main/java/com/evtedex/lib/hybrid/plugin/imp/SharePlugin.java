/*
 * Turns a page's share request into a native share. The JSON fields are copied into instance
 * fields, a small icon and, for image shares, a large image are loaded as bitmaps, and the result
 * is handed to the matching registered share channel. handlerRequest fills the state, loadBitmap
 * fetches each picture, prepareAndShare chains the second load after the first, and doShare builds
 * the content and replies to the page. These steps share the fields, so each request overwrites
 * whatever an earlier one left behind.
 */
package com.evtedex.lib.hybrid.plugin.imp;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.share.CodeException;
import com.evtedex.commonlib.share.ShareContent;
import com.evtedex.commonlib.share.ShareContentType;
import com.evtedex.commonlib.share.ShareListener;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.lib.hybrid.R;
import com.evtedex.lib.hybrid.callback.HyResponseCallBack;
import com.evtedex.lib.hybrid.plugin.HyPlugin;
import com.evtedex.lib.hybrid.webview.HyView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 分享功能
 *
 */

public class SharePlugin implements HyPlugin {
    /**
     * Accepts bbae.com, bbaecache.com and bbaepro.com, with or without subdomains:
     * "img.bbaepro.com" matches, but "xbbae.com" and "evtedex.com.cn" do not.
     */
    public static final String MATCH = "^(?:[^/]+\\.)?(?:bbae(?:cache|pro)?)\\.com$";

    /**
     * Maps the numeric channel keys sent by the page to the share ids used by ShareType; keys not
     * listed here are used as share ids directly.
     */
    private static final Map<String, String> channelNames = new HashMap<>();

    static {
        channelNames.put("1", "qq");
        channelNames.put("2", "wechat_timeline");
        channelNames.put("3", "wechat_friends");
        channelNames.put("4", "sina");
        channelNames.put("5", "system");
    }

    private String channelKey;  //自定义的渠道对应key
    private int type;           //1: 链接 2：图片
    private int iconType;       //默认图标类型  支持1和2
    private String iconUrl;     //自定义分享小icon
    private String imageData;   //自定义分享大图
    private String title;       //自定义分享业务 标题
    private String content;     //自定义分享业务 内容
    private String url;         //自定义分享 需要分享的URL

    /**
     * Resolved from channelKey through channelNames, then compared with each ShareType's
     * getShareId() in doShare.
     */
    private String shareChannel; //渠道
    private ShareContentType contentType; //分享类型 图片或者URI
    private Bitmap[] bitmaps; //图片  0 icon 1 data图片

    @Override
    public void handlerRequest(Object data, final HyResponseCallBack JsBack, final HyView view) {
        // The payload must be a JSONObject and the WebView's context must be an Activity, because
        // the share builder and the result toasts both take that Activity.
        if (data == null || !(data instanceof JSONObject) || view.getWebView() == null || view.getWebView().getContext() == null || !(view.getWebView().getContext() instanceof Activity)) {
            JsBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        try {

            channelKey = ((JSONObject) data).optString("channel");
            // "type" is read with getInt, so a missing or non-numeric value throws and the catch
            // below answers failure. The other fields use opt reads and fall back to empty strings
            // or 0.
            type = ((JSONObject) data).getInt("type");
            iconType = ((JSONObject) data).optInt("iconType");
            iconUrl = ((JSONObject) data).optString("iconUrl");
            imageData = ((JSONObject) data).optString("imageData");
            title = ((JSONObject) data).optString("title");
            content = ((JSONObject) data).optString("content");
            url = ((JSONObject) data).optString("url");

            final Activity activity = (Activity) view.getWebView().getContext();
            // For example, channel "5" becomes "system", while an unmapped value such as "7" is
            // passed on unchanged; an absent channel gives an empty share id.
            shareChannel = channelNames.get(channelKey);
            if (shareChannel == null) {
                shareChannel = channelKey;
            }
            // Any type other than 1 or 2 keeps DEFAULT, and prepareAndShare then treats it like a
            // link share that carries only the icon.
            contentType = ShareContentType.DEFAULT;
            if (type == 1) {
                contentType = ShareContentType.WEB;
            } else if (type == 2) {
                contentType = ShareContentType.IMAGE;
            }
            // Slot 0 holds the icon and slot 1 the large image; a new array is made for each
            // request, so bitmaps from a previous request are not reused.
            bitmaps = new Bitmap[2];
            if (!TextUtils.isEmpty(iconUrl)) {
                loadBitmap(iconUrl, new CallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        bitmaps[0] = bitmap;
                        prepareAndShare(activity, JsBack);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed icon load is not fatal: the built-in icon chosen by iconType
                        // replaces it and the share continues.
                        loadDefaultIcon(view.getWebView().getResources());
                        prepareAndShare(activity, JsBack);
                    }
                });

            } else {
                loadDefaultIcon(view.getWebView().getResources());
                prepareAndShare(activity, JsBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsBack.callback(HyDataUtil.getHyFailData());
        }

    }


    /**
     * Only image shares (type 2) need a second bitmap. They fail when imageData is empty or cannot
     * be loaded, while every other type goes straight to doShare with the icon alone.
     */
    private void prepareAndShare(Activity activity, HyResponseCallBack JsBack) {
        if (type == 2) {
            if (!TextUtils.isEmpty(imageData)) {
                loadBitmap(imageData, new CallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        bitmaps[1] = bitmap;
                        doShare(activity, JsBack);
                    }

                    @Override
                    public void onFail(Exception e) {
                        JsBack.callback(HyDataUtil.getHyFailData());
                    }
                });
            } else {
                JsBack.callback(HyDataUtil.getHyFailData());
            }
        } else {
            doShare(activity, JsBack);
        }

    }

    private void doShare(final Activity activity, HyResponseCallBack JsBack) {
        // The share switch in BbEnv can turn sharing off; the page is then told failure before any
        // content is built.
        if (BbEnv.getBbSwitch().closeShare) {
            JsBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        // Link and default shares send the icon from slot 0, while image shares send the large
        // image from slot 1.
        Bitmap mShareBitmap = bitmaps[0];
        if (this.type == 2) {
            mShareBitmap = bitmaps[1];
        }
        ShareContent shareContent = new ShareType.Builder(shareChannel, activity)
                .setTitle(title)
                .setContentType(contentType)
                .setContent(content)
                .setURL(url)
                .setImageBitMap(mShareBitmap)
                .setShareListener(new ShareListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort(activity, R.drawable.toast_symbol_ok,
                                activity.getString(R.string.share_sucess));

                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The cancel text is the default message; only the four CodeException
                        // codes below replace it with a message about an app that is missing or
                        // does not support the share.
                        String shareFailResult = activity.getString(R.string.share_cancle);
                        if (e instanceof CodeException) {
                            CodeException exception = (CodeException) e;
                            if (exception.errorCode == CodeException.ErrorCode.WINXIN_NOT_INSTALLED) {
                                shareFailResult = activity.getString(R.string.share_weixin_not_install);

                            } else if (exception.errorCode == CodeException.ErrorCode.WINXIN_TIMELINE_NOT_SUPPORT) {
                                shareFailResult = activity.getString(R.string.share_weixin_timeline_not_support);

                            } else if (exception.errorCode == CodeException.ErrorCode.QQ_NOT_INSTALLED) {
                                shareFailResult = activity.getString(com.evtedex.commonlib.R.string.share_qq_not_install);

                            } else if (exception.errorCode == CodeException.ErrorCode.WEIBO_NOT_INSTALLED) {
                                shareFailResult = activity.getString(com.evtedex.commonlib.R.string.share_weibo_not_install);
                            }
                        }

                        ToastUtils.showShort(activity, R.drawable.toast_symbol_cancle
                                , shareFailResult);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(activity, R.drawable.toast_symbol_cancle
                                , activity.getString(R.string.share_cancle));

                    }
                })
                .create();

        // The content goes to the first registered ShareType whose id equals shareChannel. If the
        // list is null or empty, or no id matches, nothing is shared.
        List<ShareType> defaultShareTypes = BbEnv.getIns().getDefaultShareType();

        if (defaultShareTypes != null && defaultShareTypes.size() > 0) {
            for (int i = 0; i < defaultShareTypes.size(); i++) {
                ShareType shareType = defaultShareTypes.get(i);
                if (shareType.getShareId() != null && shareType.getShareId().equals(shareChannel)) {
                    shareType.onShare(shareContent);
                    break;
                }
            }
        }
        // The page gets success as soon as the share is dispatched, or skipped for lack of a
        // match, not when the share finishes; the user learns the outcome only through the toasts
        // in the listener above.
        JsBack.callback(HyDataUtil.getHySuccessData());
    }

    private void loadDefaultIcon(Resources resources) {
        // iconType 2 selects the artboard drawable; 1, 0 (absent) and every other value select the
        // icon drawable.
        if (iconType == 1) {
            bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.icon);
        } else if (iconType == 2) {
            bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.artboard);
        } else {
            bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.icon);
        }
    }

    /**
     * Accepts two kinds of source. A data URI is decoded from the Base64 text after its first
     * comma and delivered at once on the calling thread. Any other URL must have a host matching
     * MATCH and is fetched with the client from getOkHttpClient(15L), with its result delivered on
     * the main thread.
     */
    private void loadBitmap(final String iconUrl, final CallBack callback) {
        try {
            if (iconUrl.startsWith("data")) {
                // A data URI without a comma throws here, and the outer catch turns that into
                // onFail.
                byte[] bytes = Base64.decode(iconUrl.split(",")[1], Base64.DEFAULT);
                callback.onSuccess(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            } else {
                Uri uri = Uri.parse(iconUrl);
                // A URI without a host gives null here, which makes Pattern.matches throw; that
                // also ends in onFail through the outer catch.
                String host = uri.getHost();
                // Hosts outside MATCH are refused before any request is made.
                if (!Pattern.matches(MATCH, host)) {
                    callback.onFail(new Exception());
                    return;
                }
                Request.Builder builder = new Request.Builder().url(iconUrl);
                ApiWrapper.getInstance().getOkHttpClient(15L).newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // OkHttp calls back on a background thread, so both outcomes are posted to
                        // the main looper, where the Activity and toast work in the callbacks
                        // runs.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(new Exception());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        boolean ok = false;
                        Bitmap decoded = null;
                        try {
                            // A non-2xx status leaves ok false and reports failure. An exception
                            // while decoding is thrown before ok is set, so it is printed and also
                            // reports failure.
                            if (response.isSuccessful()) {
                                InputStream inputStream = response.body().byteStream();
                                decoded = BitmapFactory.decodeStream(inputStream);
                                ok = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the response whether decoding succeeded
                            // or threw.
                            response.close();
                        }
                        final boolean success = ok;
                        final Bitmap bitmap = decoded;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // If the success handler, which runs the rest of the share flow,
                                // throws, the exception is caught here and turned into onFail.
                                try {
                                    if (!success) {
                                        callback.onFail(new Exception());
                                    } else {
                                        callback.onSuccess(bitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFail(new Exception());
                                }
                            }
                        });

                    }
                });

            }
        } catch (Exception e) {
            // Any synchronous failure, including one thrown from a callback invoked above, ends
            // here as onFail with a new Exception; the original cause is only printed.
            e.printStackTrace();
            callback.onFail(new Exception());
        }

    }

    @Override
    public String getPluginName() {
        return "Share";
    }

    @Override
    public int getPluginVersion() {
        return 3;
    }

    /**
     * Receives the loaded bitmap or a failure from loadBitmap; the exception passed to onFail
     * never carries the underlying cause.
     */
    interface CallBack {

        void onSuccess(Bitmap bitmap);

        void onFail(Exception e);
    }
}
