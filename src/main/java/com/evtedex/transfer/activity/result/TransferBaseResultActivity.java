/*
 * Base screen for transfer results: onCreate sets the shared result layout and binds its image,
 * text and button into protected fields. It then calls the empty initData and initListener hooks
 * in that order, so subclasses that override them can already use those views.
 */
package com.evtedex.transfer.activity.result;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.transfer.R;

public class TransferBaseResultActivity extends BaseActivity {
  protected ImageView mIvPic;
  protected TextView mTvCenter;
  protected Button mBtNext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_result);
    initView();
    initData();
    initListener();
  }

  private void initView() {
    mIvPic = findViewById(R.id.transfer_result_iv);
    mTvCenter = findViewById(R.id.transfer_result_info_tv);
    mBtNext = findViewById(R.id.transfer_result_bt);
  }

  protected void initData() {
  }

  protected void initListener() {
  }

}
