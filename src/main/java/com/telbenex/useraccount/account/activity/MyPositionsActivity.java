/*
 * Hosts the positions list screen: a title bar whose back action closes the page, and a
 * TabPositionFragment placed in the position frame. An optional extra naming the tab to open is
 * read from the launching intent and forwarded as the fragment's argument, so loadFragmentIndex
 * must run before initFragment in onCreate. The fragment can call setBlowTitle to set the sort
 * label under the title.
 */
package com.telbenex.useraccount.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.position.TabPositionFragment;
import com.evtedex.commonlib.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 持仓列表
 */
public class MyPositionsActivity extends BaseActivity {
    // 持仓页中的 fragment
  private TabPositionFragment positionFragment;
  private FrameLayout positionFrame;
  private String openFragmentIndex; // 指定要打开的fragment index

  // 用于load指定fragment.
  private void loadFragmentIndex(){
    openFragmentIndex = getIntent().getStringExtra("INTENT_OPEN_FRAGMENT_INDEX");
  }

  private void initFragment(){
    // 持仓fragment
    positionFragment = new TabPositionFragment();
    Bundle b = new Bundle();
    // A null or empty index is not forwarded, which leaves the fragment with an empty arguments
    // bundle.
    if(!TextUtils.isEmpty(openFragmentIndex)) {
      b.putString("INTENT_OPEN_FRAGMENT_INDEX", openFragmentIndex);
    }
    positionFragment.setArguments(b);

    // replace rather than add, so the frame holds only this fragment.
    getSupportFragmentManager().beginTransaction()
            .replace(R.id.position_frame, positionFragment)
            .commit();

  }

  private void initTitle(){
    mTitleBar.setCenterTitleView(getString(R.string.title_my_positions));
    mTitleBar.setLeftTextViewOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View arg0) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
      }
    });
  }

  private void initView(){
    positionFrame = findViewById(R.id.position_frame);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mypositions);
    initTitle();

    initView();
    loadFragmentIndex();


    initFragment();
  }

  /**
   * Maps a sort code to the label under the title: 1 today's P&L, 2 position P&L, 3 date, 4 market
   * value. Any other value, e.g. 0, hides the label. Codes 1 to 4 only set text and do not make a
   * hidden label visible again.
   */
  public void setBlowTitle(int Time) {
    if (Time == 1) {
      mTitleBar.setBelowTitleText(mContext.getResources().getString(R.string.position_today_pnl_sort));
    } else if (Time == 2) {
      mTitleBar.setBelowTitleText(mContext.getResources().getString(R.string.position_position_pnl));
    } else if (Time == 3) {
      mTitleBar.setBelowTitleText(mContext.getResources().getString(R.string.useraccount_position_sort_date));
    } else if (Time == 4) {
        mTitleBar.setBelowTitleText(mContext.getResources().getString(R.string.Sort_MarketValue));
    } else {
      mTitleBar.setBelowTitleVisible(View.GONE);
    }

  }
}
