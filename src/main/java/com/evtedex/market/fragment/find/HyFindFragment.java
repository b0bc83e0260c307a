/*
 * Hosts a hybrid web page in a HyWebView and reloads it when the font size changes, when guest
 * state changes, after token refresh, and on selected bus events. It tells the page whether it is
 * shown through the "ViewState" JS plugin, driven by onResume, onPause and setUserVisibleHint, and
 * keeps mViewState in step (2 while shown, 3 otherwise). When appearing with the visitor switch
 * on, it may show a login, open-account or funding banner inflated lazily from a ViewStub and
 * chosen from account state. Both bus subscriptions share one CompositeDisposable that is cleared
 * with the view.
 */
package com.evtedex.market.fragment.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.user.state.StartParameter;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.ThrottleLatestExecutor;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.lib.hybrid.webview.HyWebView;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.market.R;
import com.evtedex.market.constant.LoginConstants;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

public class HyFindFragment extends BaseFragment implements HyWebView.HyTitleCallBack {
    /**
     * Protected, so a subclass can point at another page; loadHomePage appends this path to
     * DeURLConstant.JMSHost.
     */
    protected String findFragmentPage = "m/discoverPage.html";
    protected HyWebView mHyView;
    protected View mRoot;
    private View loginTipsView;
    private TextView statusTagText;
    private ViewStub loginTipsStub;

    /**
     * Last value given to setUserVisibleHint; onResume reads it so the page is told it is
     * appearing only when the fragment is both resumed and marked visible.
     */
    private boolean userVisible = false;
    /**
     * Returned by getViewState; starts at 3 (hidden), becomes 2 when the page is reported
     * appearing and 3 again when it is reported hidden.
     */
    protected int mViewState = 3;

    /**
     * Holds the two RxBus subscriptions, one added in onCreateView and one in initHyView, so they
     * end together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Matching bus events call exec() here instead of loading directly; the executor, built on the
     * fragment lifecycle, decides when run() reloads the page.
     */
    private final ThrottleLatestExecutor refreshExecutor =
            new ThrottleLatestExecutor(getLifecycle()) {
                @Override
                public void run() {
                    loadHomePage();
                }
            };


    @Override
    public int getViewState() {
        return mViewState;
    }

    /**
     * Returns null and leaves the title callbacks below empty, so the page cannot change any
     * native title from this fragment.
     */
    @Override
    public String getNativeTitle() {
        return null;
    }

    @Override
    public void setTitle(String newTitle) {
    }

    @Override
    public void setTitleView(JSONObject parames) {
    }

    @Override
    public void changeCloseIcon() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; getContentViewId lets a subclass swap the layout, which must
        // still contain hy_webview and viewstub_login for initHyView.
        mRoot = inflater.inflate(getContentViewId(), null);
        // initHyView already starts the first load; the guest observer below treats its first
        // value as a change, so another load can follow once the view lifecycle starts.
        initHyView();

        // Any font size change reloads the page. The observer is bound to the view lifecycle.
        ViewUtil.fontSize.observe(getViewLifecycleOwner(), e -> loadHomePage());

