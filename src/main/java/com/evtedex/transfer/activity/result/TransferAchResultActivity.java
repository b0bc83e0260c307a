/*
 * Shows the success screen after an ACH deposit request, on top of the shared result layout from
 * the base class. initData reads the amount and a bank list from the launching intent. It fills
 * the centre text with a message picked by the signed-in user's isPlaidAch flag. The close icon,
 * the button and the back action each send an analytics click event and then return to the main
 * page.
 */
package com.evtedex.transfer.activity.result;

import android.content.Intent;
import android.os.Bundle;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SpannableFormatter;
import com.evtedex.transfer.R;
import com.evtedex.transfer.model.BankInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class TransferAchResultActivity extends TransferBaseResultActivity {
  protected String money;
  protected ArrayList<BankInfo> bankInfos;

  @Override
  protected void initData() {
    super.initData();
    //设置左侧X图标
    mTitleBar.setLeftCloseLogo();
    mTitleBar.setLogoViewOnClickListener(v -> {
      DepositTrackMonitorUtil.trackAchDepositCompleteClick(
              "ACH入金申请成功页面",
              null,
              "关闭"
      );
      navigateToMain();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    if (getIntent() != null) {
      // The amount arrives as a string under "i2" and is only used to build the message below.
      money = getIntent().getStringExtra("i2");
      Serializable serializableExtra = getIntent().getSerializableExtra("i1");
      // bankInfos stays null when the "i1" extra is missing or is not an ArrayList.
      if (serializableExtra instanceof ArrayList) {
        bankInfos = (ArrayList) serializableExtra;
      }
    }
    mTitleBar.setCenterTitleView(getResources().getString(R.string.ach_deposit));
    // Any exception while building the message is only printed, so the centre text keeps whatever
    // the layout set.
    try {
      BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
      CharSequence message;
      // With no user info loaded, the text falls back to "--".
      if (userInfo == null) {
        message = "--";
      } else if (userInfo.isPlaidAch()) {
        String previewMoney = "$" + BigDecimalUtility.toSplitString(money);
        message = SpannableFormatter.formatOne(R.string.ach_depositComfirmNoti_plaid, this, previewMoney);
      } else {
        String previewMoney = "$" + BigDecimalUtility.toSplitString(money);
        message = SpannableFormatter.formatOne(R.string.js_achDepositeConfirmNoti, this, previewMoney);
      }
      mTvCenter.setText(message);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void initListener() {
    super.initListener();
    mBtNext.setOnClickListener(v -> {
      DepositTrackMonitorUtil.trackAchDepositCompleteClick(
              "ACH入金申请成功页面",
              null,
              "我知道了"
      );
      navigateToMain();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, so the base class has already bound the views and called
    // initData and initListener.
    DepositTrackMonitorUtil.trackAchPageView(
            "ACH入金申请成功页面"
    );
  }

  private void navigateToMain() {
    SchemeDispatcher.sendScheme(this, SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
  }

  /**
   * There is no super call here, so only the tracking and navigation run on back.
   */
  @Override
  public void onAppBackPressed() {
    DepositTrackMonitorUtil.trackAchDepositCompleteClick(
            "ACH入金申请成功页面",
            null,
            "关闭"
    );
    navigateToMain();
  }
}
