/*
 * Final screen of the option opening flow. It hides the action bar and disables swipe-back, so the
 * finish button is the intended way out. That button opens the hybrid base screen with clear-top
 * flags and passes a "close_h5_activity" extra. onCreate also calls UserRequestUtil.getUserInfo()
 * once the view is set up.
 */
package com.telbenex.useraccount.account.activity.option;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Deprecated
public class OptionOpenResultActivity extends BaseActivity {

      private Button finishButton;

      private void initListener() {
            // 设置完成按钮的监听
            finishButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                        Bundle b = new Bundle();
                        // The key and its value are both the string "close_h5_activity", carried
                        // in the bundle sent with the scheme.
                        b.putString("close_h5_activity", "close_h5_activity");
                        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, b, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  }
            });
      }

      private void initTitle() {
            if (null != getSupportActionBar()) {
                  getSupportActionBar().hide();
            }
            // Swipe-back is turned off together with the hidden action bar.
            setSwipeBackEnable(false);
      }

      private void initView() {
            finishButton = findViewById(R.id.bt_finish);
      }

      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_option_open_result);
            initTitle();
            // initView must run before initListener, which sets a listener on finishButton.
            initView();
            initListener();
            UserRequestUtil.getUserInfo();

      }

}
