/*
 * Extends the positions tab so that each sort change, after the base class applies it, is also
 * passed to the title of a hosting MyPositionsActivity.
 */
package com.telbenex.useraccount.position;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.useraccount.account.activity.MyPositionsActivity;
import com.telbenex.useraccount.account.fragment.MainTabPositionFragment;

public class TabPositionFragment extends MainTabPositionFragment {

    @Override
    protected void setAllFragmentSort(int sort){
        super.setAllFragmentSort(sort);
        FragmentActivity activity = getActivity();
        // Any other host, or a null activity once detached, skips the title update.
        if(activity instanceof MyPositionsActivity){
            ((MyPositionsActivity)activity).setBlowTitle(sort);
        }
    }
}
