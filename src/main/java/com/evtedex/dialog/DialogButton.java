/*
 * A FrameLayout holding an inflated label and loading indicator. It keeps a loading flag that the
 * dialog's click handler checks to skip the listener.
 */
package com.evtedex.dialog;

import a.bbae.weight.databinding.DialogButtonBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogButton extends FrameLayout implements TextDialogInterface.IButton {

    private final DialogButtonBinding binding;
    /**
     * false until showLoading(true) is called.
     */
    private boolean loading;

    public DialogButton(@NonNull Context context) {
        this(context, null);
    }

    public DialogButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToParent is true, so the inflated layout becomes this frame's child.
        binding = DialogButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setText(CharSequence text) {
        binding.buttonText.setText(text);
    }

    /**
     * Not part of IButton; the dialog calls it directly when creating the button.
     */
    public void setTextColor(int color) {
        binding.buttonText.setTextColor(color);
    }

    @Override
    public void showLoading(boolean show) {
        loading = show;
        // Dims the label to half alpha. INVISIBLE keeps the indicator's space, so the button does
        // not resize.
        binding.buttonText.setAlpha(show ? 0.5f : 1);
        binding.loading.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
