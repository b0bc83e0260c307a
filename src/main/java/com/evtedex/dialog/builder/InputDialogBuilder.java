/*
 * Builds a text dialog whose body is an input field with a clear icon, a description line and an
 * error line. Builder setters only store values; inflateContent inflates the layout, wires
 * internal listeners and then applies the stored values, after which the holder's methods act on
 * the live views. Any edit, or focus gained by the field, hides the error, and tapping the content
 * root hides the keyboard and drops focus.
 */
package com.evtedex.dialog.builder;

import a.bbae.weight.custom.MaxHeightScrollView;
import a.bbae.weight.databinding.TextDialogInputBinding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evtedex.dialog.BBAETextDialog;
import com.evtedex.dialog.DialogContentHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class InputDialogBuilder extends BBAETextDialog.Builder<InputDialogBuilder.ContentHolder> {

    {
        setContentHolder(new ContentHolder());
    }

    CharSequence description;
    CharSequence error;
    View.OnFocusChangeListener focusChangeListener;
    CharSequence hint;
    CharSequence text;
    TextWatcher textWatcher;

    public static final class ContentHolder implements DialogContentHolder {

        /**
         * Clears the error only when focus is gained but forwards every focus change to the user
         * listener; userFocusListener is read when the event fires, so assigning it after this
         * listener is installed still works.
         */
        private final View.OnFocusChangeListener clearErrorFocusListener = (v, hasFocus) -> {
            if (hasFocus) {
                clearError();
            }
            View.OnFocusChangeListener listener = this.userFocusListener;
            if (listener != null) {
                listener.onFocusChange(v, hasFocus);
            }
        };
        /**
         * Hides the error after each text change, whether typed, applied by setText or caused by
         * the clear icon.
         */
        private final TextWatcher clearErrorWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    clearError();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        private TextDialogInputBinding binding;
        private View.OnFocusChangeListener userFocusListener;

        public void addTextWatcher(TextWatcher textWatcher) {
            if (textWatcher != null) {
                binding.editText.addTextChangedListener(textWatcher);
            }
        }

        public void clearError() {
            setError(null);
        }

        public void clearFocus() {
            // Hides the soft keyboard through the field's window token before clearing focus, so
            // the keyboard does not stay up for a field that no longer has focus.
            InputMethodManager imm = (InputMethodManager) binding.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
            binding.editText.clearFocus();
        }

        public EditText getEditText() {
            return binding.editText;
        }

        /**
         * @return CharSequence
         */
        public CharSequence getInput() {
            // Returns the field's live Editable, so later typing changes the returned object.
            return binding.editText.getText();
        }

        public void removeTextWatcher(TextWatcher textWatcher) {
            if (textWatcher != null) {
                binding.editText.removeTextChangedListener(textWatcher);
            }
        }

        public void setDescription(CharSequence description) {
            // Only null hides the description; an empty string keeps the view visible with no
            // text.
            binding.txtDescription.setVisibility(description == null ? View.GONE : View.VISIBLE);
            if (description != null) {
                binding.txtDescription.setText(description);
            }
        }

        public void setError(CharSequence error) {
            // Same rule as setDescription: null hides the line and "" shows an empty one;
            // clearError passes null.
            binding.txtError.setVisibility(error == null ? View.GONE : View.VISIBLE);
            if (error != null) {
                binding.txtError.setText(error);
            }
        }

        public void setHint(CharSequence hint) {
            binding.editText.setHint(hint);
        }

        public void setText(CharSequence text) {
            binding.editText.setText(text);
        }

        private void clearText(View v) {
            binding.editText.setText("");
        }

        void inflateContent(MaxHeightScrollView contentFrame, InputDialogBuilder builder) {
            binding = TextDialogInputBinding.inflate(LayoutInflater.from(contentFrame.getContext()), contentFrame, true);
            // Emptying the field goes through the text watcher, so it also clears any error.
            binding.iconClear.setOnClickListener(v -> clearText(v));
            // The error watcher is added before setText applies the initial text, and setError
            // runs after it, so the initial text does not wipe the builder's initial error.
            binding.editText.addTextChangedListener(clearErrorWatcher);
            binding.editText.setOnFocusChangeListener(clearErrorFocusListener);
            // Tapping the content root outside the field dismisses the keyboard; the click is also
            // reported to the SensorsData auto-track helper.
            binding.getRoot().setOnClickListener(v -> {
                clearFocus();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            userFocusListener = builder.focusChangeListener;
            setText(builder.text);
            setHint(builder.hint);
            setDescription(builder.description);
            setError(builder.error);
            // The caller's watcher is added last, so applying the initial text does not reach it;
            // a null watcher is ignored.
            addTextWatcher(builder.textWatcher);
        }
    }

    @Override
    protected void installContent(MaxHeightScrollView contentFrame) {
        contentHolder.inflateContent(contentFrame, this);
    }

    public InputDialogBuilder setDescription(CharSequence description) {
        this.description = description;
        return this;
    }

    public InputDialogBuilder setError(CharSequence error) {
        this.error = error;
        return this;
    }

    public InputDialogBuilder setHint(CharSequence hint) {
        this.hint = hint;
        return this;
    }

    public InputDialogBuilder setOnFocusChangeListener(View.OnFocusChangeListener l) {
        this.focusChangeListener = l;
        return this;
    }

    public InputDialogBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public InputDialogBuilder setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
        return this;
    }
}
