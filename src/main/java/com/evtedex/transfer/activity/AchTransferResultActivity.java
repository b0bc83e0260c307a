/*
 * Shows the outcome screen after an ACH binding or transfer step. onCreate loads the layout, then
 * sets the title, views and click handler in turn. If the intent marks the result as 5, the title,
 * picture and hint come from intent extras; otherwise the layout's defaults stay. Both the next
 * button and the back key lead to the ACH request scheme through startNext.
 */
package com.evtedex.transfer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;

/**
 * @descriptions 绑定Ach结果页面
 */
public class AchTransferResultActivity extends BaseActivity {

    private AccountButton nextButton;//下一步
    private TextView hintText;
    private ImageView mImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ach_result);
        initTitle();
        initView();
        initListener();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.bind_ach_title));
        mTitleBar.setLeftViewGone();
        // Hiding the left title view and disabling swipe-back leaves startNext as the only way off
        // this screen.
        setSwipeBackEnable(false);
    }

    private void initView(){
        nextButton = findViewById(R.id.bind_ach_success_bt_next);
        hintText = findViewById(R.id.hintText);
        mImageView = findViewById(R.id.bind_ach_result_iv);

        // A missing "result" extra reads as 0, so the layout defaults stay. With 5, a missing
        // picture extra falls back to the success drawable that matches the theme.
        if (getIntent() != null && getIntent().getIntExtra("result",0)==5){
            mTitleBar.setCenterTitleView(getIntent().getStringExtra("ACH_RESULT_TITTLE"));
            mImageView.setBackground(getResources().getDrawable(getIntent().getIntExtra("ACH_RESULT_PIC",isThemeWhite?R.drawable.ach_submit_success_white:R.drawable.ach_submit_success_black)));
            hintText.setText(getIntent().getStringExtra("ACH_RESULT_TEXT"));
        }
    }

    private void initListener(){
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNext();
            }
        });
    }

    private void startNext(){
        // The scheme is sent with CLEAR_TOP and SINGLE_TOP, asking that an existing target screen
        // be reused and the screens above it cleared.
        SchemeDispatcher.sendScheme(AchTransferResultActivity.this,
                SchemeDispatcher.TRANSFER_ACH_REQUEST,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    }

    @Override
    public void onBackPressed() {
        // Back is routed to the same scheme instead of finishing, so this result page is not
        // simply popped.
        startNext();
    }
}
