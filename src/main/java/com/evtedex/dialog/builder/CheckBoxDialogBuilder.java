/*
 * Builds a text dialog whose body is a check box plus a message line. The builder's setters only
 * store values; when installContent runs, the ContentHolder inflates the check-box layout into the
 * scroll frame and copies those values onto the views. After that, the holder's own setters change
 * the live views directly.
 */
package com.evtedex.dialog.builder;

import a.bbae.weight.custom.MaxHeightScrollView;
import a.bbae.weight.databinding.TextDialogCheckBoxBinding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.evtedex.dialog.BBAETextDialog;
import com.evtedex.dialog.DialogContentHolder;

/**
 * Simple dialog with {@link android.widget.CheckBox}
 */
public class CheckBoxDialogBuilder extends BBAETextDialog.Builder<CheckBoxDialogBuilder.ContentHolder> {

    boolean checked;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    CharSequence message2;
    CharSequence text;

    {
        // The holder is created in the instance initializer, so it exists before any constructor
        // body or setter runs, but it has no views until inflateContent.
        setContentHolder(new ContentHolder());
    }

    @Override
    protected void installContent(MaxHeightScrollView contentFrame) {
        ((ContentHolder) contentHolder).inflateContent(contentFrame, this);
    }

    public CheckBoxDialogBuilder setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public CheckBoxDialogBuilder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        return this;
    }

    public CheckBoxDialogBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    @Override
    public CheckBoxDialogBuilder setMessage(CharSequence message) {
        this.message2 = message;
        return this;
    }

    public static class ContentHolder implements DialogContentHolder {

        private TextDialogCheckBoxBinding binding;

        private void inflateContent(MaxHeightScrollView contentFrame, CheckBoxDialogBuilder builder) {
            binding = TextDialogCheckBoxBinding.inflate(LayoutInflater.from(contentFrame.getContext()), contentFrame, true);
            // The listener is attached last, so applying the initial checked state here does not
            // call it.
            setChecked(builder.checked);
            setText(builder.text);
            setMessage(builder.message2);
            setOnCheckedChangeListener(builder.checkedChangeListener);
        }

        public boolean isChecked() {
            return binding.checkBox.isChecked();
        }

        public void setChecked(boolean checked) {
            binding.checkBox.setChecked(checked);
        }

        public void setMessage(CharSequence message) {
            // A null or empty message hides the view with GONE, so it takes no space; "" hides it
            // while " " still shows it.
            binding.txtMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            binding.txtMessage.setText(message);
        }

        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            binding.checkBox.setOnCheckedChangeListener(listener);
        }

        public void setText(CharSequence text) {
            binding.checkBox.setText(text);
        }
    }
}
