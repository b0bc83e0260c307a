/*
 * Base for investment style preview screens: onCreate inflates the preview layout, sets a title
 * whose back button finishes, and binds the views, leaving the buttons, bottom bar and tips as
 * fields for subclasses. A subclass then calls initData with a style name, a description and a
 * numeric code. What the image and the label show depends on which environment switch is on.
 */
package com.telbenex.smart.activity.style;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.AccountButton;

/**
 * 投资风格基类
 */
public class InvestmentStyleBaseActivity extends BaseActivity {

    protected TextView mTvTips;
    public AccountButton mBtNext;
    public Button mBtCancel;
    public LinearLayout mLnBottom;
    private ImageView investmentImage;
    private TextView contentText;
    private TextView typeText;
    private TextView investmentText;

    private void bindViews() {
        contentText = findViewById(R.id.content);
        typeText = findViewById(R.id.type_text);
        investmentImage = findViewById(R.id.investment_img);
        investmentText = findViewById(R.id.txt_investment);
        mLnBottom = findViewById(R.id.smart_style_info_bottom_ln);
        mBtNext = findViewById(R.id.smart_style_info_next_bt);
        mBtCancel = findViewById(R.id.smart_style_info_cancel_bt);
        mTvTips = findViewById(R.id.smart_investment_preview_tip);
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.smart_Investment));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Must be called after onCreate has bound the views. An empty or null name or description
     * leaves that view's current text in place.
     */
    protected void initData(String styleName, String content, int code) {

        if (!TextUtils.isEmpty(styleName)) {
            typeText.setText(styleName);
        }
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        if(BbEnv.getBbSwitch().toC){
            investmentText.setVisibility(View.VISIBLE);
            // Codes 1 to 5 each pick a style picture; any other code leaves the image unchanged,
            // while the label below still shows the name.
            switch (code) {
                case 1:
                    investmentImage.setImageResource(R.drawable.bg_investment_style_safety);
                    break;
                case 2:
                    investmentImage.setImageResource(R.drawable.bg_investment_style_steady);
                    break;
                case 3:
                    investmentImage.setImageResource(R.drawable.bg_investment_style_growth);
                    break;
                case 4:
                    investmentImage.setImageResource(R.drawable.bg_investment_style_bold);
                    break;
                case 5:
                    investmentImage.setImageResource(R.drawable.bg_investment_style_fearless);
                    break;
            }
            // Set here without the emptiness check used for typeText above.
            investmentText.setText(styleName);
        }else if(BbEnv.getBbSwitch().isTobOrSdk()){
            investmentText.setVisibility(View.GONE);
            investmentImage.setImageResource(ThemeCompat.resources(R.drawable.medal_white,R.drawable.medal_black));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartinvestmentpreview);
        initTitleBar();
        bindViews();
    }
}
