/*
 * A dialog whose content is described by an abstract Builder and read lazily in onCreate. onCreate
 * inflates the binding and applies the builder's background, title and subclass content. It then
 * builds the button row from the ButtonInfo list, sizes the window and finally calls the holder
 * consumer. Buttons become DialogButton views separated by divider views, and the orientation
 * picks their layout params. Because the dialog reads the builder only at creation, changes made
 * before show take effect.
 */
package com.evtedex.dialog;

import a.bbae.weight.R;
import a.bbae.weight.custom.MaxHeightScrollView;
import a.bbae.weight.databinding.DialogBbaeTextBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.evtedex.dialog.builder.MessageDialogBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BBAETextDialog<Holder extends DialogContentHolder> extends Dialog implements TextDialogInterface<Holder> {

    /**
     * Collects the title, message, colors, orientation, holder and buttons. A subclass supplies
     * the body through installContent.
     */
    public static abstract class Builder<T extends DialogContentHolder> {

        CharSequence title;
        CharSequence message;
        /**
         * Read here only through getMessageGravity, for subclasses to apply.
         */
        int messageGravity = Gravity.CENTER;
        /**
         * null keeps the card color from the inflated layout.
         */
        Integer backgroundColor = null;
        /**
         * LinearLayout.HORIZONTAL is 0 and VERTICAL is 1, matching the ButtonOrientation values
         * this is compared against.
         */
        int orientation = LinearLayout.HORIZONTAL;
        protected T contentHolder;
        /**
         * List order is display order, and each button's index here is the index passed to its
         * listener.
         */
        List<ButtonInfo<T>> buttons = new ArrayList<>();

        protected Builder() {

        }

        public Builder<T> addButton(ButtonInfo<T> button) {
            buttons.add(button);
            return this;
        }

        public Builder<T> addButton(CharSequence text, TextDialogInterface.OnClickListener<T> listener) {
            return addButton(new ButtonInfo<>(ButtonType.NORMAL, text, listener));
        }

        public Builder<T> addCustomButton(CharSequence text, int color, float size, TextDialogInterface.OnClickListener<T> listener) {
            return addButton(new ButtonInfo<>(text, color, size, listener));
        }

        public Builder<T> addLightButton(CharSequence text, TextDialogInterface.OnClickListener<T> listener) {
            return addButton(new ButtonInfo<>(ButtonType.LIGHT, text, listener));
        }

        /**
         * Each call creates a new dialog that shares this builder's holder and button list.
         */
        public BBAETextDialog<T> build(@NonNull Context context) {
            return new BBAETextDialog<>(context, this);
        }

        protected int getMessageGravity() {
            return messageGravity;
        }

        /**
         * Called from updateViews during onCreate with the scroll container that holds the body.
         */
        protected abstract void installContent(MaxHeightScrollView box);

        public Builder<T> setBackgroundColor(@ColorInt int color) {
            backgroundColor = color;
            return this;
        }

        public Builder<T> setContentHolder(T holder) {
            contentHolder = holder;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        public Builder<T> setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder<T> setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public void show(@NonNull Context context) {
            build(context).show();
        }
    }

    /**
     * Stays null until onCreate has run.
     */
    private DialogBbaeTextBinding binding;
    private final Builder builder;

    /**
     * Used only at the end of onCreate, so configHolder must be called before the dialog is first
     * shown for the consumer to run.
     */
    private Consumer holderListener;

    public BBAETextDialog(@NonNull Context context, Builder<Holder> builder) {
        super(context);
        this.builder = builder;
    }

    public static MessageDialogBuilder newBuilder() {
        return new MessageDialogBuilder();
    }

    @Override
    public BBAETextDialog<Holder> configHolder(Consumer<Holder> consumer) {
        holderListener = consumer;
        return this;
    }

    /**
     * Runs the consumer immediately, unlike configHolder.
     */
    public BBAETextDialog<Holder> configDialog(Consumer<BBAETextDialog<Holder>> consumer) {
        consumer.accept(this);
        return this;
    }

    View createButton(ButtonInfo buttonInfo, int index) {
        DialogButton button = new DialogButton(getContext());
        button.setTextColor(resolveButtonColor(buttonInfo));
        button.setText(buttonInfo.text);
        if (buttonInfo.listener != null) {
            // A button with no listener gets no click handler.
            button.setOnClickListener(v -> {
                // While the button is loading, the click is still tracked but the listener is
                // skipped, so repeated presses do nothing.
                if (button.isLoading()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog is not dismissed here; the listener must dismiss it when needed.
                buttonInfo.listener.onClick(BBAETextDialog.this, button, builder.contentHolder, index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return button;
    }

    View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_dialog_divide_line_color));
        return view;
    }

    ViewGroup.LayoutParams createDividerParams() {
        int size = dimenPixels(R.dimen.text_dialog_button_divide_line_size);
        // The divider is thin along the row's axis: size wide in a horizontal row, size tall in a
        // vertical stack.
        if (builder.orientation == ButtonOrientation.HORIZONTAL) {
            return new ViewGroup.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            return new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size);
        }
    }

    LinearLayout.LayoutParams createButtonParams(int weight) {
        int height = dimenPixels(R.dimen.text_dialog_button_height);
        if (builder.orientation == ButtonOrientation.HORIZONTAL) {
            // Width 0 plus weight splits the row: weights 1 and 2 give about a third and
            // two-thirds of the space left after margins and dividers.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, weight);
            params.setMarginStart(dimenPixels(R.dimen.text_dialog_button_margin_start));
            params.setMarginEnd(dimenPixels(R.dimen.text_dialog_button_margin_end));
            return params;
        } else {
            // In a vertical stack the weight multiplies the height: weight 2 gives twice the
            // button height.
            return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * weight);
        }
    }

    @Override
    public void dismissSilent() {
        // The listener is cleared first so it does not fire. It also stays cleared for any later
        // dismiss.
        setOnDismissListener(null);
        super.dismiss();
    }

    private int dimenPixels(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    @Override
    public Holder getHolder() {
        // An unchecked cast. It returns null if no holder was set.
        return (Holder) builder.contentHolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before updateViews, which writes into it.
        binding = DialogBbaeTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        updateViews();

        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the card's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dimenPixels(R.dimen.text_dialog_width);
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }

        // Runs after updateViews, so the consumer sees content that installContent has already
        // placed.
        if (holderListener != null) {
            holderListener.accept(builder.contentHolder);
        }
    }

    int resolveButtonColor(ButtonInfo buttonInfo) {
        // An unknown type falls through to the default button color.
        switch (buttonInfo.type) {
            case ButtonType.CUSTOM:
                return buttonInfo.textColor;

            case ButtonType.LIGHT:
                return ContextCompat.getColor(getContext(), R.color.text_dialog_button_light_color);

            case ButtonType.NORMAL:
            default:
                return ContextCompat.getColor(getContext(), R.color.text_dialog_button_default_color);
        }
    }

    private void updateViews() {
        // With no builder, the inflated layout stays as it is.
        if (builder == null) return;

        if (null != builder.backgroundColor) {
            binding.dialogRoot.setCardBackgroundColor(ColorStateList.valueOf(builder.backgroundColor));
        }
        binding.dialogTitle.setText(builder.title);
        // A null or empty title hides the title view.
        binding.dialogTitle.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        builder.installContent(binding.dialogScrollBox);

        // Any other orientation value keeps the orientation set in the layout.
        if (builder.orientation == ButtonOrientation.HORIZONTAL) {
            binding.dialogActions.setOrientation(LinearLayout.HORIZONTAL);
        } else if (builder.orientation == ButtonOrientation.VERTICAL) {
            binding.dialogActions.setOrientation(LinearLayout.VERTICAL);
        }
        // With no buttons, both the message divider and the action row are hidden.
        binding.dividerMessageButton.setVisibility(builder.buttons.isEmpty() ? View.GONE : View.VISIBLE);
        binding.dialogActions.setVisibility(builder.buttons.isEmpty() ? View.GONE : View.VISIBLE);
        // Clears the row first so buttons are not added twice.
        binding.dialogActions.removeAllViews();

        for (int i = 0; i < builder.buttons.size(); i += 1) {
            ButtonInfo buttonInfo = (ButtonInfo) builder.buttons.get(i);
            binding.dialogActions.addView(createButton(buttonInfo, i), createButtonParams(buttonInfo.weight));
            // Dividers go only between buttons: n buttons get n - 1 dividers.
            if (i < builder.buttons.size() - 1) {
                binding.dialogActions.addView(createDivider(), createDividerParams());
            }
        }
    }
}
