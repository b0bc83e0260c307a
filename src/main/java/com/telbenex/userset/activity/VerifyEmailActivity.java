/*
 * Runs a screen where the user enters a code to verify their current email, with the input handled
 * by an embedded EmailFragment. On submit, the code is sent to checkMailOLDCode, but only if the
 * fragment accepts its input and account user info exists. Success opens BindEmailActivity and
 * closes this screen; failures write a message into errorView, which the fragment shares. In
 * onCreate, initViews must run before initPageData, because the fragment arguments depend on the
 * "i2" extra read there.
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

import com.telbenex.userset.fragment.EmailFragment;
import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Deprecated
public class VerifyEmailActivity extends BaseActivity {

	private EmailFragment emailFragment;
	private AccountButton submitButton;
	private ErrorView errorView;
	/**
	 * Read from the "i2" intent extra in initViews; when true, getBundle adds "i7" = true to the
	 * fragment arguments.
	 */
	private boolean bindAfterVerify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifyemail);
		initTitle();
		initViews();
		// Must follow initViews: getBundle reads bindAfterVerify and setErrorView needs errorView,
		// and both are set there.
		initPageData();
		initSubmitListener();
	}

	private void initSubmitListener() {
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// The request goes out only when the fragment accepts its own input; otherwise the
				// click is just tracked.
				if(emailFragment.checkinput()){
					checkOldEmailCode();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	private void initPageData() {
		emailFragment = new EmailFragment();
		emailFragment.setArguments(getBundle());
		emailFragment.setErrorView(errorView);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// commitAllowingStateLoss lets the add proceed even after state was saved, accepting that
		// the transaction may be lost on restore.
		transaction.add(R.id.viewPager, emailFragment).commitAllowingStateLoss();

	}

	private Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("i1", false);
		bundle.putBoolean("i3", false);
		bundle.putBoolean("i4", false);
		bundle.putBoolean("i5", true);
		bundle.putBoolean("i6", true);
		bundle.putInt("iFrom", 1);
		bundle.putInt("emailhintId", R.string.account_change_email);
		if (bindAfterVerify) {
			bundle.putBoolean("i7", true);
		}
		return bundle;
	}


	private void checkOldEmailCode() {
		// Without account user info the check returns silently, with no message shown.
		if (AccountManager.getIns().getUserInfo() == null) {
			return;
		}
		mCompositeSubscription.add(UserSetNetManager.getIns().checkMailOLDCode(emailFragment.getVerfyCode())
				.subscribeWith(new Subscriber() {

					@Override
					public void onError(Throwable e) {
						submitButton.loadingComplete();
						ResponseError responseError = ErrorUtils.checkErrorType(e, mContext);
						// A parsed error supplies its own message; the local check-failed string
						// is used only when checkErrorType returns null, and an empty parsed
						// message shows nothing because of the guard below.
						String errorMsg = null;
						if(responseError != null){
							errorMsg = responseError.message;
						}else {
							errorMsg = getString(R.string.error_mail_checkfail);
						}
						if (!TextUtils.isEmpty(errorMsg)) {
							errorView.setErrorMessage(errorMsg);
						}
					}

					@Override
					public void onNext(Object ictoException) {
						submitButton.loadingComplete();
						// Any emitted value counts as success; its content is not inspected.
						openBindEmail();
					}

					@Override
					public void onCompleted() {
					}


				}));
	}


	private void openBindEmail() {
		Intent mailIntent = new Intent(mContext, BindEmailActivity.class);
		// BindEmailActivity receives iFrom 2, and finish removes this screen so Back does not
		// return to it.
		mailIntent.putExtra("iFrom", 2);
		startActivity(mailIntent);
		finish();
	}

	private void initViews() {
		// Stays false when the intent carries no extras.
		if (getIntent() != null && getIntent().getExtras() != null) bindAfterVerify = getIntent().getBooleanExtra("i2", false);
		TextView emaiInfo = findViewById(R.id.emaihint);
		submitButton = findViewById(R.id.mailcheck_button);
		errorView = findViewById(R.id.mailcheck_error);
		String email = getIntent().getStringExtra("i1");
		// The hint keeps its layout text when "i1" is missing or empty; otherwise it reads the
		// code_alert text, the email text and the "i1" value, separated by spaces.
		if (!TextUtils.isEmpty(email)) {
			String checkmailfix = getString(R.string.code_alert) + " " + getString(R.string.email) + " " + email;
			emaiInfo.setText(checkmailfix);
		}
		ViewGroup viewGroup = findViewById(R.id.mailcheck_rootlayout);
		ViewUtil.setupUI(this, viewGroup);
	}

	public void initTitle() {
		mTitleBar.setCenterTitleView(getString(R.string.title_checkmail));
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
