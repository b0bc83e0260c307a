/*
 * Runs a screen where the user enters a code to verify their current mobile number, with the input
 * handled by an embedded MobileFragment. Submit clicks are throttled; each accepted click with
 * valid input shows loading and sends the code to checkOldMobileCode. Success opens
 * BindMobileActivity with iFrom 2 and closes this screen; failure shows a server or default
 * message in errorView, which the fragment shares. The order in onCreate matters: initId reads
 * "i2" and finds the views before initPageData builds the fragment and initListen wires the
 * button.
 */
package com.telbenex.userset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.userset.fragment.MobileFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;
import com.jakewharton.rxbinding3.view.RxView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Deprecated
public class VerifyPhoneActivity extends BaseActivity {

	private MobileFragment mobileFragment;
	private AccountButton submitButton;
	private ErrorView errorView;
	/**
	 * Read from "i2" in initId; true makes getBundle add "i7" = true for the fragment.
	 */
	private boolean bindAfterVerify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifyphone);
		initTitle();
		initId();
		initPageData();
		// initListen comes last because its handler uses mobileFragment from initPageData and
		// submitButton from initId.
		initListen();
	}

	private void initPageData() {
		mobileFragment = new MobileFragment();
		mobileFragment.setArguments(getBundle());
		mobileFragment.setErrorView(errorView);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.viewPager, mobileFragment).commitAllowingStateLoss();
	}

	private Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("i1", false);
		bundle.putBoolean("i3", false);
		bundle.putBoolean("i4", false);
		bundle.putBoolean("i5", true);
		bundle.putBoolean("i6", true);
		bundle.putInt("iFrom", 1);
		bundle.putInt("mobilehintId", R.string.account_change_mobile);
		if (bindAfterVerify) {
			bundle.putBoolean("i7", true);
		}
		return bundle;
	}

	private void initId() {
		// getBooleanExtra returns false when "i2" is absent.
		bindAfterVerify = getIntent().getBooleanExtra("i2",false);
		errorView = findViewById(R.id.verify_error);
		ViewGroup viewGroup = findViewById(R.id.verify_rootlayout);
		submitButton = findViewById(R.id.verify_button);
		TextView mobileTxt = findViewById(R.id.verify_mobile);
		String mobile = getIntent().getStringExtra("i1");
		// The "i1" value is appended as is, after the code_alert and mobile texts.
		mobileTxt.setText(getString(R.string.code_alert) + " " + getString(R.string.mobile) + " " + mobile);
		ViewUtil.setupUI(this, viewGroup);
	}

	private void initListen() {
		// throttleFirst drops further clicks within one second of an accepted one, so a quick
		// double tap sends at most one check.
		RxView.clicks(findViewById(R.id.verify_button))
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(new Consumer<Unit>() {
					@Override
					public void accept(Unit unit) {
						if (mobileFragment.checkinput()) {
							// Loading is shown before the request; both callbacks below call
							// loadingComplete to reset the button.
							submitButton.showLoading();
							checkOldMobileCode2();
						}
					}
				});
	}

	private void checkOldMobileCode2() {
		mCompositeSubscription.add(UserSetNetManager.getIns().checkOldMobileCode(mobileFragment.getVerfyCode())
				.subscribeWith(new Subscriber() {

					@Override
					public void onError(Throwable e) {
						submitButton.loadingComplete();
						showVerifyError(e,
								getString(R.string.mobile_checkfail));
					}

					@Override
					public void onNext(Object ictoException) {
						submitButton.loadingComplete();
						// Any emitted value counts as success; its content is not inspected.
						openBindMobile();
					}

					@Override
					public void onCompleted() {
					}


				}));
	}

	private void openBindMobile() {
		Intent mailIntent = new Intent(VerifyPhoneActivity.this, BindMobileActivity.class);
		mailIntent.putExtra("iFrom", 2);
		startActivity(mailIntent);
		finish();
	}

	private void showVerifyError(Throwable e, String tipstxt) {
		ResponseError error = ErrorUtils.checkErrorType(e, this);
		// tipstxt starts as the caller's default text.
		if(!TextUtils.isEmpty(error.message)){//后台错误提示 不为空提示后台的错误
			tipstxt = error.message;
		}
		// When both the server message and the default are empty, errorView is left untouched.
		if (!TextUtils.isEmpty(tipstxt)) {
			errorView.setErrorMessage(tipstxt);
		}
	}


	public void initTitle() {
		mTitleBar.setCenterTitleView (getString(R.string.title_checkmobile));
		mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Back closes the screen without setting a result.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
}
