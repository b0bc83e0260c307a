/*
 * Hosts a CallFragment and passes it the launching intent's extras, including the string that
 * start puts under "i1".
 */
package com.telbenex.useraccount.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.CallFragment;
import com.evtedex.commonlib.BaseActivity;

public class CallActivity extends BaseActivity {
    public static void start(Activity activity, String param) {
        Intent intent = new Intent(activity, CallActivity.class);
        intent.putExtra("i1", param);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the fragment under this tag, so
        // it is reused instead of adding a second copy.
        Fragment ff = fragmentManager.findFragmentByTag("call_activity_inject_call_fragment");
        CallFragment callFragment;
        if (ff instanceof CallFragment){
            callFragment = (CallFragment) ff;
        }else {
            callFragment = new CallFragment();
        }
        // Arguments are set again on every onCreate, even on a reused fragment, and are null when
        // there is no intent.
        callFragment.setArguments(getIntent() != null ? getIntent().getExtras() : null);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment that is already attached is shown; a new one is added into
        // call_fragment_container under the lookup tag.
        if (callFragment.isAdded()) fragmentTransaction.show(callFragment);
        else fragmentTransaction.add(R.id.call_fragment_container, callFragment, "call_activity_inject_call_fragment");
        fragmentTransaction.commit();
    }
}
