/*
 * Activity that hosts a HyFlutterFragment in its flutter_fg container and passes host events to
 * it. onCreate reuses a fragment already registered under the container tag, as after recreation,
 * or makes a new one. It then hands the fragment the launching intent's extras and replaces the
 * container. New intents, post-resume, permission results, memory trims, user-leave hints and back
 * presses are forwarded to that fragment.
 */
package com.evtedex.hybridflutter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.hybirdflutter.R;

public class HyFlutterActivity extends BaseActivity {
    private HyFlutterFragment flutterFragment;

    @Override
    protected void onAppBackPressed() {
        if (flutterFragment != null) {
            flutterFragment.onBackPressed();
        }
        // After forwarding, the base class's back-press callback is removed from its dispatcher,
        // so later back presses no longer invoke it.
        onBackPressedCallback.remove();
    }

    @Override
    protected boolean shouldWrapContentView() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyflutter_activity);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Looking up the tag first keeps the fragment the FragmentManager restored, so a recreated
        // activity does not end up with a second instance.
        Object existingFragment = fm.findFragmentByTag("fragment_hy_flutter_container");
        if (existingFragment instanceof HyFlutterFragment) {
            flutterFragment = (HyFlutterFragment) existingFragment;
        } else {
            flutterFragment = new HyFlutterFragment();
        }
        flutterFragment.setArguments(getIntent().getExtras());
        ft.replace(R.id.flutter_fg, flutterFragment, "fragment_hy_flutter_container").commit();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        // The intent goes only to the fragment; super is not called.
        if (flutterFragment != null) {
            flutterFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (flutterFragment != null) {
            flutterFragment.onPostResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flutterFragment != null) {
            flutterFragment.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (flutterFragment != null) {
            flutterFragment.onTrimMemory(level);
        }
    }

    @Override
    public void onUserLeaveHint() {
        // Forwarded without calling super.
        if (flutterFragment != null) {
            flutterFragment.onUserLeaveHint();
        }
    }


}
