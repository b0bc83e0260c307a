/*
 * Base result fragment that asks for a close icon, uses the bind_ach_title string as the page bar
 * title, and looks up the NavController once the view exists so subclasses can navigate.
 */
package com.evtedex.transfer.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.evtedex.commonlib.fragments.AbsResultFragment;
import com.evtedex.transfer.R;

public abstract class AbsBindAchResultFragment extends AbsResultFragment {

    protected NavController navController;

    @Override
    protected boolean isCloseIcon() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up after super.onViewCreated because findNavController needs the created view;
        // navController stays null before this call.
        navController = Navigation.findNavController(requireView());
    }

    @Override
    protected CharSequence resultPageBarTitle() {
        return getString(R.string.bind_ach_title);
    }
}
