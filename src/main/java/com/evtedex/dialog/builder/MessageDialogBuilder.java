/*
 * Builds a text dialog whose body is a single message text view. The builder keeps the message in
 * message3, and at installContent the holder inflates the layout and applies that message and the
 * builder's message gravity. After that, the holder's chained setters update the view directly.
 */
package com.evtedex.dialog.builder;

import a.bbae.weight.custom.MaxHeightScrollView;
import a.bbae.weight.databinding.TextDialogMessageBinding;

import android.view.LayoutInflater;

import com.evtedex.dialog.BBAETextDialog;
import com.evtedex.dialog.DialogContentHolder;

public class MessageDialogBuilder extends BBAETextDialog.Builder<MessageDialogBuilder.ContentHolder> {

    CharSequence message3;

    {
        setContentHolder(new ContentHolder());
    }

    @Override
    protected void installContent(MaxHeightScrollView contentFrame) {
        contentHolder.inflateContent(contentFrame, this);
    }

    @Override
    public MessageDialogBuilder setMessage(CharSequence message) {
        this.message3 = message;
        return this;
    }

    public static final class ContentHolder implements DialogContentHolder {
        TextDialogMessageBinding binding;

        public CharSequence getMessage() {
            return binding.dialogMessage.getText();
        }

        /**
         * Before inflateContent sets binding, this and setMessageGravity do nothing and just
         * return the holder.
         */
        public ContentHolder setMessage(CharSequence message) {
            if (binding != null) {
                binding.dialogMessage.setText(message);
            }
            return this;
        }

        public ContentHolder setMessageGravity(int messageGravity) {
            if (binding != null) {
                binding.dialogMessage.setGravity(messageGravity);
            }
            return this;
        }

        void inflateContent(MaxHeightScrollView contentFrame, MessageDialogBuilder builder) {
            binding = TextDialogMessageBinding.inflate(LayoutInflater.from(contentFrame.getContext()), contentFrame);
            setMessage(builder.message3);
            setMessageGravity(builder.getMessageGravity());
        }
    }
}
