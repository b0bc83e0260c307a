/*
 * Base activity that gives each subclass a BarrageDelegate, created in onCreate and told of
 * onResume, onPause and onDestroy. The static showBarrage and hideBarrage let code that holds only
 * a Context reach the delegate. They do nothing for other contexts, or before the delegate exists.
 */
package com.evtedex.commonlib.barrage;

import android.content.Context;
import android.os.Bundle;

import com.evtedex.commonlib.BaseNetActivity;

public class BaseBarrageActivity extends BaseNetActivity {
    BarrageDelegate barrageDelegate;

    private void hideBarrageDelegate() {
        if (barrageDelegate != null) {
            barrageDelegate.hideBarrage();
        }
    }

    private void showBarrageDelegate() {
        if (barrageDelegate != null) {
            barrageDelegate.showBarrage();
        }
    }

    public static void hideBarrage(Context context) {
        if (context instanceof BaseBarrageActivity) {
            ((BaseBarrageActivity) context).hideBarrageDelegate();
        }
    }

    public static void showBarrage(Context context) {
        if (context instanceof BaseBarrageActivity) {
            ((BaseBarrageActivity) context).showBarrageDelegate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so a setContentView made before this point takes the plain
        // path.
        barrageDelegate = new BarrageDelegate(this);
        barrageDelegate.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (barrageDelegate != null) {
            barrageDelegate.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (barrageDelegate != null) {
            barrageDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (barrageDelegate != null) {
            barrageDelegate.onResume();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (barrageDelegate != null) {
            // Passes the delegate's built content to the other setContentView overload.
            setContentView(barrageDelegate.buildContentView(layoutResID));
        } else {
            super.setContentView(layoutResID);
        }
    }
}
