/*
 * Implements TextWatcher with empty before and after callbacks and forwards only onTextChanged to
 * an optional callback.
 */
package com.evtedex.commonlib.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose callbacks do nothing unless overridden, or that passes text changes to a
 * callback.
 */
public class SimpleTextWatcher implements TextWatcher {

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * Null when built with the no-argument constructor; onTextChanged then does nothing.
     */
    private final OnTextChanged onTextChanged;

    public SimpleTextWatcher() {
        this(null);
    }

    public SimpleTextWatcher(OnTextChanged onTextChanged) {
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Arguments pass through unchanged, so typing one character at index 4 gives start 4,
        // before 0 and count 1.
        if (onTextChanged != null) {
            onTextChanged.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
