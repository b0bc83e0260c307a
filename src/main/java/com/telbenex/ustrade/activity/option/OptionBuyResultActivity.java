/*
 * Shows the outcome of an option package purchase using the OptionBuyResultModel passed under
 * "i1": the count, enlarged and followed by a unit, and the validity date. Both the button and
 * back press go through finishWithResult, so the caller always gets RESULT_OK and closes its own
 * preview.
 */
package com.telbenex.ustrade.activity.option;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.model.OptionBuyResultModel;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.utils.date.DateManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OptionBuyResultActivity extends BaseActivity {

    private Button nextButton;
    private TextView hintText;
    private TextView orderContentText;
    private TextView orderContent2Text;
    private ImageView resultIcon;

    private OptionBuyResultModel resultModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optionbuy_result);
        initTitle();
        initView();
        initListener();
    }


    private void initTitle() {
        // The title is empty, the back button is hidden and swipe-back is disabled, so the only
        // ways out are the button and back press.
        mTitleBar.setCenterTitleView("");
        mTitleBar.setLeftViewGone();
        setSwipeBackEnable(false);
    }

    private void initView() {
        nextButton = findViewById(R.id.bt_next);
        hintText = findViewById(R.id.hintText);
        orderContentText = findViewById(R.id.order_content);
        orderContent2Text = findViewById(R.id.order_content2);
        resultIcon = findViewById(R.id.result_iv);

        // The text views are filled only when extras are present.
        if (getIntent() != null && getIntent().getExtras() != null) {
            resultModel = (OptionBuyResultModel) getIntent().getSerializableExtra("i1");
            StringBuilder builder = new StringBuilder();
            builder.append(resultModel.count);
            appendOrderCount(builder.toString(), orderContentText);
            // Validity is formatted with DateManager's parseYMDHMS and placed after a label.
            orderContent2Text.setText(getResources().getString(R.string.base_idCard_normal) + " " + DateManager.getIns().parseYMDHMS(resultModel.validity));
        }
    }

    private void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishWithResult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onAppBackPressed() {
        // Back press also reports RESULT_OK rather than a cancel.
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The count text is scaled to 1.5 times its size and appended after any existing text; the
     * unit is appended afterwards without the size span.
     */
    private void appendOrderCount(String count, TextView textView) {
        SpannableString spannableString = new SpannableString(count);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(spannableString);
        textView.append(" " + getResources().getString(R.string.option_sell_unit));
    }
}
