/*
 * Shows the options risk disclosure page for one application, whose id ("i1") and professional
 * flag ("i2") come from the launching intent. If either extra is missing, the activity finishes at
 * once. Tapping next opens the agreement list through TrojanActivity with request code 808. When
 * that screen returns RESULT_OK, the option application is posted, and on success the app
 * navigates to the hybrid base screen with clear-top flags.
 */
package com.telbenex.useraccount.account.activity.option;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.UserAgreementListFragment;
import com.telbenex.useraccount.account.model.OpenOptionReq;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.databinding.ActivityOptionDisclosureBinding;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OptionDisclosureActivity extends BaseActivity {

    private String optionId;
    private int professional;

    @Override
    protected int navigationBarColor() {//导航栏主题色
        return ContextCompat.getColor(this, R.color.color03);
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.us_disclousuress));//美股期权风险披露书
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityOptionDisclosureBinding binding = ActivityOptionDisclosureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        optionId = getIntent().getStringExtra("i1");
        // 1 means professional investor and 2 means non-professional. The default of 2 is never
        // shown, because a missing extra finishes the activity below.
        professional = getIntent().getIntExtra("i2", 2); //1:专业投资者,2:非专业投资者

        // Both extras must be present. Otherwise, finish() closes the screen before any view is
        // initialised.
        if (getIntent().hasExtra("i1") && getIntent().hasExtra("i2")) {
            initTitle();

            // Only a value of 1 selects the professional text; every other value shows the
            // non-professional text.
            binding.txtShortDescription.setText(getString(professional == 1 ? R.string.optionLevel_application_proSubscriber : R.string.optionLevel_application_nonproSubscriber));
            binding.nextButton.setOnClickListener(v -> {
                openAgreement();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            finish();
        }
    }

    private void openAgreement() {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_TITLE", getString(R.string.open_agreement));
        bundle.putInt("INTENT_PROFESSIONAL", professional);
        // Title, professional flag and scenario value 6 are handed to the fragment hosted by
        // TrojanActivity. Its result comes back with request code 808.
        bundle.putInt("INTENT_SCENARIO", 6);
        TrojanActivity.withFragment(this, UserAgreementListFragment.class, bundle, 808);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a successful return from the agreement screen submits the application; cancelling
        // does nothing.
        if (requestCode == 808 && resultCode == RESULT_OK){
            submitOptionApply();
        }
    }

    private void submitOptionApply() {
        // With no option id, a toast is shown and no request is sent. A non-empty id must be a
        // decimal integer for Integer.parseInt below.
        if (TextUtils.isEmpty(optionId)) {
            ToastUtils.shortToast(getResources().getString(R.string.trade_error), this);
            return;
        }

        showLoading(false);
        mCompositeSubscription.add(
                AccountNetManager.getIns().postOptionApply(new OpenOptionReq(Integer.parseInt(optionId)))
                        .subscribeWith(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            public void onError(Throwable e) {
                                dissmissLoading();
                                ErrorUtils.showNotice(OptionDisclosureActivity.this, e);
                            }

                            public void onNext(Object submitBodyModel) {
                                dissmissLoading();
                                // On success, opens the hybrid base screen with CLEAR_TOP |
                                // SINGLE_TOP, so if that screen is already in the task, the
                                // activities above it are removed.
                                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE,
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                        })
        );
    }
}
