/*
 * A FrameLayout navigation bar that inflates a generated layout binding into itself and forwards
 * each INavigationBar call to a child view: title text, title clicks and the title consumer go to
 * titleLabel, and the left button's text and click listener go to backButton.
 */
package com.evtedex.widget.navigation.bar;

import a.bbae.weight.databinding.LayoutNavigationBarBinding;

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
 * 导航栏
 */
public class NavigationBar extends FrameLayout implements INavigationBar {

    private final LayoutNavigationBarBinding binding;

    public NavigationBar(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.titleLabel.setText(title);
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
        binding.titleLabel.setOnClickListener(listener);
    }

    @Override
    public void setTitleView(ViewConsumer<TextView> viewConsumer) {
        // Hands the live title TextView to the consumer at once for further styling; a null
        // consumer throws NullPointerException.
        viewConsumer.accept(binding.titleLabel);
    }

    public NavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other constructors chain here; attaching adds the inflated layout root as this bar's
        // child.
        binding = LayoutNavigationBarBinding.inflate(LayoutInflater.from(context), this, true);
        // Copies the inflated root's background drawable onto the bar itself.
        setBackground(binding.getRoot().getBackground());
    }
}
