/*
 * Base for a result screen that inflates one fixed layout and fills its icon, title, description
 * and confirm button from values that subclasses supply through abstract hooks. The content hooks
 * are read when the view is created, and the bar title when the title bar becomes ready, so values
 * that change later are not shown until the view is rebuilt.
 */
package com.evtedex.commonlib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.base.viewbinding.fragment.ViewBindingFragment;
import com.evtedex.commonlib.databinding.FragmentResultBinding;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;

public abstract class AbsResultFragment extends ViewBindingFragment<FragmentResultBinding> {
    @Override
    protected void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
        CharSequence title = resultPageBarTitle();
        if (title != null) {
            titleBar.setCenterTitleView(title);
            if (isCloseIcon()) {
                titleBar.setLeftCloseLogo();
            } else {
                titleBar.setLeftBackLogo();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.imgIcon.setImageResource(resultIconResId());
        binding.txtTitle.setText(resultPageTitle());
        binding.txtDesc.setText(resultPageDesc());
        binding.btnConfirm.setText(resultPageConfirmButtonText());
        // The listener is used exactly as returned, so a null return leaves the confirm button
        // with no click action.
        binding.btnConfirm.setOnClickListener(resultPageConfirmButtonListener());
    }

    @Override
    protected FragmentResultBinding provideViewBinding(@NonNull LayoutInflater layoutInflater) {
        return FragmentResultBinding.inflate(layoutInflater);
    }

    protected abstract boolean isCloseIcon();

    @Nullable
    protected CharSequence resultPageBarTitle() {
        return null;
    }

    @DrawableRes
    protected abstract int resultIconResId();

    protected abstract CharSequence resultPageTitle();

    protected abstract CharSequence resultPageDesc();

    protected abstract CharSequence resultPageConfirmButtonText();

    protected abstract View.OnClickListener resultPageConfirmButtonListener();

}
