/*
 * Result page after an ACH unlink: it sets the title and a close icon. Its button and its back
 * action both send the app to the ACH request page with a scheme using clear-top and single-top
 * flags.
 */
package com.evtedex.transfer.activity.unbind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.transfer.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UnBindAchResultActivity extends BaseActivity {
  private Button infoButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_un_bind_ach_result);
    initTitle();
    initView();
    initListener();
  }

  private void initListener() {
    infoButton.setOnClickListener(v -> {
      navigateToAchRequest();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  private void initTitle() {
    mTitleBar.setCenterTitleView(getString(R.string.ach_ACH_unlink));
    mTitleBar.setLeftCloseLogo();
    mTitleBar.setLogoViewOnClickListener(v -> {
      // The close icon goes through the regular back path rather than navigating directly.
      onBackPressed();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }

  private void initView() {
    mmHelperFlag = false;
    infoButton = findViewById(R.id.unbind_ach_info_bt);
  }

  private void navigateToAchRequest() {
    SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
  }

  @Override
  public void onAppBackPressed() {
    // Default back handling runs first, then the same ACH request navigation as the button.
    super.onAppBackPressed();
    navigateToAchRequest();
  }
}
