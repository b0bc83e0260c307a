/*
 * Hosts a hybrid web view under a native title bar and passes events both ways between the page
 * and the native UI. The HyTitleCallBack methods, registered on the view in initListeners, take
 * title, progress and page-finished updates from it. They rebuild the title bar buttons from JSON,
 * step the progress bar forward, and swap the left button for a close icon once web history holds
 * two entries. In the other direction, lifecycle changes and title bar taps go to the page through
 * callJsPlugin as ViewState and NavigationBar events. A back press either walks web history or
 * asks the page through a Back call whether to stay, and a 500 ms timeout closes the screen if it
 * doesn't answer. onCreate must run first, because it finds the views and creates the main-thread
 * handler that the back timeout relies on.
 */
package com.evtedex.lib.hybrid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AutoSizeBbaeTitleBar;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.lib.hybrid.R;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HyBaseActivity extends BaseActivity implements HyWebView.HyTitleCallBack {
    /**
     * Assigned in findViews during onCreate, so subclasses may use it only after super.onCreate.
     */
    protected HyWebView mHyView;
    protected ProgressBar progressBar;
    /**
     * Main-looper handler created in initListeners; it holds the delayed finish posted by
     * handleBackAction, so that a reply from the page can cancel it.
     */
    private Handler mainHandler;
    /**
     * 页面生命周期状态
     */
    private int viewState = 3;
    /**
     * Latest progress the page has reported, on the bar's 0 to 100 scale; updateProgressBar moves
     * the bar toward it.
     */
    private int pageProgress;


    /**
     * Moves the bar one step per call toward pageProgress. A bar that is ahead of the target drops
     * straight to it. A bar that is behind gains 1 and schedules another call 2 ms later. A bar
     * that has reached the target at 100 is hidden. For example, going from 40 to 45 takes five
     * scheduled steps before the equal case hides nothing, because 45 is not 100.
     */
    private void updateProgressBar() {
        if (progressBar.getProgress() > pageProgress) {
            progressBar.setProgress(pageProgress);
        } else {
            if (progressBar.getProgress() < pageProgress) {
                progressBar.setProgress(progressBar.getProgress() + 1);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateProgressBar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 2);
            } else {
                if (progressBar.getProgress() == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds one side of the title bar from a JSON array of {icon, text} items. The container is
     * made visible and emptied even when the array is null or empty. An icon name has each '-'
     * changed to '_' and is looked up as a string resource, which is shown in the icon typeface.
     * If no resource matches, the text is shown instead, or the view is hidden when the text is
     * empty too. An item with neither icon nor text adds no view.
     */
    private void addTitleBarButtons(LinearLayout hyLnLeft, JSONArray array, String target) {
        if (hyLnLeft != null) {
            hyLnLeft.setVisibility(View.VISIBLE);
            hyLnLeft.removeAllViews();
            if (array == null || array.length() <= 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    // A malformed item throws here and falls to the catch inside the loop, so only
                    // that item is skipped and later ones are still built.
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        String icon = "";
                        String text = "";
                        if (object.has("icon")) {
                            icon = object.getString("icon");
                        }
                        if (object.has("text")) {
                            text = object.getString("text");
                        }
                        TextView textView = null;
                        if (!TextUtils.isEmpty(icon)) {
                            textView = new TextView(this);
                            int iconId = getResources().getIdentifier(icon.replace("-", "_"), "string", getPackageName());
                            if (iconId != 0) {
                                textView.setText(getResources().getString(iconId));
                                textView.setTypeface(TypeFaceManager.getIns().getTypeFace());
                            } else {
                                if (!TextUtils.isEmpty(text)) {
                                    textView.setText(text);
                                } else {
                                    textView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(text)) {
                                textView = new TextView(this);
                                textView.setText(text);
                            }
                        }
                        if (textView != null) {
                            textView.setPadding(DeviceUtil.dip2px(8, this), DeviceUtil.dip2px(8, this), DeviceUtil.dip2px(8, this), DeviceUtil.dip2px(8, this));
                            if (isThemeWhite) {
                                textView.setTextColor(ContextCompat.getColor(this, R.color.SC30));
                            } else {
                                textView.setTextColor(ContextCompat.getColor(this, R.color.SC28));
                            }
                            textView.setTextSize(15);
                            hyLnLeft.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // The first left item acts as the back button; every other item
                            // reports its side and position to the page instead.
                            if (target.equals("left") && i == 0) {
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        handleBackAction();
                                    }
                                });
                            } else {
                                // The index is the position in the JSON array, not among the added
                                // views, so it still matches the page's data when earlier items
                                // produced no view.
                                final int index = i;
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        notifyNavigationClick(target, index);
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a page event and ignores the reply; nothing is sent when the view is missing, the
     * event name is empty or the data is null.
     */
    private void sendJsEvent(String event, JSONObject data) {
        if (mHyView != null && !TextUtils.isEmpty(event) && data != null) {
            mHyView.callJsPlugin(event, data, new HyResponseCallBack() {
                @Override
                public void callback(Object callbackData) {
                }
            });
        }
    }

    /**
     * Steps back through web history while there is any, and closes the screen only from the first
     * page.
     */
    private void goBackOrFinish() {
        if (mHyView != null && mHyView.getWebView().canGoBack()) {
            // WebView 返回
            mHyView.getWebView().goBack();
        } else {
            // Activity 返回
            finish();
        }
    }

    /**
     * True for Activity-type hybrid pages (HyContentActivity sets it from its intent). It selects
     * back navigation through web history, the visible progress bar and the automatic close icon.
     */
    protected boolean isActivityHybrid;

    private void initListeners() {
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleBackAction();
            }
        });
        // Must exist before the first back press, because handleBackAction posts its finish
        // timeout on this handler.
        mainHandler = new Handler(Looper.getMainLooper());
        mHyView.setHyTitleCallBack(this);
    }

    private void findViews() {
        mHyView = findViewById(R.id.hy_base_hy_view);
        progressBar = findViewById(R.id.hy_base_hy_page_progress_bar);
        // The page's progress values are percentages, so the bar's maximum is set to match.
        progressBar.setMax(100);
    }

    /**
     * Pages that are not Activity-type and are in status 3 get a Back event and 500 ms to answer.
     * A finish is posted first, and only a reply with Outcome "Success" and Data.stay true cancels
     * it. Any other reply, including a malformed one, finishes at once. In every other status the
     * screen closes directly.
     */
    private void handleBackAction() {
        if (isActivityHybrid) {
            // WebView1 → WebView2 ... → WebView-N → Activity,goBackOrFinish()方法内部已经处理好了这一整个过程
            goBackOrFinish();
            return;
        }
        if (mHyView.getCurrentStatus() == 3) {
            // JS 未在 500ms 内拦截时关闭页面
            final Runnable finishRunnable = new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            };
            mainHandler.postDelayed(finishRunnable, 500);
            mHyView.callJsPlugin("Back", null, new HyResponseCallBack() {
                @Override
                public void callback(Object data) {
                    if (data instanceof JSONObject) {
                        try {
                            // getString and getJSONObject throw when their key is missing; that
                            // reaches the catch and then the finish below.
                            String outcome = ((JSONObject) data).getString("Outcome");
                            if (!TextUtils.isEmpty(outcome) && outcome.equals("Success")) {
                                JSONObject dataJson = ((JSONObject) data).getJSONObject("Data");
                                if (dataJson != null && dataJson.getBoolean("stay")) {
                                    // JavaScript 拦截了返回事件
                                    mainHandler.removeCallbacks(finishRunnable);
                                    return;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            });
        } else {
            finish();
        }
    }


    /**
     * Tells the page whether the screen is appearing: onStart sends true and onStop sends false.
     */
    private void notifyViewAppearing(boolean isAppearing) {
        JSONObject data = new JSONObject();
        try {
            data.put("viewIsAppearing", isAppearing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJsEvent("ViewState", data);
    }

    /**
     * Sends {target, index}; for example, tapping the item at array position 2 on the right sends
     * target "right" with index 2. Nothing is sent without a target.
     */
    private void notifyNavigationClick(String target, int index) {
        if (!TextUtils.isEmpty(target)) {
            JSONObject data = new JSONObject();
            try {
                data.put("target", target);
                data.put("index", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendJsEvent("NavigationBar", data);
        }
    }

    /**
     * Acts only on Activity-type pages whose second left image is not VISIBLE. Once web history
     * holds at least two entries, the left button becomes a close icon that finishes the screen
     * directly, skipping web history. The isWhiteStyle preference picks the icon variant.
     */
    private void updateCloseButton() {
        if (isActivityHybrid && mTitleBar.getTitleBarLeftImage2().getVisibility() != View.VISIBLE) {
            if (mHyView.getWebView().copyBackForwardList() != null && mHyView.getWebView().copyBackForwardList().getSize() >= 2) {
                if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                    mTitleBar.setLeftButtonView(com.evtedex.commonlib.R.drawable.account_close_whitestyle);
                } else {
                    mTitleBar.setLeftButtonView(com.evtedex.commonlib.R.drawable.acctount_close);
                }
                mTitleBar.setLeftButtoOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Unlike updateCloseButton, this ignores page type and history size. It hides the first left
     * image and installs the finishing close icon unless the second left image is currently shown
     * on screen.
     */
    @Override
    public void changeCloseIcon() {
        mTitleBar.setLeftFirstImageViewGone();
        if (!mTitleBar.getTitleBarLeftImage2().isShown()) {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                mTitleBar.setLeftButtonView(com.evtedex.commonlib.R.drawable.account_close_whitestyle);
            } else {
                mTitleBar.setLeftButtonView(com.evtedex.commonlib.R.drawable.acctount_close);
            }
            mTitleBar.setLeftButtoOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * --------------------------------TitleBar 实现--------------------------
     **/
    @Override
    protected BbaeTitleBar createTitleBar(Context context) {
        return new AutoSizeBbaeTitleBar(context);
    }

    @Override
    public String getNativeTitle() {
        return mTitleBar.getCenterTitle();
    }

    /**
     * The flag is inverted: setSideSlip(true) turns the activity's swipe-back gesture off, and
     * false turns it on.
     */
    @Override
    public void setSideSlip(boolean enable) {
        setSwipeBackEnable(!enable);
    }

    /**
     * An empty title is ignored, so the previous title stays.
     */
    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setCenterTitleView(title);
        }
    }

    /**
     * Each key the JSON omits resets its part of the bar. A missing or empty subtitle hides the
     * subtitle line. A missing or empty left array clears the custom left buttons and restores the
     * default left view. A missing right array clears the right buttons. A JSON error stops at the
     * failing key and leaves later parts unchanged.
     */
    @Override
    public void setTitleView(JSONObject data) {
        if (data != null) {
            try {
                if (data.has("title")) {
                    setTitle(data.getString("title"));
                }
                if (data.has("subtitle")) {
                    String subTitle = data.getString("subtitle");
                    if (!TextUtils.isEmpty(subTitle)) {
                        mTitleBar.setBelowTitleText(subTitle);
                    } else {
                        mTitleBar.setBelowTitleVisible(View.GONE);
                    }
                } else {
                    mTitleBar.setBelowTitleVisible(View.GONE);
                }
                if (data.has("left")) {
                    JSONArray array = data.getJSONArray("left");
                    if (array != null && array.length() > 0) {
                        // The default left view is hidden so that the page's buttons replace it;
                        // their first item then handles back.
                        mTitleBar.setLeftViewGone();
                        addTitleBarButtons(mTitleBar.getHyLnLeft(), array, "left");
                    } else {
                        mTitleBar.getHyLnLeft().removeAllViews();
                        mTitleBar.setLeftViewVisible();
                    }
                } else {
                    mTitleBar.getHyLnLeft().removeAllViews();
                    mTitleBar.setLeftViewVisible();
                }
                if (data.has("right")) {
                    JSONArray array = data.getJSONArray("right");
                    addTitleBarButtons(mTitleBar.getHyLnRight(), array, "right");
                } else {
                    mTitleBar.getHyLnRight().removeAllViews();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getViewState() {
        return viewState;
    }

    @Override
    public void notifyLeftExit() {
        updateCloseButton();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result, whatever its request code, to the share result handler,
        // but only when one is set and sharing is not switched off.
        if (BbEnv.getIns().getShareQQResult() != null && !BbEnv.getBbSwitch().closeShare) {
            BbEnv.getIns().getShareQQResult().shareQQResult(requestCode, resultCode, data);
        }
    }

    /**
     * --------------------------------生命周期管理--------------------------
     * 1. onStop 时，viewState 被置为 3
     * 2. onStart 时，viewState 被置为 2
     */
    @Override
    public void onAppBackPressed() {
        // The system back key follows the same path as the title bar's left button.
        handleBackAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and findViews must run before initListeners,
        // which uses mHyView.
        setContentView(R.layout.activity_hy_basey_layout);
        ViewUtil.checkChangeTextSize(this);
        findViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHyView != null) {
            mHyView.onDestroy();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        updateCloseButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // For 100 the bar is not made visible and only moves to the end, where updateProgressBar
        // hides it; lower values show the bar first. Pages that are not Activity-type keep it
        // hidden on every update.
        if (isActivityHybrid) {
            pageProgress = newProgress;
            if (newProgress == 100) {
                updateProgressBar();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                updateProgressBar();
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // viewState is updated before the page is notified, so a getViewState call made in
        // response already sees the new value.
        viewState = 2;
        notifyViewAppearing(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewState = 3;
        notifyViewAppearing(false);
    }
}
