/*
 * Shares a web link, an image or default content from a web page through one of the app's share
 * channels. handlerRequest copies the request into instance fields, maps the channel code to a
 * share id and the type to a content type, then loads the icon: from iconUrl when given, otherwise
 * from a built-in resource. prepareAndShare also loads the image payload for image shares.
 * showShare builds the ShareContent, hands it to the default ShareType whose id matches, and
 * replies with success. Each step reads the fields set by handlerRequest, so the plugin instance
 * holds the state of the latest request.
 */
package com.evtedex.libs.hyplugin.plugin.imp;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.ITrackPageSource;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.share.CodeException;
import com.evtedex.commonlib.share.ShareContent;
import com.evtedex.commonlib.share.ShareContentType;
import com.evtedex.commonlib.share.ShareListener;
import com.evtedex.commonlib.share.ShareType;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.libs.hyplugin.R;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.HyView;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SharePlugin implements HyPlugin {

    /**
     * Maps the numeric channel codes a page sends to share ids; handlerRequest uses unknown codes
     * as share ids unchanged.
     */
    private static final Map CHANNEL_MAP;

    static {
        CHANNEL_MAP = new HashMap();
        CHANNEL_MAP.put("1", "qq");
        CHANNEL_MAP.put("2", "wechat_timeline");
        CHANNEL_MAP.put("3", "wechat_friends");
        CHANNEL_MAP.put("4", "sina");
        CHANNEL_MAP.put("5", "system");
    }

    /**
     * Slot 0 holds the icon used for link and default shares, and slot 1 holds the picture for
     * image shares.
     */
    private Bitmap[] bitmaps;
    private int iconType;
    /**
     * Type 1 means a web share, 2 an image share, and any other value default content.
     */
    private int type;
    private String shareId;
    private ShareContentType contentType;
    private String channel;
    private String title;
    private String content;
    private String url;
    private String iconUrl;
    private String imageData;

    /**
     * Data URIs are decoded right away, so onLoaded runs before this method returns, possibly with
     * a null bitmap if the bytes are not an image. Network URLs are fetched asynchronously and
     * reported later on the main thread. Any exception while starting either path, such as a data
     * URI with no comma, is reported as onFail.
     */
    private void loadBitmap(String url, final BitmapLoadCallback callback) {
        try {
            if (url.startsWith("data")) {
                byte[] bytes = Base64.decode(url.split(",")[1], 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                callback.onLoaded(bitmap);
            } else {
                Request loRequest = new Request.Builder()
                        .url(url)
                        .build();
                ApiWrapper.getInstance().getOkHttpClient(15)
                        .newCall(loRequest)
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // OkHttp runs this callback on a background thread, so the result
                                // is posted to the main looper before the share flow continues.
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFail(new Exception());
                                            }
                                        });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) {
                                Bitmap decoded = null;
                                boolean ok = false;
                                try {
                                    // A non-2xx response counts as a failure, while a 2xx body
                                    // that is not an image still counts as loaded, with a null
                                    // bitmap.
                                    if (response.isSuccessful()) {
                                        decoded = BitmapFactory.decodeStream(response.body().byteStream());
                                        ok = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Closing in finally releases the response whether or not
                                    // decoding succeeded.
                                    response.close();
                                }
                                final Bitmap bitmap = decoded;
                                final boolean loaded = ok;
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (loaded) {
                                                        callback.onLoaded(bitmap);
                                                    } else {
                                                        callback.onFail(new Exception());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // If onLoaded throws, the same callback then gets
                                                    // onFail, so both methods can run for one load.
                                                    callback.onFail(new Exception());
                                                }
                                            }
                                        });
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(new Exception());
        }
    }

    /**
     * iconType 2 chooses the artboard drawable; 1 and every other value, including the optInt
     * default of 0, use the launcher icon.
     */
    private void loadDefaultIcon(Resources res) {
        if (iconType == 1) {
            bitmaps[0] = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        } else if (iconType == 2) {
            bitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.artboard);
        } else {
            bitmaps[0] = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        }
    }

    @Override
    public String getPluginName() {
        return "Share";
    }

    @Override
    public int getPluginVersion() {
        return 4;
    }

    @Override
    public void handlerRequest(Object params, final HyResponseCallBack callBack, final HyView view) {
        // Null or non-JSON params, or a context that is not an Activity, fail the request
        // immediately.
        if (params == null || !(params instanceof JSONObject) || view.getContext() == null
                || !(view.getContext() instanceof Activity)) {
            callBack.callback(HyDataUtil.getHyFailData());
            return;
        }
        try {
            this.channel = ((JSONObject) params).optString("channel");
            // "type" is the only required key: getInt throws when it is missing or not a number,
            // and the catch below sends a failure.
            this.type = ((JSONObject) params).getInt("type");
            this.iconType = ((JSONObject) params).optInt("iconType");
            this.iconUrl = ((JSONObject) params).optString("iconUrl");
            this.imageData = ((JSONObject) params).optString("imageData");
            this.title = ((JSONObject) params).optString("title");
            this.content = ((JSONObject) params).optString("content");
            this.url = ((JSONObject) params).optString("url");

            final Activity activity = (Activity) view.getContext();

            // For example, channel "2" becomes "wechat_timeline", while an unmapped value such as
            // "sina" passes through as itself.
            this.shareId = (String) CHANNEL_MAP.get(this.channel);
            if (this.shareId == null) {
                this.shareId = this.channel;
            }
            this.contentType = ShareContentType.DEFAULT;
            if (this.type == 1) {
                this.contentType = ShareContentType.WEB;
            } else if (this.type == 2) {
                this.contentType = ShareContentType.IMAGE;
            }

            // A fresh array per request keeps bitmaps from an earlier request from being reused.
            this.bitmaps = new Bitmap[2];
            if (!TextUtils.isEmpty(this.iconUrl)) {
                loadBitmap(this.iconUrl, new BitmapLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        SharePlugin.this.bitmaps[0] = bitmap;
                        prepareAndShare(activity, callBack);
                    }

                    @Override
                    public void onFail(Exception e) {
                        loadDefaultIcon(view.getContext().getResources());
                        prepareAndShare(activity, callBack);
                    }
                });
            } else {
                loadDefaultIcon(view.getContext().getResources());
                prepareAndShare(activity, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.callback(HyDataUtil.getHyFailData());
        }
    }

    private void prepareAndShare(Activity activity, HyResponseCallBack callBack) {
        // Image shares need imageData, and missing or unloadable image data fails the request; the
        // other types go straight to showShare.
        if (type == 2) {
            if (!TextUtils.isEmpty(imageData)) {
                loadBitmap(imageData, new BitmapLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        bitmaps[1] = bitmap;
                        showShare(activity, callBack);
                    }

                    @Override
                    public void onFail(Exception e) {
                        callBack.callback(HyDataUtil.getHyFailData());
                    }
                });
            } else {
                callBack.callback(HyDataUtil.getHyFailData());
            }
        } else {
            showShare(activity, callBack);
        }
    }

    private void showShare(final Activity activity, final HyResponseCallBack callBack) {
        // When the closeShare switch is set, every share is refused with a failure reply.
        if (BbEnv.getBbSwitch().closeShare) {
            callBack.callback(HyDataUtil.getHyFailData());
        } else {
            // Image shares pass the loaded picture as the share bitmap; all other types pass the
            // icon.
            Bitmap icon = type == 2 ? bitmaps[1] : bitmaps[0];
            ShareType.Builder builder = new ShareType.Builder(shareId, activity)
                    .setTitle(title)
                    .setContentType(contentType)
                    .setContent(content)
                    .setURL(url)
                    .setImageBitMap(icon)
                    .setShareListener(new ShareListener() {
                        @Override
                        public void onCancel() {
                            ToastUtils.showShort(activity, R.drawable.toast_symbol_cancle, activity.getString(R.string.share_cancle));
                        }

                        @Override
                        public void onFail(Throwable t) {
                            String error = activity.getString(R.string.share_cancle);
                            // Each recognised CodeException code replaces the default cancel
                            // message with a more specific one; other errors keep the default.
                            if ((t instanceof CodeException) && ((CodeException) t).errorCode == CodeException.ErrorCode.WINXIN_NOT_INSTALLED) {
                                error = activity.getString(R.string.share_weixin_not_install);
                            }
                            if ((t instanceof CodeException) && ((CodeException) t).errorCode == CodeException.ErrorCode.WINXIN_TIMELINE_NOT_SUPPORT) {
                                error = activity.getString(R.string.share_weixin_timeline_not_support);
                            }
                            if ((t instanceof CodeException) && ((CodeException) t).errorCode == CodeException.ErrorCode.QQ_NOT_INSTALLED) {
                                error = activity.getString(com.evtedex.commonlib.R.string.share_qq_not_install);
                            }
                            if ((t instanceof CodeException) && ((CodeException) t).errorCode == CodeException.ErrorCode.WEIBO_NOT_INSTALLED) {
                                error = activity.getString(com.evtedex.commonlib.R.string.share_weibo_not_install);
                            }
                            ToastUtils.showShort(activity, R.drawable.toast_symbol_cancle, error);
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.showShort(activity, R.drawable.toast_symbol_ok, activity.getString(R.string.share_sucess));
                        }
                    });
            ShareContent content = builder.create();
            // Only the first default share type whose id equals shareId receives the content. If
            // none matches, nothing is shared, yet the page still gets success.
            List<ShareType> shareTypes = BbEnv.getIns().getDefaultShareType();
            if (shareTypes != null && shareTypes.size() > 0) {
                for (int i = 0; i < shareTypes.size(); i++) {
                    final ShareType shareType = shareTypes.get(i);
                    if (shareType.getShareId() != null && shareType.getShareId().equals(shareId)) {
                        shareType.onShare(content);
                        // Registers a one-time activity-result hook, so the result delivered to
                        // the activity is passed on to this share type.
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).listenOnActivityResultOnce(2,
                                    (requestCode, resultCode, data) -> shareType.onActivityResultCall(data));
                        }
                        if (activity instanceof ITrackPageSource) {
                            TrackMonitorUtil.trackShare(((ITrackPageSource) activity).trackPageSourceName(),
                                    shareType.getTrackShareChannel(),
                                    shareType.getShareName(activity));
                        }
                        break;
                    }
                }
            }
            // The reply is sent as soon as dispatch finishes; the listener above only shows
            // toasts, so the page never learns of cancel, failure or completion.
            callBack.callback(HyDataUtil.getHySuccessData());
        }
    }

    /**
     * Lets loadBitmap report asynchronously; each implementation continues the share flow, either
     * with the loaded bitmap or with its fallback.
     */
    interface BitmapLoadCallback {
        void onFail(Exception exception);

        void onLoaded(Bitmap bitmap);
    }
}
