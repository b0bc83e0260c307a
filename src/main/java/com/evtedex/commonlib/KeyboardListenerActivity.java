/*
 * Detects the soft keyboard appearing or disappearing by watching layout passes on the content
 * view. It reports each result through onShowKeyboard and onHideKeyboard, hooks that are empty
 * here for subclasses to override. The listener is attached on the first onResume after onCreate
 * found the content view, and it is detached in onDestroy.
 */
package com.evtedex.commonlib;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardListenerActivity extends BasePermissionActivity {

    protected View mContentView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    protected void onShowKeyboard(int keyboardHeight) {}

    protected void onHideKeyboard() {}

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mContentView = findViewById(android.R.id.content);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void registerKeyboardListener(){
        // The null check on globalLayoutListener means registration happens once per activity,
        // even though onResume runs many times.
        if (mContentView != null && globalLayoutListener == null) {
            try{
                globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // Root height minus content height is the space the content lost, and
                        // contentTop is treated as the gap present without a keyboard. Example:
                        // root 2000, content 1100, top 80 gives a diff of 900 and a reported
                        // keyboard height of 820. A diff of 80 or less reports hidden.
                        int heightDiff = (mContentView.getRootView().getHeight() - mContentView.getHeight());
                        int contentTop = getWindow().findViewById(android.R.id.content).getTop();

                        if (heightDiff > contentTop) {
                            onShowKeyboard(heightDiff - contentTop);
                        } else {
                            // Fires on every layout pass with no keyboard detected, not only when
                            // the state changes.
                            onHideKeyboard();
                        }
                    }
                };
                mContentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        registerKeyboardListener();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        try {
            if (mContentView != null && globalLayoutListener != null) {
                // Removal happens only in onDestroy, so the listener stays attached while the
                // activity is paused. The field is not reset afterwards.
                mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
