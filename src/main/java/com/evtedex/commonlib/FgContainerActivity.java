/*
 * Hosts a single fragment whose class name and optional title arrive as intent extras. The same
 * process repeats for every new intent. The fragment is created by reflection and receives the
 * remaining extras as its arguments. The activity finishes when no class name is given or the
 * fragment cannot be built.
 */
package com.evtedex.commonlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class FgContainerActivity extends BaseActivity {
    public static final String FG_KEY = "fragment_name";
    public static final String FG_TITLE = "fragment_TITLE";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fg_container);
        addFragment(getIntent());
    }

    protected void addFragment(Intent intent) {
        // The intent must carry extras, because getExtras() is used without a null check.
        String fgName = intent.getExtras().getString(FG_KEY);
        String titleName = intent.getExtras().getString(FG_TITLE);

        // Shows the title when present and otherwise hides any action bar. This runs before the
        // name check, so it happens even when the activity then finishes.
        if (!TextUtils.isEmpty(titleName)) {
            mTitleBar.setCenterTitleView(titleName);
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

        if (TextUtils.isEmpty(fgName)) {
            finish();
            return;
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The class needs a public no-argument constructor. A missing class or a failed cast
            // lands in the catch block and closes the activity.
            Fragment fragment = (Fragment) Class.forName(fgName).newInstance();

            // Copies the extras and removes the two routing keys, so the fragment sees only its
            // own arguments.
            Bundle bundle = new Bundle(intent.getExtras());
            bundle.remove(FG_KEY);
            bundle.remove(FG_TITLE);

            fragment.setArguments(bundle);

            // replace swaps out the fragment from an earlier intent instead of stacking a new one
            // on top.
            transaction.replace(R.id.pub_fg_activity_container, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addFragment(intent);
    }

}