        AccountManager.getIns().getUserinfoLiveData().observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            // Starts at -1, so a first non-null UserInfo whose accountStatus differs from -1
            // counts as a change and shows the tips.
            int lastAccountStatus = -1;

            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo == null) return;

                // Only a change of accountStatus re-runs showLoginTips, e.g. -1→0 shows tips, then
                // a later 0→0 update does nothing; unlike sendJsViewState, this path does not
                // check the visitor switch.
                if (lastAccountStatus != userInfo.accountStatus) {
                    System.out.println("account status changed:" + lastAccountStatus + "->" + userInfo.accountStatus);
                    showLoginTips();
                    lastAccountStatus = userInfo.accountStatus;
                }

            }
        });
        AccountManager.getIns().getGuestLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // Starts null, so the first delivered value reloads the page; after a non-null value
            // only a different value reloads, while a null value keeps it null and the next
            // delivery reloads again.
            Boolean lastGuestState = null;

            @Override
            public void onChanged(Boolean state) {
                if (lastGuestState == null || !lastGuestState.equals(state)) {
                    loadHomePage();
                    lastGuestState = state;
                }
            }
        });


        // Only four specific tag values react, and they go through the throttled executor rather
        // than reloading at once; the tag is logged first.
        disposables.add(RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel event) {
                        if (ObjectUtil.equalsAny(event.tag, 28, 18, 40, 41)) {
                            L.tsd("HyFindFragment", "onEvent", event.tag);
                            refreshExecutor.exec();
                        }
                    }
                }));

        return mRoot;
    }


    protected int getContentViewId() {
        return R.layout.fragment_hy_find;
    }

    protected void initHyView() {
        // When the view is recreated, mHyView still points at the previous web view, so it is
        // destroyed before the field is rebound to the new root.
        if (mHyView != null) {
            mHyView.onDestroy();
        }
        mHyView = mRoot.findViewById(R.id.hy_webview);
        loginTipsStub = mRoot.findViewById(R.id.viewstub_login);
        // Reset because the stub belongs to the new root; showLoginTips inflates it again on
        // demand.
        loginTipsView = null;
        mHyView.getWebView().setConflictFix(true);
        mHyView.setHyTitleCallBack(this);
        // Loads before the observers are registered, so the page starts as soon as the view
        // exists.
        loadHomePage();

        // A second bus subscription, for tag 31. It lives in the same disposables as the one in
        // onCreateView, so both end in onDestroyView.
        disposables.add(RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel event) {
                        if (event.tag == MessageSatus.TOKEN_REFRESH_SUCCESS) {
                            loadHomePage();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() ends both bus subscriptions with the view so their handlers stop running, yet
        // keeps the container usable for the next onCreateView.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also cleared in onDestroyView; clearing again here is harmless. The mHyView null check
        // covers the case where no view was built.
        disposables.clear();
        if (mHyView != null) {
            mHyView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing reports hidden even if the visible hint is still true.
        mViewState = 3;
        sendJsViewState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while its hint is false stays at state 3 and sends nothing.
        if (userVisible) {
            mViewState = 2;
            sendJsViewState(true);
        }
    }


    private void loadHomePage() {
        if (mHyView != null) {
            // The JMSHost-plus-page URL is passed through HyDataUtil.addHostAndParame before
            // loading; before initHyView binds mHyView this does nothing.
            mHyView.loadUrl(HyDataUtil.addHostAndParame(DeURLConstant.JMSHost + findFragmentPage));
        }
    }

    @Override
    public void setSideSlip(boolean isSlip) {

    }

    @Override
    public void notifyLeftExit() {

    }

    /**
     * 通知对应的js插件
     */
    private void callJsPlugin(String eventName,
                              JSONObject parames) {
        // Drops the call when there is no web view, no event name or no params; the response
        // callback ignores any reply.
        if (mHyView == null || TextUtils.isEmpty(eventName) || parames == null) {
            return;
        }
        mHyView.callJsPlugin(eventName, parames, new HyResponseCallBack() {
            @Override
            public void callback(Object obj) {
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Before resume only the flag is stored and onResume replays it; once resumed, state and
        // notification follow the hint at once.
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            mViewState = 2;
            sendJsViewState(true);
        } else {
            mViewState = 3;
            sendJsViewState(false);
        }
    }

    /**
     * 通知H5页面的显示状态
     */
    protected void sendJsViewState(boolean appearing) {
        // The page receives {"viewIsAppearing": true} or false through the ViewState plugin.
        JSONObject parames = new JSONObject();
        try {
            parames.put("viewIsAppearing", appearing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJsPlugin("ViewState", parames);

        // Banner logic runs only when appearing with the visitor switch on; hiding leaves the
        // banner as it is. A funded account hides an existing banner, any other state goes through
        // showLoginTips.
        if (appearing && BbEnv.getBbSwitch().isSupportVisitor) {
            if (AccountManager.getIns().isFunded()) {
                if (loginTipsView != null) {
                    loginTipsView.setVisibility(View.GONE);
                }
            } else {
                showLoginTips();
            }
        }
    }

    private void showLoginTips() {
        // A ViewStub can be inflated only once, so the inflated view is cached until initHyView
        // resets it.
        if (loginTipsView == null) {
            initLoginTips();
        }
        // Posted to the view's message queue, so updateLoginTips reads account state when it runs
        // rather than now.
        loginTipsView.post(() -> updateLoginTips());
    }

    protected void initLoginTips() {
        loginTipsView = loginTipsStub.inflate();
        // Starts invisible; updateLoginTips decides whether it is shown.
        loginTipsView.setVisibility(View.INVISIBLE);
        TextView closeTag = loginTipsView.findViewById(R.id.tv_login_tip_close);
        statusTagText = loginTipsView.findViewById(R.id.txt_status_tag);
        loginTipsView.findViewById(R.id.login_tip_container);

        // Closing sets a static flag in LoginConstants, so from then on updateLoginTips returns
        // early for any instance while the flag stays true.
        closeTag.setOnClickListener(v -> {
            loginTipsView.setVisibility(View.GONE);
            LoginConstants.isCloseFindLoginPop = true;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    private void updateLoginTips() {
        // Hidden first so every early return below leaves the banner gone; only the three branches
        // that set a text id reach the final VISIBLE.
        loginTipsView.setVisibility(View.GONE);

        int status = AccountManager.getIns().getAccountStatus();
        View.OnClickListener clickListener = null;
        int js_statusText = 0;
        // Branch order matters and the first match wins: login is checked before funding, and
        // status 0 before isAccountOpened. E.g. a logged-in, unfunded user with status 0 sees the
        // createAccount text and opens the request scheme on tap.
        if (!LoginConstants.isCloseFindLoginPop) {
            if (!AccountManager.getIns().isLogin()) {
                js_statusText = R.string.js_immediatelyLogin;
                clickListener = v -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAnimFromBottom", true);
                    UserStateContext.getInstance().guide(requireActivity(), new StartParameter(BaseIntentConstant.REQUEST_CODE_LOGIN).setBundle(bundle));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
            } else if (AccountManager.getIns().isFunded()) {
                //完成审户和出入金，直接返回
                return;
            } else if (status == 0) {
                loginTipsView.setVisibility(View.VISIBLE);
                js_statusText = R.string.createAccount;
                clickListener = v -> {
                    Bundle bundle = new Bundle();
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.OPEN_REQUEST, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
            } else if (AccountManager.getIns().isAccountOpened()) {
                loginTipsView.setVisibility(View.VISIBLE);
                js_statusText = R.string.new_signup_fund;
                clickListener = v -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("i3", true);
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
            } else if (AccountManager.getIns().isEmailNotVerified()) {
                return;
            } else if (AccountManager.getIns().isEmailBind()) {
                return;
            } else {
                AccountManager.getIns().isMobileBind();
                return;
            }

        } else {
            return;
        }
        // Reached only by the not-logged-in, status 0 and account-opened branches, each of which
        // has set both a text id and a click listener.
        loginTipsView.setVisibility(View.VISIBLE);
        loginTipsView.setOnClickListener(clickListener);
        statusTagText.setText(js_statusText);
    }
}
