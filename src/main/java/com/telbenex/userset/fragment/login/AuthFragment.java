/*
 * Presents Google, Facebook and WeChat sign-in buttons and hands each tap to AuthKit, which is
 * built around the ThirdAuthFlow. When that flow yields a provider token it calls onToken, which
 * passes the token to ThirdLoginFlow for validation. Both flows are created in onCreate with the
 * shared subscription container and this fragment as their UI, so onCreate must run before
 * onViewCreated builds AuthKit. The fragment implements both UI interfaces itself, mapping their
 * loading, error and finish callbacks onto the host activity.
 */
package com.telbenex.userset.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.userset.flow.IUI;
import com.telbenex.userset.flow.ThirdLoginFlow;
import com.evtedex.auth.AuthKit;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.flow.IAuthUI;
import com.evtedex.flow.ThirdAuthFlow;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class AuthFragment extends BaseRefreshFragment implements IUI, IAuthUI, ThirdAuthFlow.OnTokenResult {

    public static final String EXTRA_VERIFY_CODE = "EXTRA_VERIFY_CODE";
    public static final String EXTRA_VERIFY_TYPE = "EXTRA_VERIFY_TYPE";

    /**
     * Validates provider tokens; created in onCreate and exposed to the host through getLoginFlow.
     */
    private ThirdLoginFlow loginFlow;
    /**
     * Drives the provider sign-in; it receives onResume and onStop from this fragment and is
     * handed to AuthKit as its callback target.
     */
    private ThirdAuthFlow thirdAuthFlow;
    private AuthKit authKit;

    private ImageView googleButton;
    private ImageView wechatButton;

    /**
     * Optional gate set by the host; when it is present and returns false, all three buttons
     * ignore taps.
     */
    private ClickableInterface clickableInterface;

    public interface ClickableInterface {
        boolean isClickable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // Relies on thirdAuthFlow from onCreate, which the fragment lifecycle calls before
        // onViewCreated.
        authKit = new AuthKit(getActivity(), thirdAuthFlow);
        authKit.initWechat(BbEnv.getIns().getWechatAppId())
                .initFacebook()
                .initGoogle(BbEnv.getIns().getGoogleAppId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginFlow = new ThirdLoginFlow(mCompositeSubscription, this);
        // The fragment is passed twice, once as its IAuthUI and once as the OnTokenResult that
        // receives tokens in onToken.
        thirdAuthFlow = new ThirdAuthFlow(mCompositeSubscription, this, this);
    }

    private void bindViews() {
        googleButton = findViewById(R.id.btn_google);
        googleButton.setOnClickListener(this::onGoogleClick);
        findViewById(R.id.btn_facebook).setOnClickListener(this::onFacebookClick);
        wechatButton = findViewById(R.id.btn_wechat);
        wechatButton.setOnClickListener(this::onWechatClick);
    }

    private void onGoogleClick(View view) {
        // A blocked tap still reports the click to the analytics helper but skips register
        // tracking and the sign-in call.
        if (clickableInterface != null && !clickableInterface.isClickable()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Records which provider button started the flow before AuthKit takes over.
        RegisterLoginTrackMonitorUtil.trackRegisterHomeButtonClick("google账户");
        authKit.withGoogle();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onFacebookClick(View view) {
        if (clickableInterface != null && !clickableInterface.isClickable()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        RegisterLoginTrackMonitorUtil.trackRegisterHomeButtonClick("facebook账户");
        authKit.withFacebook();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onWechatClick(View view) {
        if (clickableInterface != null && !clickableInterface.isClickable()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        RegisterLoginTrackMonitorUtil.trackRegisterHomeButtonClick("微信账户");
        authKit.withWechat();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        thirdAuthFlow.onResume();
        // WeChat appears only when the theme is not English, BbSwitch.isSpac is false for the
        // current switch and the WeChat app is installed; this method only turns buttons on and
        // never hides them again.
        if (!ThemeCompat.isEn() && !BbSwitch.isSpac(BbEnv.getBbSwitch()) && authKit.isWxInstalled()) {
            wechatButton.setVisibility(View.VISIBLE);
        }
        // Checked on every resume, so the Google button can appear later if availability changes
        // between resumes.
        if (authKit.isGoogleAvailable()) {
            googleButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        thirdAuthFlow.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Sign-in results delivered to this fragment go straight to AuthKit; no request code is
        // handled here.
        authKit.onActivityResult(requestCode, resultCode, data);
    }

    public ThirdLoginFlow getLoginFlow() {
        return loginFlow;
    }

    @Override
    public boolean isVerifyCodeVisible() {
        return true;
    }

    @Override
    public void loading() {
        showLoadingDialog(false);
    }

    @Override
    public void dismissLoading() {
        dissmissDialog();
    }

    @Override
    public void onFinish() {
        finishActivity();
    }

    @Override
    public void onToken(int type, String token) {
        // Bridge between the two flows: the token type and value from ThirdAuthFlow go unchanged
        // into ThirdLoginFlow.validateToken.
        loginFlow.validateToken(type, token);
    }

    @Override
    public void showVerifyCode() {
        BLog.i("AuthFragment", "this page should not verify code");
    }

    @Override
    public void clearVerifyCode() {
    }

    @Override
    public void showModifyGestureActivity() {
        BaseActivity baseActivity = getBaseActivity();
        // Fails fast with a NullPointerException when getBaseActivity returns null.
        Objects.requireNonNull(baseActivity);
        baseActivity.showModifyGestureActivity();
    }

    @Override
    public void showErrorDialog(String s) {
        ErrorUtils.showDialogError(s, getBaseActivity());
    }

    @Override
    public void showErrorMessage(String s) {
        BaseActivity baseActivity = getBaseActivity();
        Objects.requireNonNull(baseActivity);
        baseActivity.showPopErrorTips(s);
    }

    @Override
    public void showCancelableLoading(Runnable runnable) {
        showLoadingDialog(runnable);
    }

    @Override
    public void overridePendingTransition(int enter, int exit) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        requireActivity().overridePendingTransition(enter, exit);
    }

    /**
     * Passing null removes the gate, so every tap proceeds.
     */
    public void setClickableInterface(ClickableInterface clickableInterface) {
        this.clickableInterface = clickableInterface;
    }
}
