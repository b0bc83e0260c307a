/*
 * Contract for text dialogs. It adds holder configuration, a dismiss that skips the dismiss
 * listener, and holder access. It also defines the click listener, the IButton handle a listener
 * can drive, the ButtonInfo button description, and int annotation types for button type and
 * orientation.
 */
package com.evtedex.dialog;

import android.content.DialogInterface;

import androidx.annotation.IntDef;
import androidx.core.util.Consumer;

public interface TextDialogInterface<Holder extends DialogContentHolder> extends DialogInterface {

    interface OnClickListener<Holder extends DialogContentHolder> {
        /**
         * which is the button's position in the builder's button list.
         */
        void onClick(TextDialogInterface<Holder> dialog, IButton button, Holder holder, int which);
    }

    /**
     * The consumer receives the holder once the dialog content is built.
     */
    TextDialogInterface<Holder> configHolder(Consumer<Holder> holderConsumer);

    void dismissSilent();

    /**
     * Holder can use in onClickListener.
     *
     * @return Holder
     */
    Holder getHolder();

    interface IButton {

        boolean isLoading();

        void setText(CharSequence text);

        void showLoading(boolean show);
    }

    /**
     * Marks plain ints as button types so lint can flag values outside these three.
     */
    @IntDef({ButtonType.NORMAL, ButtonType.LIGHT, ButtonType.CUSTOM})
    @interface ButtonType {
        int NORMAL = 0;
        int LIGHT = 1;
        int CUSTOM = 2;
    }

    /**
     * Mutable button description with a fixed type. weight defaults to 1.
     */
    final class ButtonInfo<Holder extends DialogContentHolder> {

        @ButtonType
        final public int type;
        public CharSequence text;
        public int textColor;
        public float textSize;
        public OnClickListener<Holder> listener;
        public int weight = 1;

        public ButtonInfo() {
            this(ButtonType.NORMAL);
        }

        /**
         * Leaves the text and listener null.
         */
        public ButtonInfo(int type) {
            this(type, null, null);
        }

        public ButtonInfo(int type, CharSequence text, OnClickListener<Holder> listener) {
            this.type = type;
            this.text = text;
            this.listener = listener;
        }

        /**
         * Always CUSTOM, so resolveButtonColor uses textColor.
         */
        public ButtonInfo(CharSequence text, int color, float size, OnClickListener<Holder> listener) {
            this.type = ButtonType.CUSTOM;
            this.text = text;
            this.textColor = color;
            this.textSize = size;
            this.listener = listener;
        }

        public ButtonInfo<Holder> setOnClickListener(OnClickListener<Holder> listener) {
            this.listener = listener;
            return this;
        }

        public ButtonInfo<Holder> setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public ButtonInfo<Holder> setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public ButtonInfo<Holder> setTextSize(float size) {
            this.textSize = size;
            return this;
        }

        public ButtonInfo<Holder> setWeight(int weight) {
            this.weight = weight;
            return this;
        }
    }

    /**
     * Values match LinearLayout's HORIZONTAL and VERTICAL, so either set of constants can be
     * passed.
     */
    @IntDef({ButtonOrientation.HORIZONTAL, ButtonOrientation.VERTICAL})
    @interface ButtonOrientation {
        int HORIZONTAL = 0;
        int VERTICAL = 1;
    }
}
