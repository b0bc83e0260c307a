/*
 * Shows a push message as a small screen with a title, scrollable content and one or two buttons,
 * all filled from intent extras. onCreate binds the views, reads the extras, fills the views and
 * attaches listeners in that order, because each step uses fields set by the one before it. When
 * an action is present, confirm opens it. Otherwise either button just finishes the screen, first
 * sending START_LAUNCHER when BbEnv.isMainOnCreated is false.
 */
package com.evtedex.lib.push.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.push.R;

public class PushMessageActivity extends BaseActivity {
    private String content;
    private String title;
    private String action;//跳转地址，有值的时候显示确认和取消两个按钮
    private Button confirmButton, cancelButton;
    private TextView contentView, titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_layout);
        initId();
        getIntentData();
        initView();
        initListener();
    }


    private void initId() {
        contentView = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.title);
        confirmButton = findViewById(R.id.bt);
        cancelButton = findViewById(R.id.bt2);
    }


    private void getIntentData() {
        content = getIntent().getStringExtra("i1");
        action = getIntent().getStringExtra("i2");
        title = getIntent().getStringExtra("i3");
    }

    private void initView() {
        // A blank title leaves whatever text the layout already gives titleView.
        if (StringUtil.isNotBlank(title)) {
            titleView.setText(title);
        }
        // Lets long content scroll inside the TextView instead of being cut off.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setText(content);
        // Without an action, confirm keeps its layout text and cancel keeps its layout visibility.
        if (StringUtil.isNotEmpty(action)) {
            confirmButton.setText(getString(R.string.push_ck));
            cancelButton.setText(getString(R.string.push_qx));
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNotEmpty(action)) {
                    IntentUtils.toBBAEAction(action, mContext);
                } else {
                    // With no action, confirm behaves exactly like cancel.
                    if (!BbEnv.isMainOnCreated) {
                        SchemeDispatcher.sendScheme(PushMessageActivity.this, SchemeDispatcher.START_LAUNCHER);
                    }
                }
                // finish runs in every branch, so any tap on confirm closes the screen.
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BbEnv.isMainOnCreated) {
                    SchemeDispatcher.sendScheme(PushMessageActivity.this, SchemeDispatcher.START_LAUNCHER);
                }
                finish();
            }
        });
    }
}
