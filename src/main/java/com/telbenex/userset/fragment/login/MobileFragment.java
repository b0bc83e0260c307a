/*
 * Mobile-number variant of the BaseRegisterFragment form: it shows a phone input with a
 * country-code selector, loads the area-code list from a server repo, and checks numbers against
 * the selected code. The selected MobileCountryCode lives in currentCode. Only applyCountryCode
 * assigns it, and that method also updates the input's prefix text, format pattern, error listener
 * and hint. The starting code comes from the arguments or saved state, falling back to the list
 * default. Region picks return through an activity-result launcher, and API errors go through
 * onInterceptApiError, which passes phone-format messages to the input.
 */
package com.telbenex.userset.fragment.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.userset.activity.login.RegisterActivity;
import com.telbenex.userset.phonecode.IPhoneCodeRepo;
import com.telbenex.userset.phonecode.PhoneCodeRepo;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.RegionalSelectContract;
import com.evtedex.commonlib.model.RegionalSelectItem;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.common.SMSReqModel;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.RegisterLoginTrackMonitorUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PhoneInput;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MobileFragment extends BaseRegisterFragment {
	/**
	 * Null until the code list loads or a region is picked; getAreaCodeId reads its id with no
	 * null check, so it needs a code applied first.
	 */
	protected MobileCountryCode currentCode; // 当前选中的地区
	// 手机号码和地区代码的输入
	protected PhoneInput mPhoneInput;
	private View bottomView;
	private IPhoneCodeRepo phoneCodeRepo;
	/**
	 * Taken from the arguments and put into the input by setBindView only when non-empty.
	 */
	private String initialMobile;
	/**
	 * Starts from the arguments and is replaced by the saved id on restore; selectDefaultCode uses
	 * it to pick the starting code.
	 */
	private String initialAreaCodeId;
	/**
	 * Cached once loaded so onViewStateRestored can reselect the saved code without reloading.
	 */
	private List phoneCodeList;

	/**
	 * Registered as a field initializer, since registerForActivityResult must be called before the
	 * fragment is created; only result code 101 is handled and other results are dropped.
	 */
	private final ActivityResultLauncher regionLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> {
		if (result.getResultCode() == 101) {
			onRegionResult(result.getData());
		}
	});

	@Override
	protected SMSReqModel buildSMSSendModel(String captchaInfo) {
		SMSReqModel smsReqModel = new SMSReqModel();
		// areaCodeId stays unset when no code has been applied yet.
		if(getCurrentCode() != null) {
			smsReqModel.areaCodeId = getCurrentCode().id;
		}
		smsReqModel.verifyType = verifyType;
		smsReqModel.userName = getUserName();
		smsReqModel.captchaInputText = captchaInfo;
		smsReqModel.type = getFragmentType();
		smsReqModel.updateType = getFragmentType();
		return smsReqModel;
	}

	@Override
	public boolean checkinput() {
		// Number, then password, then SMS code; && stops at the first failure, so only that field
		// shows an error.
		return verfyMobile(mPhoneInput, currentCode) && verfyPassword(mEditViewPassword) && verfyMobileSMSCode(mEditViewSMSCode);
	}

	@Override
	public String getAreaCodeId() {
		return currentCode.id;
	}

	public MobileCountryCode getCurrentCode() {
		return currentCode;
	}

	@Override
	public String getFragmentType() {
		return "MOBILE";
	}

	@Override
	protected boolean getIntentData() {
		// The super result is returned unchanged; the arguments are read only to seed the initial
		// number and area code.
		boolean b = super.getIntentData();
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			initialMobile = bundle.getString("userset_initial_mobile");
			initialAreaCodeId = bundle.getString("userset_initial_area_code_id");
		}
		return b;
	}

	@Override
	public String getUserName() {
		return mPhoneInput.getText();
	}

	@Override
	public void initData() {
		super.initData();
		phoneCodeRepo = new PhoneCodeRepo.ServerRepo(mCompositeSubscription);
		// Loading starts as soon as data is initialised; the result is handled inside
		// loadPhoneCodes, not through a callback.
		loadPhoneCodes(null);
	}

	@Override
	protected void initId() {
		super.initId();
		mPhoneInput = contentView.findViewById(R.id.et_mobile);
		mPhoneInput.setVisibility(View.VISIBLE);
	}

	@Override
	@SuppressLint("CheckResult")
    public void initListen() {
		super.initListen();
		// 地区代码点击埋点
		mPhoneInput.setCodeClickListener(v -> {
			// The tracking labels depend only on whether the host activity is RegisterActivity.
			boolean isRegister = getActivity() instanceof RegisterActivity;
			RegisterLoginTrackMonitorUtil.trackCountryCodeClick(isRegister ? "注册页" : "登录页", isRegister ? "注册" : "登录");
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// The number is validated each time the field loses focus, so errors appear before submit.
		mPhoneInput.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				verfyMobile(mPhoneInput, currentCode);
			}
		});
		mEditViewSMSCode.setOnBtnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The request_captcha event is sent only from the register screen; an invalid
				// number resets the button's running state instead.
				if (verfyMobile(mPhoneInput, currentCode)) {
					if(getActivity() instanceof RegisterActivity) {
						BBAEMonitorUtil.sendEvent("request_captcha");
					}
					checkSendSMSCode();
				} else {
					mEditViewSMSCode.setRunning(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		bindCountryCodeClick();
	}

	protected boolean onInterceptApiError(Throwable throwable) {
		// When isNotPhoneFormatError returns true, this returns false at once; otherwise it
		// dismisses mCodeDialog if present, resets the code button and returns true.
		// setApiErrorIntercept receives this flag.
		boolean result = ErrorUtils.isNotPhoneFormatError(throwable, mPhoneInput::setError);
		if(result) {
			return false;
		}
		if(mCodeDialog != null) {
			mCodeDialog.dismiss();
		}
		mEditViewSMSCode.setRunning(false);
		return true;
	}

	private void bindCountryCodeClick() {
		mPhoneInput.findViewById(R.id.include_phone_code).setOnClickListener(v -> {
			// Passes the current code's id, or null before any code is applied.
			regionLauncher.launch(RegionalSelectContract.createAreaCodeIntent(
					requireContext(),
					currentCode == null ? null : currentCode.id));
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the typed number and, only when a code is applied, its id; onViewStateRestored
		// reads both keys.
		outState.putString("saved_phone", mPhoneInput.getText());
		if (currentCode != null) {
			outState.putString("saved_area_code_id", currentCode.id);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Installed once the view exists, because the interceptor writes to mPhoneInput and the
		// code button.
		setMobileFormatApiErrorIntercept();
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedState) {
		super.onViewStateRestored(savedState);
		if (savedState == null) {
			return;
		}
		if (mPhoneInput != null) {
			mPhoneInput.setInput(savedState.getString("saved_phone", ""));
		}
		// A saved id overrides the one from the arguments; if the list has not loaded yet,
		// loadPhoneCodes applies it later through selectDefaultCode.
		if (savedState.containsKey("saved_area_code_id")) {
			initialAreaCodeId = savedState.getString("saved_area_code_id");
		}
		if(phoneCodeList != null) {
			this.selectDefaultCode(phoneCodeList);
		}
	}
	
	@Override
	public void setBindView() {
		super.setBindView();
		String title = TextUtils.isEmpty(usernameTitle) ? getString(R.string.common_login_mobile) : usernameTitle;
		mPhoneInput.setTitle(title).setInputHint(title);

		// Runs on every setBindView call, so the initial number replaces whatever is typed at that
		// time.
		if(!TextUtils.isEmpty(initialMobile)) {
			mPhoneInput.setInput(initialMobile);
		}
		mEditViewSMSCode.setTitle(getString(R.string.common_verify_code_title)).setInputHint(getString(R.string.common_enter_verify_code));
	}
	
	public void setBootmView(View view) {
		bottomView = view;
	}

	protected void setMobileFormatApiErrorIntercept() {
		setApiErrorIntercept(this::onInterceptApiError);
	}

	// 验证手机号码是否为空或没有按照统一格式填写
	public boolean verfyMobile(MagicInputTile mobileCodeInputTile, MobileCountryCode mobileCode) {
		if (mobileCodeInputTile == null)
			return false;
		if (mobileCodeInputTile.getVisibility() != View.VISIBLE)
			return true;
		// The number always comes from getUserName(), that is mPhoneInput; the tile argument only
		// controls the visibility check and where errors show.
		String mobilePhone = getUserName();
		if (TextUtils.isEmpty(mobilePhone)) {
			showErrorFoucus(mobileCodeInputTile, R.string.common_login_phone_empty);
			return false;
		} else if (mobilePhone.startsWith("+") || mobilePhone.startsWith("00")) {
			showErrorFoucus(mobileCodeInputTile,R.string.mobile_country_code);
			return false;
		} else if (mobileCode == null || (mobileCode.value.equals(MobileCountryCode.CHINA.value) && !mobilePhone.matches("^[1][0-9]{10}$"))) {
			showErrorFoucus(mobileCodeInputTile, R.string.mobile_error);
			return false;
		}else if (!mobilePhone.matches("[0-9]*")){
			showErrorFoucus(mobileCodeInputTile, R.string.mobile_numbers);
			return false;
		}else {
			// Length rules exist only for the USA (10 digits) and China (11); e.g. "123456789"
			// under the USA code passes the digit check and then fails here.
			boolean isUS = TextUtils.equals(mobileCode.value,MobileCountryCode.USA.value)
					&& mobilePhone.length() != 10;
			boolean isCh = TextUtils.equals(mobileCode.value,MobileCountryCode.CHINA.value)
					&& mobilePhone.length() != 11;
			if(isUS || isCh){
				showErrorFoucus(mobileCodeInputTile, R.string.PHONE_NUMBER_INCORRECT);
				return false;
			}
		}

		// Clearing here removes an error left by an earlier failed check.
		mobileCodeInputTile.clearError();
		return true;
	}

	private void loadPhoneCodes(BI.ICallback callback) {
		phoneCodeRepo.getPhoneCodes(phoneCodes -> {
			// A null or empty list shows a toast and falls back to DEFAULT_COUNTRY, leaving
			// phoneCodeList unset.
			if(phoneCodes != null && phoneCodes.size() > 0) {
				phoneCodeList = phoneCodes;
				selectDefaultCode(phoneCodes);
			} else {
				ToastUtils.shortToast(R.string.access_wrong, mContext);
				applyCountryCode(MobileCountryCode.DEFAULT_COUNTRY);
			}
		});
	}

	private void selectDefaultCode(List<MobileCountryCode> codeList) {
		MobileCountryCode defCode = IPhoneCodeRepo.Helper.getDefault(codeList);
		MobileCountryCode initCode = IPhoneCodeRepo.Helper.findCountryById(codeList, initialAreaCodeId);
		// The match is kept only when its id equals initialAreaCodeId; otherwise, e.g. with no
		// initial id, the list default is used.
		if(!TextUtils.equals(initialAreaCodeId, initCode.id)) {
			initCode = defCode;
		}
		// applyCountryCode returns the code's index, or 0 for null, which becomes the selector's
		// default position.
		int position = applyCountryCode(initCode);
		mPhoneInput.setDefaultPosition(position);
	}

	private void onRegionResult(Intent data) {
		RegionalSelectItem item = RegionalSelectContract.getSelectedItem(data);
		if (item != null) {
			// False when no code was set before, so the first pick keeps the typed number; a
			// different id clears the input after applying.
			boolean areaChanged = currentCode != null && !TextUtils.equals(currentCode.id, item.getId());
			MobileCountryCode code = new MobileCountryCode(
					item.getId(),
					item.getArea(),
					item.getValue(),
					item.getShow(),
					item.getShowCase(),
					item.getCountryCode(),
					item.getDefaultSelected(),
					item.getPattern());
			// exampleNumber is not a constructor argument, so it is copied separately;
			// applyCountryCode uses it as the input hint.
			code.exampleNumber = item.getExampleNumber();
			applyCountryCode(code);
			if (areaChanged) {
				mPhoneInput.clearInput();
			}
		}
	}

	// 设置手机号码输入框的默认样式
	private int applyCountryCode(MobileCountryCode mobileCode) {
		// Null leaves currentCode and the input unchanged and reports position 0.
		if(mobileCode == null) {
			return 0;
		}
		currentCode = mobileCode;

		mPhoneInput.setCodeText(mobileCode.show);
		mPhoneInput.setFormatMobile(mobileCode.pattern);
		// Installed again on each apply so format errors from the new pattern show on the phone
		// input.
		mPhoneInput.setOnErrorListener(errorMsg -> MobileFragment.this.showErrorFoucus(mPhoneInput, errorMsg));
		mPhoneInput.setInputHint(mobileCode.exampleNumber);
		return mobileCode.index;
	}
}
