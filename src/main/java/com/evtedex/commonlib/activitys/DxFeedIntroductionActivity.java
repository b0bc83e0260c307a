/*
 * Deprecated one-screen introduction that shows a light or dark image, chosen by a stored
 * preference, and closes when the got-it button is clicked.
 */
package com.evtedex.commonlib.activitys;

import android.os.Bundle;
import android.widget.ImageView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

@Deprecated
public class DxFeedIntroductionActivity extends BaseActivity {

    private ImageView logoView;

    private void initTheme() {
        // A stored true for "isWhiteStyle" selects the white drawable; any other result selects
        // the black one.
        if (SPUtility.getBoolean2SP("isWhiteStyle")){
            logoView.setImageResource(R.drawable.bg_dx_feed_white);
        }else {
            logoView.setImageResource(R.drawable.bg_dx_feed_black);
        }
    }

    private void initTitleBar() {
        RxView.clicks(findViewById(R.id.btn_got_it)).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dx_feed_introduction);
        // logoView must be found before initTheme, which sets its image.
        logoView = findViewById(R.id.iv_logo);
        initTheme();
        initTitleBar();
    }
}
