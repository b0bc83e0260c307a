/*
 * Shows the outcome of an ACH account check and routes the user onward, all driven by the integer
 * extra ACH_CHECK_RESULT. onCreate binds the views, then initData picks the image, text and button
 * label for the result, then initTitle sets up the close control, so initTitle and startNext both
 * depend on checkResult having been read first. Result 1 leads to the ACH transfer screen, 3 to
 * BindAchActivity, and 2 or 4 to the ACH preview with the stored ACH data, while any other value
 * finishes the screen. Except for result 4, both the close icon and the back key send the user to
 * the ACH request scheme with clear-top and single-top flags.
 */
package com.evtedex.transfer.activity.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;
import com.evtedex.transfer.activity.bind.BindAchActivity;
import com.evtedex.transfer.model.ACHInfo;

public class CheckAchResultActivity extends BaseActivity {

    private AccountButton actionButton;
    private ImageView resultImage;
    private TextView mTvInfo;
    private ACHInfo achInfo;
    /**
     * Read only for results 2 and 4, where a missing ACH_INFO_ID extra gives -1; for other results
     * it stays 0.
     */
    private int achInfoId;
    /**
     * Comes from ACH_CHECK_RESULT with default 0, so a missing extra falls to the else branch in
     * initData and closes the screen.
     */
    private int checkResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_ach_success);
        // initView must run before initData, which writes into the views it finds.
        initView();
        initData();
        initListener();
        initTitle();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.bind_ach_title));
        // For result 4 no close icon is set and swipe-back is not disabled, so the screen behaves
        // like a plain page.
        if (checkResult != 4) {
            if (SPUtility.getBoolean2SP("isWhiteStyle")) {
                mTitleBar.setLogoHeadView(R.drawable.account_close_whitestyle);
            }else {
                mTitleBar.setLogoHeadView(R.drawable.acctount_close);
            }
            mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            });
            // Swipe-back is turned off so leaving goes through the close icon or back key, both of
            // which open the ACH request screen for these results.
            setSwipeBackEnable(false);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; for results other than 4 the ACH request scheme is
        // then opened with clear-top and single-top.
        super.onBackPressed();
        if (checkResult != 4) {
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_REQUEST, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    private void initView() {
        actionButton = findViewById(R.id.check_ach_result_bt);
        resultImage = findViewById(R.id.check_ach_result_iv);
        mTvInfo = findViewById(R.id.check_ach_result_text);
    }

    private void initData() {
        // 1 means success, 2 and 4 retry the check, and 3 retries the bind.
        checkResult = getIntent().getIntExtra("ACH_CHECK_RESULT",0);
        if (checkResult == 1) {
            if (isThemeWhite){
                resultImage.setImageResource(R.drawable.ach_check_success_white);
            }else {
                resultImage.setImageResource(R.drawable.ach_check_success_black);
            }
            mTvInfo.setText(getString(R.string.check_ach_result_success));
            actionButton.setButtonText(getString(R.string.account_rjzn));
        } else if (checkResult == 2 || checkResult == 4) {
            if (isThemeWhite){
                resultImage.setImageResource(R.drawable.ach_check_fail_all_white);
            }else {
                resultImage.setImageResource(R.drawable.ach_check_fail_all_black);
            }
            mTvInfo.setText(getString(R.string.bind_ach_result_retry_check));
            actionButton.setButtonText(getString(R.string.transfer_retry));
            achInfoId = getIntent().getIntExtra("ACH_INFO_ID", -1);
            achInfo  = (ACHInfo)getIntent().getSerializableExtra("ACH_INFO");
        } else if (checkResult == 3) {
            if (isThemeWhite){
                resultImage.setImageResource(R.drawable.ach_check_fail_all_white);
            }else {
                resultImage.setImageResource(R.drawable.ach_check_fail_all_black);
            }
            mTvInfo.setText(getString(R.string.bind_ach_result_retry_bind));
            actionButton.setButtonText(getString(R.string.transfer_retry));
        } else {
            // finish() does not end onCreate, so initListener and initTitle still run afterwards.
            finish();
        }
    }

    private void initListener() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNext();
            }
        });
    }

    private void startNext() {
        if (checkResult == 1) {
            Bundle bundle = new Bundle();
            // Passes on whatever i1 this screen received, and sets i3 and i4 to true for the
            // transfer screen.
            bundle.putSerializable("i1", getIntent().getSerializableExtra("i1"));
            bundle.putBoolean("i3", true);
            bundle.putBoolean("i4", true);
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_TRANSFER, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (checkResult == 3) {
            // Result 3 restarts binding with ACH_PREVIEW_TYPE 1 as an ordinary new activity,
            // without the scheme flags.
            Intent intent = new Intent(this, BindAchActivity.class);
            intent.putExtra("ACH_PREVIEW_TYPE", 1);
            startActivity(intent);
        } else {
            // Reached for results 2 and 4, since other values besides 1 and 3 finish the screen in
            // initData; ACH_INFO is re-read from the intent and forwarded with achInfoId and
            // ACH_PREVIEW_TYPE 2.
            Bundle bundle = new Bundle();
            bundle.putInt("ACH_PREVIEW_TYPE", 2);
            bundle.putSerializable("ACH_INFO",getIntent().getSerializableExtra("ACH_INFO"));
            bundle.putInt("ACH_INFO_ID", achInfoId);
            SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.TRANSFER_ACH_PREVIEW, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }
}
