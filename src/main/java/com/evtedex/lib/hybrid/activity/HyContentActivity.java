/*
 * Opens a hybrid page in its own screen. The static byUrl overloads pack the URL, the page type, a
 * close-icon flag and an optional title into an intent. onCreate reads these extras back after the
 * parent has built its views. It then fills the title bar and gives the hybrid view optional JSON
 * start data, the page type and an access token. Finally it loads the URL with any extra query
 * parameters added.
 */
package com.evtedex.lib.hybrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.hybrid.model.UrlParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class HyContentActivity extends HyBaseActivity {


    private String url;
    private String title;

    private String data;

    private UrlParams urlParams;
    /**
     * Raw map from the hy_access_token extra; null when the intent does not carry it.
     */
    private Map accessToken;

    private boolean needCloseIcon;
    private boolean needColor;


    /**
     * 通过Activity Content类型URL打开H5
     *
     * @param activity Activity
     * @param url      Activity Content 类型url
     */
    public static void byUrl(final Activity activity, String url) {
        // The two-argument form opens an Activity-type page with no close icon and no title.
        HyContentActivity.byUrl(activity, url, true);
    }

    /**
     * 通过Activity Content类型URL打开H5
     *
     * @param url      Activity Content 类型url
     * @param activity Activity
     */
    public static void byUrl(final Activity activity, String url, String title) {
        // Passing a title opens a page that is not Activity-type and has no close icon.
        HyContentActivity.byUrl(activity, url, false, false, title);
    }

    /**
     * @param activity
     * @param url      Activity Content 类型url
     * @param needAdd  是否为 Activity 类型的 Hybrid 页面
     */
    public static void byUrl(final Activity activity, String url, boolean needAdd) {
        HyContentActivity.byUrl(activity, url, needAdd, false);
    }

    public static void byUrl(final Activity activity, String url, boolean needAdd, boolean needCloseIcon) {
        HyContentActivity.byUrl(activity, url, needAdd, needCloseIcon, null);
    }

    public static void byUrl(final Activity activity, String url, boolean needAdd, boolean needCloseIcon, String title) {
        Intent intent = new Intent(activity, HyContentActivity.class);
        intent.putExtra("hy_url", url);
        intent.putExtra("hy_activity_page", needAdd);
        intent.putExtra("hy_need_close_icon", needCloseIcon);
        // An empty title adds no extra, so the screen reads null for it.
        if (StringUtil.isNotEmpty(title)) {
            intent.putExtra("hy_title", title);
        }
        activity.startActivity(intent);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        if (isActivityHybrid) {     // Activity 类型页面显示进度条
            progressBar.setVisibility(View.VISIBLE);
        }
        mHyView.setHyActivityPage(isActivityHybrid);
        mHyView.setAccessToken(accessToken);
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(title);
        if (needCloseIcon) { //是否存在close按钮
            mTitleBar.setLeftCloseLogo();
        }
    }

    /**
     * 读取Intent数据
     */
    private void readIntentExtras() {
        title = getIntent().getStringExtra("hy_title");
        url = getIntent().getStringExtra("hy_url");
        data = getIntent().getStringExtra("hy_data");
        accessToken = (Map) getIntent().getSerializableExtra("hy_access_token");
        needColor = getIntent().getBooleanExtra("hy_need_color", false);
        needCloseIcon = getIntent().getBooleanExtra("hy_need_close_icon", false);
        isActivityHybrid = getIntent().getBooleanExtra("hy_activity_page", false);
        urlParams = (UrlParams) getIntent().getSerializableExtra("hy_url_param");
    }


    /**
     * Each extra parameter is added as &key=value without encoding; for example, params a=1 and
     * b=2 add "&a=1&b=2" after whatever HyDataUtil.addHostAndParame returns.
     */
    private void loadPageWithParams() {
        final StringBuilder newUrl = new StringBuilder();
        newUrl.append(HyDataUtil.addHostAndParame(url));
        if (urlParams != null && urlParams.params != null && urlParams.params.size() > 0) {
            final ArrayList<UrlParams.Param> params = urlParams.params;
            for (UrlParams.Param param : params) {
                newUrl.append("&").append(param.key).append("=").append(param.value);
            }
        }
        mHyView.loadUrl(newUrl.toString());
        mHyView.initNoAdJs();
    }

    /**
     * 增加自定义插件
     */
    protected void addPlugin() {
        // Malformed JSON in the hy_data extra is caught, and the page then loads without start
        // data.
        try {
            if (null != data) {
                mHyView.setWebInitData(new JSONObject(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read first, and the flags and start data are handed to the view
        // before loadPageWithParams starts the load.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initTitleBar();
        addPlugin();
        initData();
        loadPageWithParams();
    }
}
