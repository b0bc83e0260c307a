/*
 * Shared base for risk style conflict screens: onCreate inflates the conflict layout, binds two
 * buttons and two text views into public fields, sets a title whose left button is disabled, and
 * shows the optional conflict text from the intent. Subclasses call super.onCreate first and then
 * attach their own button actions.
 */
package com.telbenex.smart.activity.style;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.weight.AccountButton;

public class ConflictBaseActivity extends BaseActivity {
    public AccountButton mBtConfirm;
    public Button mBtCancel;
    public TextView mTvInfo, mTvTopInfo;

    private String conflictInfo;

    private void initData() {
        conflictInfo = getIntent().getStringExtra("INTENT_CONFLICT_INFO");
        if (!TextUtils.isEmpty(conflictInfo) && !TextUtils.isEmpty(conflictInfo)) {
            mTvInfo.setVisibility(View.VISIBLE);
            mTvInfo.setText(getString(R.string.conflict_tip_info) + conflictInfo);
        }
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.smart_risk_style_conflict_title));
        mTitleBar.setLeftViewEnable(false);
    }

    private void initView() {
        mBtConfirm = findViewById(R.id.risk_style_conflict_confirm);
        mBtCancel = findViewById(R.id.risk_style_conflict_cancel);
        mTvInfo = findViewById(R.id.risk_style_conflict_info);
        mTvTopInfo = findViewById(R.id.risk_style_conflict_top_info);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_style_conflict);
        initView();
        initTitle();
        // Runs after initView because it writes into mTvInfo; with no INTENT_CONFLICT_INFO text
        // the info view keeps its layout visibility.
        initData();
    }


}
