/*
 * Same Flutter host as HyFlutterActivity, with mmHelperFlag set to false before the inherited
 * onCreate runs.
 */
package com.evtedex.hybridflutter;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 禁用侧滑返回的Activity
 */
public class HyFlutterDisableSideSlipActivity extends HyFlutterActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mmHelperFlag = false;
        super.onCreate(savedInstanceState);
    }
}
