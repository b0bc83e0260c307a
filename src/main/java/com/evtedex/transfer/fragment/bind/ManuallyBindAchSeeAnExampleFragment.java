/*
 * Static example screen opened from the example links on the routing number and account number
 * screens. The title bar shows only a close icon, and the got-it button returns to the previous
 * screen through the hosting navigation controller.
 */
package com.evtedex.transfer.fragment.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.evtedex.base.viewbinding.fragment.ViewBindingFragment;
import com.evtedex.transfer.databinding.FragmentManuallyBindAchSeeAnExampleBinding;

/**
 * 手动绑定 ACH，进行微存款的流程
 * <p>
 * 查看示例图
 */

public class ManuallyBindAchSeeAnExampleFragment extends ViewBindingFragment<FragmentManuallyBindAchSeeAnExampleBinding> {

    /**
     * Set only when the parent fragment is a NavHostFragment; the button handler reads its
     * controller at click time.
     */
    private NavHostFragment navHostFragment;

    @Override
    protected FragmentManuallyBindAchSeeAnExampleBinding provideViewBinding(@NonNull LayoutInflater inflater) {
        return FragmentManuallyBindAchSeeAnExampleBinding.inflate(inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        withTitleBar(bar -> {
            // Empty title with a close icon, overriding the title set by the screen that opened
            // this one.
            bar.setCenterTitleView("");
            bar.setLeftCloseLogo();
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof NavHostFragment) {
            navHostFragment = (NavHostFragment) parentFragment;
        }
        // navigateUp returns to whichever screen opened the example, so one destination serves
        // both entry points.
        binding.btnGotIt.setOnClickListener(v -> navHostFragment.getNavController().navigateUp());
    }
}
