/*
 * Shows the result page after an ACH bank binding, in one of two modes chosen by the "iFrom"
 * intent extra. With "INTENT_CHECK_INFO" it shows the check-step images and button text, and the
 * next button opens CheckAchInputActivity, forwarding the ACH extras it received. If that screen
 * returns result 789, this page finishes as well. In any other mode swipe-back is turned off, and
 * both the next button and back send the TRANSFER_ACH_REQUEST scheme with clear-top and single-top
 * flags.
 */
package com.evtedex.transfer.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.check.CheckAchInputActivity;

/**
 * 绑定ACH银行卡结果页面
 *
 */

public class BindAchResultActivity extends BaseActivity {

    private AccountButton nextButton;
    /**
     * Holds the "iFrom" extra; any value other than "INTENT_CHECK_INFO", including a missing
     * extra, selects the return-to-request branch in initTitle, startNext and onBackPressed.
     */
    private String fromPage;
    private ImageView firstImageView;
    private ImageView centerImageView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ach_result_content);
        // initData and initView must both run before initTitle, which reads fromPage and sets
        // images and text on the views that initView looks up.
        initData();
        initView();
        initTitle();
        initListener();
    }

    private void initData() {
        fromPage = getIntent().getStringExtra("iFrom");
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.bind_ach_title));
        if("INTENT_CHECK_INFO".equals(fromPage)){
            firstImageView.setImageDrawable(getResources().getDrawable(R.drawable.ach_check_first));
            centerImageView.setImageDrawable(getResources().getDrawable(R.drawable.ach_commit_bind_center));
            nextButton.setButtonText(getResources().getString(R.string.btn_2vertif_email));
        }
        else{
            setSwipeBackEnable(false);
            // The title logo is set up with 0 only in this branch; the logo click listener below
            // is attached in both branches and goes through onBackPressed.
            mTitleBar.setLogoHeadView(0);
        }
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        nextButton = findViewById(R.id.bind_ach_success_bt_next);
        firstImageView = findViewById(R.id.ach_bind_first_iv);
        centerImageView = findViewById(R.id.ach_bind_center_iv);
    }

    private void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startNext();
            }
        });
    }

    private void startNext() {
        if("INTENT_CHECK_INFO".equals(fromPage)){
            //检查ach卡号
            Intent intent = new Intent(this,CheckAchInputActivity.class);
            // The three ACH extras are passed on unchanged; a missing ACH_INFO_ID is forwarded as
            // -1.
            intent.putExtra("ACH_INFO", getIntent().getSerializableExtra("ACH_INFO"));
            intent.putExtra("ACH_INFO_ID", getIntent().getIntExtra("ACH_INFO_ID",-1));
            intent.putExtra("ACH_BANK_INFO", getIntent().getSerializableExtra("ACH_BANK_INFO"));
            startActivityForResult(intent, 888);
        }
        else{
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 789 is the result CheckAchInputActivity sets after a successful cancellation, so this
        // page closes too; the request code 888 is not checked, and any other result leaves the
        // page open.
        if(resultCode == 789){//取消绑定
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if("INTENT_CHECK_INFO".equals(fromPage)){
            super.onBackPressed();
        }
        else{
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRANSFER_ACH_REQUEST,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }
}
