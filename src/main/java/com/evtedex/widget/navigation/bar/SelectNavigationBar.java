/*
 * A FrameLayout navigation bar that inflates its own generated binding and forwards each
 * ISelectNavigationBar call to a child view. It mirrors NavigationBar with three differences:
 * title clicks go to titleLayout instead of the label, setIcon writes a string resource as
 * titleEndButton's text, and the constructor leaves the bar's background unchanged.
 */
package com.evtedex.widget.navigation.bar;

import a.bbae.weight.databinding.LayoutSelectNavigationBarBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 含选择框的导航栏
 */
public class SelectNavigationBar extends FrameLayout implements ISelectNavigationBar {

    private final LayoutSelectNavigationBarBinding binding;

    public SelectNavigationBar(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void setIcon(@StringRes int resId) {
        binding.titleEndButton.setText(resId);
    }

    @Override
    public void setLeftButtonIcon(@StringRes int resId) {
        binding.backButton.setText(resId);
    }

    @Override
    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        binding.backButton.setOnClickListener(listener);
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener listener) {
        // The listener sits on titleLayout rather than titleLabel, so the clickable area is that
        // container, not just the text.
        binding.titleLayout.setOnClickListener(listener);
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.titleLabel.setText(title);
    }

    @Override
    public void setTitleView(ViewConsumer<TextView> viewConsumer) {
        // The consumer gets titleLabel, not titleLayout, so any styling reaches only the text
        // view.
        viewConsumer.accept(binding.titleLabel);
    }

    public SelectNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LayoutSelectNavigationBarBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
