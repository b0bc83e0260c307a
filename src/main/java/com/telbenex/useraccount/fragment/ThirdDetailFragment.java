/*
 * Shows which third-party login provider is linked to the account and lets the user unlink it
 * after an identity check. The arguments give the provider type and the bound account; the type
 * picks a label and icon from a static table, which the header and both dialogs read. Tapping
 * unlink stores the unbind step as a pending action and launches a verification screen with
 * request code 10092, and onActivityResult runs that action only on AUTH_SUCESS. The action asks
 * the server whether unlinking is allowed, shows one of two dialogs, and on confirmation calls the
 * unbind API, sets RESULT_OK on the host activity and runs a follow-up.
 */
package com.telbenex.useraccount.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.login.CheckUnBunding;
import com.evtedex.commonlib.model.login.ThirdPart;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ThirdDetailFragment extends BaseRefreshFragment implements TrojanActivity.NeedCallOnActivityResult {

    /**
     * Static table keyed by the integer provider type and shared by every instance. Only keys 0, 2
     * and 3 are filled, so any other type finds no entry: the header stays unfilled and the
     * dialogs fall back to an empty label.
     */
    private static final Map providerInfos = new HashMap<>();

    /**
     * -1 means no type was given; readArguments rejects it.
     */
    private int thirdType = -1;
    private ThirdPart thirdPart;

    private AccountButton unbindButton;
    private ImageView logoView;
    private TextView bindStatusText;
    private TextView bindUserText;

    private UserInfo userInfo;
    /**
     * Set on each unlink tap, run only after verification succeeds, and cleared after every result
     * for request 10092.
     */
    private Runnable pendingAction;

    @Override
    protected int layout() {
        return R.layout.fragment_third_detail;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run before showProviderInfo because the views it fills are looked up
        // there, and initProviderInfos must run first because showProviderInfo reads the table.
        if (readArguments()) {
            initProviderInfos();
            initViews();
            showProviderInfo();
            // Cached here; verifyThenRun reloads it if it is still null when the button is tapped.
            userInfo = AccountManager.getIns().getUserInfo();
        } else {
            finishActivity();
        }
    }

    private void checkCanUnbind(int type) {
        // A network error shows a popup. An unsuccessful reply or null Data shows nothing.
        // Otherwise the result flag picks either the confirm dialog or the tip dialog, and both
        // receive the server's content text.
        easyRequest(ApiWrapper.getInstance().canUnBundlingThird(type), (model, e) -> {
            if (e != null) {
                showPopErrorTips(ErrorUtils.checkErrorType(e, getContext()).message);
            } else if (!model.isSuccess() || model.Data == null) {
                // fail eat
            } else {
                CheckUnBunding checkUnBunding = model.Data;
                if (checkUnBunding.result) {
                    // 提示绑定解除
                    showUnbindConfirmDialog(type, checkUnBunding.content);
                } else {
                    // 显示原因兜底
                    showUnbindTipDialog(type, checkUnBunding.content);
                }
            }
        });
    }

    private void initProviderInfos() {
        // Labels are resolved with getString on each view creation, so every new fragment
        // overwrites the shared entries with the current strings.
        providerInfos.put(0, new ProviderInfo(getString(R.string.userset_wechat), R.drawable.ic_auth_wechat));
        providerInfos.put(2, new ProviderInfo(getString(R.string.userset_google), R.drawable.ic_auth_google));
        providerInfos.put(3, new ProviderInfo(getString(R.string.userset_facebook), R.drawable.ic_auth_facebook));
    }

    private void initViews() {
        logoView = findViewById(R.id.img_logo);

        unbindButton = findViewById(R.id.btn_un_bound);
        // The click does not unbind directly; the unbind step is wrapped so it runs only after the
        // verification screen reports success.
        unbindButton.setOnClickListener((view) -> {
            verifyThenRun(() -> startUnbind(thirdType));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        bindStatusText = findViewById(R.id.txt_bind_status);
        bindUserText = findViewById(R.id.txt_bind_user);
    }

    private boolean readArguments() {
        if (getArguments() == null) return false;
        // Both arguments are required: a missing type defaults to -1 and a missing bean yields
        // null, and either one returns false, which makes onViewCreated finish the activity.
        thirdType = getArguments().getInt("THIRD_TYPE", -1);
        thirdPart = (ThirdPart) getArguments().getSerializable("THIRD_PART_BEAN");
        if (thirdType == -1 || thirdPart == null) return false;
        return true;
    }

    private void showProviderInfo() {
        setTitle(R.string.userset_bind_manager);
        ProviderInfo providerInfo = (ProviderInfo) providerInfos.get(thirdType);
        // For a type not in the table, only the title is set, and the logo and status text keep
        // their layout defaults.
        if (providerInfo == null) return;
        logoView.setImageResource(providerInfo.iconRes);
        bindStatusText.setText(getString(R.string.userset_un_bind_title, providerInfo.label));
        // The bound account name is shown only when it is non-empty; otherwise the view keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(thirdPart.name)) {
            bindUserText.setVisibility(View.VISIBLE);
            bindUserText.setText(thirdPart.name);
        }
    }

    private void sendLogoutBroadcast() {
        IntentUtils.sendLogoutBrocast();
    }

    private void onUnbindSuccess() {
        // If the fragment has no host activity, neither the toast nor the finish happens.
        if (getBaseActivity() != null) {
            getBaseActivity().showPopTips(getString(R.string.un_bind_success), true);
            finishActivity();
        }
    }

    private void unbindThird(int type, Runnable runnable) {
        // The reply is a boolean. On false with no error, nothing is shown and the follow-up does
        // not run. RESULT_OK is set before the follow-up, so it is already recorded when
        // onUnbindSuccess finishes the activity.
        easyRequest(ApiWrapper.getInstance().unBundlingThird(type), (b, e) -> {
            if (e != null) {
                showPopErrorTips(ErrorUtils.checkErrorType(e, getContext()).message);
            } else if (b) {
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                runnable.run();
            }
        });
    }

    private void startUnbind(int type) {
        checkCanUnbind(type);
    }

    private void showUnbindConfirmDialog(int type, String content) {
        // With no server text, a local warning is built around the provider label, which is empty
        // for a type not in the table.
        if (TextUtils.isEmpty(content)) {
            String label = "";
            ProviderInfo providerInfo = (ProviderInfo) providerInfos.get(type);
            if (providerInfo != null) {
                label = providerInfo.label;
            }
            content = getString(R.string.useraccount_un_binding_wraning_message, label);

        }
        // The first action unbinds and then sends the logout broadcast. The second only records
        // the click.
        alert(new BaseActivity.AlertAction[]{
                new BaseActivity.AlertAction(getString(R.string.useraccount_unlink), (view) -> {
                    unbindThird(type, () -> sendLogoutBroadcast());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }),
                new BaseActivity.AlertAction(getString(R.string.trade_later), (view) -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
        }, null, content);
    }

    private void showUnbindTipDialog(int type, String content) {
        if (TextUtils.isEmpty(content)) {
            String label = "";
            ProviderInfo providerInfo = (ProviderInfo) providerInfos.get(type);
            if (providerInfo != null) {
                label = providerInfo.label;
            }
            content = getString(R.string.userset_unbind_tip_fmt, label);
        }
        alert(new BaseActivity.AlertAction[]{
                new BaseActivity.AlertAction(getString(R.string.useraccount_unlink), (view) -> {
                    // Here the follow-up is onUnbindSuccess, which shows a toast and closes the
                    // screen, instead of the logout broadcast used by the confirm dialog.
                    unbindThird(type, () -> onUnbindSuccess());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }),
                new BaseActivity.AlertAction(getString(R.string.trade_later), (view) -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
        }, "", content);
    }

    private void verifyThenRun(Runnable runnable) {
        pendingAction = runnable;
        // If no user info can be found, nothing is launched, but the action stays stored in
        // pendingAction.
        if (userInfo == null) {
            userInfo = AccountManager.getIns().getUserInfo();
        }
        if (userInfo != null) {
            // All three values depend on whether the mobile number is blank. A blank mobile gives
            // 2, "EMAIL" and THIRD_PARTY_UNBOUND_EMAIL; a mobile number that is set gives 1,
            // "MOBILE" and THIRD_PARTY_UNBOUND_MOBILE.
            int type = StringUtil.isBlank(userInfo.mobile) ? 2 : 1;
            String result = StringUtil.isBlank(userInfo.mobile) ? "EMAIL" : "MOBILE";
            String verifyType = StringUtil.isBlank(userInfo.mobile) ? "THIRD_PARTY_UNBOUND_EMAIL" : "THIRD_PARTY_UNBOUND_MOBILE";
            Bundle bundle = new Bundle();
            bundle.putInt("i1", type);
            bundle.putBoolean("i2", false);
            bundle.putString("userset_verifytype", verifyType);
            bundle.putString("userset_updatetype", result);
            // Request code 10092 is the one onActivityResult waits for to run the pending action.
            SchemeDispatcher.sendScheme(getActivity(), 10092, SchemeDispatcher.USER_VERIFY_MOBILE_EMALL, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, including the 10090 used by startAuthFailActivity, are ignored
        // here.
        if (requestCode != 10092) {
            return;
        }
        // AUTH_FAIL opens the failure page. Any other result code simply drops the pending action.
        if (resultCode == AuthResultCode.AUTH_SUCESS) {
            if (pendingAction != null) {
                pendingAction.run();
            }
        } else if (resultCode == AuthResultCode.AUTH_FAIL) {
            startAuthFailActivity();
        }
        // Cleared so that a later result cannot replay the same unbind.
        pendingAction = null;
    }

    public void startAuthFailActivity() {
        // The failure page is built with a close-page click model and passed under the key "i1".
        // Its request code 10090 gets no handling in this fragment.
        Intent intent = new Intent(mContext, CommonResultActivity.class);
        CommonResultActivity.CommonResultBuild result = new CommonResultActivity.CommonResultBuild()
                .setBtnText(getString(R.string.i_know))
                .setHeadLeftXLogo(true)
                .setTipsOne(getString(R.string.userset_auth_fail))
                .setTipsTwo(getString(R.string.userset_contract_cs))
                .setImageSrc(R.drawable.icon_auth_fail)
                .setTitle(getString(R.string.title_idcard))
                .setBottonClickListener(new ClosePageModel());

        intent.putExtra("i1", result);
        startActivityForResult(intent, 10090);
    }


    /**
     * Display label and drawable resource for one provider type.
     */
    static class ProviderInfo {
        String label;
        int iconRes;

        public ProviderInfo(String label, int iconRes) {
            this.label = label;
            this.iconRes = iconRes;
        }
    }
}
