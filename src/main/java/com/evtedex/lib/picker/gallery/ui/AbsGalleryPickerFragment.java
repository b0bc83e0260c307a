/*
 * Holds the picker's view model and the checks that the album and image fragments share. onCreate
 * takes the view model from the hosting activity, so the fragments of one picker read and write
 * the same state.
 */
package com.evtedex.lib.picker.gallery.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.lib.picker.gallery.view.model.GalleryPickerViewModel;

/**
 * Base of the picker's album and image pages; both share the hosting activity's view model.
 */
public abstract class AbsGalleryPickerFragment extends Fragment {

    protected GalleryPickerViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is scoped to the activity rather than to this fragment, which is what lets the pages
        // share it. It is set only in onCreate, so the helpers below need the fragment to be
        // created first.
        viewModel = new ViewModelProvider(requireActivity()).get(GalleryPickerViewModel.class);
    }

    /**
     * True when every permission the picker asks for is granted.
     */
    protected boolean isImagePermissionGranted() {
        // An empty permission list counts as granted.
        for (String permission : viewModel.getImagePermissions()) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void click(View view, View.OnClickListener clickListener) {
        FragmentActivity activity = getActivity();
        // A BaseActivity host applies its own click handling. Other hosts get a plain listener,
        // and a null view is skipped.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).click(view, clickListener);
        } else if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }
}
