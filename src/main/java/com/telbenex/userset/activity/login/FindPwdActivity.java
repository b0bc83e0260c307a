/*
 * Runs the password-reset flow: a tab per account type (mobile first, then email) collects the
 * account and an SMS code. The next button checks input, then asks the server to check the code.
 * If the code is accepted, the server is asked whether extra identity checks are needed. The flow
 * then opens either AuthenticateActivity (request 10086) or NewPwdInputActivity (request 10087).
 * onActivityResult picks up both request codes: a passed authentication leads on to the
 * new-password screen, and the new-password result is passed back to this activity's caller.
 */
package com.telbenex.userset.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.fragment.login.MobileFragment;
import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.constant.AuthResultCode;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.model.login.CheckIdentityReq;
import com.evtedex.commonlib.model.login.ResetPWDReq;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

public class FindPwdActivity extends BaseRegisterActivity {
    private AccountButton nextButton;


    /**
     * Exactly one of mobile or email is filled, based on the current fragment's class. Any
     * fragment that is not a MobileFragment takes the email branch and the "EMAIL" type.
     */
    private CheckIdentityReq buildCheckIdentityReq() {
        CheckIdentityReq checkIdentityReq = new CheckIdentityReq();
        checkIdentityReq.areaCodeId = currentFragment.getAreaCodeId();
        if (currentFragment instanceof MobileFragment) {
            checkIdentityReq.mobile = currentFragment.getUserName();
            checkIdentityReq.type = "MOBILE";
        } else {
            checkIdentityReq.email = currentFragment.getUserName();
            checkIdentityReq.type = "EMAIL";
        }
        return checkIdentityReq;
    }

    private void checkNeedIdentity(CheckIdentityReq checkIdentityReq) {
        mCompositeSubscription.add(mApiWrapper.checkNeedIdentityUnlogin(checkIdentityReq)
                .subscribeWith(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showPopErrorTips(ErrorUtils.checkErrorType(e, FindPwdActivity.this).message);
                    }

                    @Override
                    public void onNext(Boolean needIdentity) {
                        // A true answer sends the user to authentication. i2 falls back to an
                        // empty string when there is no area code id. Request code 10086 is
                        // matched in onActivityResult, which opens the new-password screen only on
                        // AUTH_SUCESS.
                        if (needIdentity) {
                            Intent intent = new Intent(FindPwdActivity.this, AuthenticateActivity.class);
                            intent.putExtra("i1", currentFragment.getUserName());
                            intent.putExtra("i2", currentFragment.getAreaCodeId() == null ? "" : currentFragment.getAreaCodeId());
                            intent.putExtra("i3", checkIdentityReq.type);
                            startActivityForResult(intent, 10086);
                        } else {
                            openNewPwdInput();
                        }
                    }
                }));
    }

    /**
     * Unlike buildCheckIdentityReq, the type here is taken from the fragment's getFragmentType()
     * rather than a fixed "MOBILE"/"EMAIL" literal. It is sent as an Intent extra, so ResetPWDReq
     * has to be Serializable or Parcelable.
     */
    private ResetPWDReq buildResetPwdReq() {
        ResetPWDReq req = new ResetPWDReq();
        req.areaCodeId = currentFragment.getAreaCodeId();
        if (currentFragment instanceof MobileFragment) {
            req.mobile = currentFragment.getUserName();
        } else {
            req.email = currentFragment.getUserName();
        }
        req.type = currentFragment.getFragmentType();
        return req;
    }

    private void initId() {
        mtitles = Arrays.asList(getString(R.string.register_sjyz), getString(R.string.register_yxyz));
        pageIndicator = (BbaestockViewPagerIndicator) findViewById(R.id.register_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rootLayout = (ViewGroup) findViewById(R.id.findpwd_rootlayout);
        nextButton = findViewById(R.id.next_button);
        ViewUtil.setupUI(this, rootLayout);
    }

    /**
     * The analytics call sits outside the checkinput branch, so it records the tap even when
     * validation fails and no request is sent.
     */
    private void bindNextButton() {
        click(nextButton, v -> {
            if (checkinput()) {
                // The "RESET_PASSWORD" verify type matches the userset_verifytype value this
                // activity places in getBundle.
                checkVerifyCode(currentFragment.getVerfyCode(), currentFragment.getFragmentType(), "RESET_PASSWORD");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void openNewPwdInput() {
        Intent intent = new Intent(this, NewPwdInputActivity.class);
        intent.putExtra("i1", getResources().getString(R.string.userset_reset_pwd));
        intent.putExtra("i3", true);
        intent.putExtra("i5", buildResetPwdReq());
        intent.putExtra("i6", true);
        startActivityForResult(intent, 10087);
    }

    /**
     * The identity request is built once. Its mobile, email and area code fields feed the
     * verify-code call, and the subscriber captures it for checkNeedIdentity, so both server calls
     * see the same account. Either mobile or email is null here, depending on the tab.
     */
    protected void checkVerifyCode(String verifyCode, String fragmentType, String verifyType) {
        CheckIdentityReq checkIdentityReq = buildCheckIdentityReq();

        mCompositeSubscription.add(mApiWrapper.checkVerifyCode(verifyCode, fragmentType, verifyType, checkIdentityReq.mobile, checkIdentityReq.email, checkIdentityReq.areaCodeId)
                .subscribeWith(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showPopErrorTips(ErrorUtils.checkErrorType(e, FindPwdActivity.this).message);
                    }

                    @Override
                    public void onNext(String result) {
                        // Only the literal result "FAIL" counts as a wrong code. Any other string
                        // continues to the identity check.
                        if (StringUtil.isEqual(result, "FAIL")) {
                            showPopErrorTips(getString(R.string.common_verification_code_incorrect));
                        } else {
                            checkNeedIdentity(checkIdentityReq);
                        }
                    }
                })
        );

    }

    @Override
    public Bundle getBundle() {
        // In reset mode the fragments get the SMS-code field shown and the password field hidden,
        // with verify type RESET_PASSWORD.
        Bundle bundle = new Bundle();
        bundle.putBoolean("userset_is_show_sms_code", true);
        bundle.putBoolean("userset_is_show_pwd", false);
        bundle.putString("userset_verifytype", "RESET_PASSWORD");
        return bundle;
    }


    public void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.userset_reset_pwd));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing from the title bar finishes without calling setResult.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.setLeftCloseLogo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            if (resultCode == AuthResultCode.AUTH_SUCESS) {
                openNewPwdInput();
            } else if (resultCode == AuthResultCode.AUTH_FAIL) {
                Intent intent1 = new Intent(mContext, CommonResultActivity.class);
                intent1.putExtra("i1",
                        new CommonResultActivity.CommonResultBuild()
                                .setBtnText(getString(R.string.i_know))
                                .setHeadLeftXLogo(true)
                                .setTipsOne(this.getString(R.string.userset_auth_fail))
                                .setTipsTwo(this.getString(R.string.userset_contract_cs))
                                .setImageSrc(R.drawable.icon_auth_fail)
                                .setTitle(this.getString(R.string.title_idcard))
                                .setBottonClickListener(new ClosePageModel()));
                startActivity(intent1);
                finish();
            } else {
                finish();
            }
        } else if (requestCode == 10087) {
            // The new-password screen's result code is forwarded unchanged to this activity's
            // caller.
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initId assigns the pager, indicator, titles and root layout before initPageData runs.
        // nextButton must be looked up before bindNextButton attaches its listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd_layout_new);
        initTitleBar();
        initId();
        initPageData();
        bindNextButton();
    }

}
