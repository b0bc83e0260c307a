/*
 * Activity that runs the base activity's setup in onCreate, then shows the
 * activity_bbae_container4 layout with no other behaviour.
 */
package com.evtedex.commonlib.activitys;

import android.os.Bundle;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;

public class BbaeActivityContainer4 extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbae_container4);
    }
}
