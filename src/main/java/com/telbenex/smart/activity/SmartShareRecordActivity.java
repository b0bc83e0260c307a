/*
 * Share record screen built on the shared record base activity. It marks itself with type 4,
 * titles the bar with the share record string and closes on the back arrow. It opens links in the
 * common web view, passing "title" and "url" extras.
 */
package com.telbenex.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbenex.smart.R;
import com.evtedex.commonlib.WebViewActivity;

public class SmartShareRecordActivity extends SmartBaseRecordActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initValue() {
        // Value 4 here, where the fee record screen uses 5.
        type = 4;
    }

    @Override
    public void initTitleBar() {
        mTitleBar.setCenterTitleView(getString(R.string.smart_sharerecord));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void openWebView(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
