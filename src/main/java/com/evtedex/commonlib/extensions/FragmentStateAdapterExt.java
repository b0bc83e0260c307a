/*
 * Finds the fragment a FragmentStateAdapter created for a position through the tag f followed by
 * its item id. Returns null if that page has not been created in the given manager.
 */
package com.evtedex.commonlib.extensions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class FragmentStateAdapterExt {

    @Nullable
    public static Fragment findFragmentByPosition(@NonNull FragmentStateAdapter adapter, @NonNull FragmentManager fragmentManager, int position){
        return fragmentManager.findFragmentByTag("f" + adapter.getItemId(position));
    }
}
