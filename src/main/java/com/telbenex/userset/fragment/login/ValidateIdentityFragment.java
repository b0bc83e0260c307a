/*
 * Runs an identity check by SMS or email code and hands the entered code back to the hosting
 * activity. The fragment arguments supply the area id, mobile, masked mobile and email. Whether
 * mobile is empty decides the mode, "EMAIL" or "MOBILE", and that mode drives the send-code
 * request, the tip text and the returned result. Sending a code goes through the base class's
 * checkSendSMSCode, which uses buildSMSSendModel; on success, requestVerifyCodeSuccess shows where
 * the code went. A country list loaded in the background in onViewCreated supplies the prefix
 * shown before the masked number.
 */
package com.telbenex.userset.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.userset.activity.login.VerifyPwdEmallActivity;
import com.telbenex.userset.phonecode.IPhoneCodeRepo;
import com.telbenex.userset.phonecode.PhoneCodeRepo;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.common.SMSReqModel;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;

public class ValidateIdentityFragment extends BaseRegisterFragment {

  /**
   * These fields are read from the arguments. An empty or null mobile switches every
   * mode-dependent method to email, for example mobile "" with email set gives type "EMAIL".
   */
  private String areaId;
  private String mobile;
  private String mobileMask;
  private String email;
  /**
   * This is set in the background only in mobile mode once the phone code list arrives. Until then
   * it stays null and the tip is shown without a prefix.
   */
  private MobileCountryCode countryCode;

  /**
   * The host must use these keys for the arguments bundle that getIntentData reads.
   */
  public static final String EXTRA_AREA_ID = "EXTRA_AREA_ID";
  public static final String EXTRA_MOBILE = "EXTRA_MOBILE";
  public static final String EXTRA_MOBILE_MASK = "EXTRA_MOBILE_MASK";
  public static final String EXTRA_EMAIL = "EXTRA_EMAIL";

  /**
   * Opens the password check screen as an alternative route. "i1" is 2 in email mode and 1 in
   * mobile mode, using the same isEmpty test as getFragmentType, and the result comes back under
   * request code 10091.
   */
  private void startVerifyPwd(View v) {
    Intent intent = new Intent(getActivity(), VerifyPwdEmallActivity.class);
    intent.putExtra("i1", TextUtils.isEmpty(mobile) ? 2 : 1);
    intent.putExtra("i2", true);
    intent.putExtra("userset_verifytype", "LOGIN");
    intent.putExtra("userset_updatetype", getFragmentType());
    startActivityForResult(intent, 10091);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void onSendCodeClick(View v) {
    // Only null is tested here, so a non-null empty mobile still sends a request, which
    // buildSMSSendModel then addresses to email.
    if (mobile != null || email != null) {
      checkSendSMSCode();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void onNextClick(View v) {
    // A valid code and the mode string are returned to the host with RESULT_OK, and the whole
    // activity is finished, not just this fragment.
    if (getActivity() != null && checkinput()) {
      Intent intent = new Intent();
      intent.putExtra("EXTRA_VERIFY_CODE", mEditViewSMSCode.getText());
      intent.putExtra("EXTRA_VERIFY_TYPE", getFragmentType());
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * userName is the mobile when it is non-empty and the email otherwise. type and updateType both
   * carry the mode, and areaCodeId is passed even when it is null in email mode.
   */
  @Override
  protected SMSReqModel buildSMSSendModel(String inputCaptchaCodeKey) {
    SMSReqModel model = new SMSReqModel();
    if (TextUtils.isEmpty(mobile)) {
      model.userName = email;
    } else {
      model.userName = mobile;
    }
    model.captchaInputText = inputCaptchaCodeKey;
    model.type = getFragmentType();
    model.updateType = getFragmentType();
    model.areaCodeId = areaId;
    model.verifyType = "LOGIN";
    return model;
  }

  @Override
  public boolean checkinput() {
    return verfyMobileSMSCode(mEditViewSMSCode);
  }

  @Override
  public String getFragmentType() {
    if (TextUtils.isEmpty(mobile)) {
      return "EMAIL";
    } else {
      return "MOBILE";
    }
  }

  @Override
  protected boolean getIntentData() {
    // Without arguments all four fields stay null, which gives "EMAIL" mode with a null email.
    if (getArguments() != null) {
      areaId = getArguments().getString(EXTRA_AREA_ID);
      mobile = getArguments().getString(EXTRA_MOBILE);
      mobileMask = getArguments().getString(EXTRA_MOBILE_MASK);
      email = getArguments().getString(EXTRA_EMAIL);
    }
    return super.getIntentData();
  }

  @Override
  public String getUserName() {
    return null;
  }

  @Override
  protected void initData() {
    super.initData();
    // requireActivity throws if the fragment is not attached at this point.
    setErrorView(new FragmentTipsCallback(requireActivity()));
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ViewUtil.setVisible(true, mEditViewSMSCode);
    mEditViewSMSCode
        .setTitle(getString(R.string.common_verify_code_title))
        .setInputHint(getString(R.string.common_enter_verify_code));
    mEditViewSMSCode.setOnBtnClickListener(v -> {
      onSendCodeClick(v);
    });
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // contentView is kept in the inherited field because onViewCreated looks up the buttons
    // through it.
    contentView = LayoutInflater.from(getActivity())
        .inflate(R.layout.fragment_validate_identity, container, false);
    return contentView;
  }

  @Override
  public void onViewCreated(
      @NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    contentView.findViewById(R.id.btn_next).setOnClickListener(v -> {
      onNextClick(v);
    });
    contentView.findViewById(R.id.tv_cant_rev).setOnClickListener(v -> {
      startVerifyPwd(v);
    });
    setTitle(R.string.title_checkmobile);
    // The country lookup runs only when both areaId and mobile are present; otherwise countryCode
    // stays null.
    if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(mobile)) {
      return;
    }
    PhoneCodeRepo.ServerRepo repo = new PhoneCodeRepo.ServerRepo(mCompositeSubscription);
    // This callback runs later. If a code is sent before it arrives, the tip has no prefix, and a
    // null list only shows a toast while countryCode stays as it was.
    repo.getPhoneCodes(mobileCountryCodes -> {
      if (mobileCountryCodes != null) {
        countryCode = IPhoneCodeRepo.Helper.findCountryById(mobileCountryCodes, areaId);
      } else {
        ToastUtils.shortToast(R.string.access_wrong, mContext);
      }
    });
  }

  @Override
  protected void requestVerifyCodeSuccess() {
    super.requestVerifyCodeSuccess();
    // In email mode the tip is the sent-to text followed by the full email, and the mask and
    // prefix are skipped.
    if (TextUtils.isEmpty(mobile)) {
      mTipsCallback
          .onTips(String.format("%s%s", getString(R.string.userset_code_send_to), email));
      return;
    }
    // In mobile mode the sent-to text, the country's show value (or "") and the masked mobile are
    // joined with no separators.
    String areaIdStr = "";
    if (countryCode != null) {
      areaIdStr = countryCode.show;
    }
    mTipsCallback.onTips(
        String.format("%s%s%s", getString(R.string.userset_code_send_to), areaIdStr, mobileMask));
  }
}
