/*
 * Shared base for the info-update screens. onCreate inflates activity_baseupdate, binds the info
 * list, update button, top message and progress bar, then calls initListener. Subclasses call
 * initView themselves after super.onCreate. initItem appends one hint/value row to the info list.
 */
package com.evtedex.open.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.view.OpenInfoItemView;

public abstract class BaseUpdateActivity extends BaseActivity {
    protected LinearLayout lin_info;
    protected AccountButton accountButton;
    protected TextView topMessage;
    protected ProgressBar progressBar;

    public abstract void initView();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseupdate);
        // initId must run before initListener, because subclasses attach their click handlers to
        // accountButton.
        initId();
        initListener();
    }

    protected void initId() {
        lin_info = findViewById(R.id.lin_info);
        accountButton = findViewById(R.id.button_update);
        topMessage = findViewById(R.id.topmessage);
        progressBar = findViewById(R.id.prograsBar);
    }

    /**
     * Each call adds a new row at the end of lin_info, so rows appear in call order.
     */
    protected void initItem(String hint, String value) {
        OpenInfoItemView openInfoItemView = new OpenInfoItemView(this);
        openInfoItemView.setQuestionAnswer(hint, value);
        lin_info.addView(openInfoItemView);
    }


}
