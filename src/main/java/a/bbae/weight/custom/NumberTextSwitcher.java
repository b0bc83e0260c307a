/*
 * A TextSwitcher that shows one character of a number, sliding a larger value in from below and a
 * smaller one in from above. Color, size and bold are held in fields and pushed onto both child
 * TextViews by updateViews. Before any children exist, updateViews instead installs a factory that
 * builds them with the same settings. The typeface is derived once from the theme's fontFamily and
 * cached in regular and bold variants. currentText mirrors the last shown text so setText can
 * compare old against new.
 */
package a.bbae.weight.custom;

import a.bbae.weight.R;
import a.bbae.weight.util.NumberUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

public class NumberTextSwitcher extends TextSwitcher {
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
    private float textSize = 11f;
    private int textColor = Color.BLACK;
    private boolean bold = false;
    @Nullable
    private Typeface regularTypeface;
    @Nullable
    private Typeface boldTypeface;
    @Nullable
    private Typeface baseTypeface;

    /**
     * setText needs the previous value to pick the animation direction. Both setText and
     * setCurrentText write this field.
     */
    private CharSequence currentText;

    /**
     * Builds each child TextView with the color, size and typeface captured at construction. Later
     * style changes reach the existing views through applyStyle instead.
     */
    public static class BBAETextViewFactory implements ViewSwitcher.ViewFactory {
        private final Context context;
        private final int textColor;
        private final int textSizeUnit;
        private final float textSize;
        private final Typeface typeface;

        public BBAETextViewFactory(
                Context context,
                int textColor,
                int textSizeUnit,
                float textSize,
                Typeface typeface) {
            super();
            this.context = context;
            this.textColor = textColor;
            this.textSizeUnit = textSizeUnit;
            this.textSize = textSize;
            this.typeface = typeface;
        }

        @Override
        public View makeView() {
            TextView textView = new TextView(context);
            textView.setTextColor(textColor);
            textView.setTextSize(textSizeUnit, textSize);
            textView.setTypeface(this.typeface);
            return textView;
        }
    }

    /**
     * Loads the base typeface on first use. After that it returns the cached regular or bold
     * variant, creating and storing each the first time it is requested. A null base makes
     * Typeface.create use the default family with the requested style.
     */
    private Typeface getTypeface(boolean isBold) {
        if (baseTypeface == null) {
            baseTypeface = loadBaseTypeface(getContext());
        }

        if (isBold && boldTypeface != null) {
            return boldTypeface;
        }

        if (!isBold && regularTypeface != null) {
            return regularTypeface;
        }

        Typeface typeface = Typeface.create(baseTypeface, isBold ? Typeface.BOLD : Typeface.NORMAL);
        if (isBold) {
            boldTypeface = typeface;
        } else {
            regularTypeface = typeface;
        }
        return typeface;
    }

    /**
     * Existing children are restyled in place. The factory branch runs only when both children are
     * null, as on the call from the constructor. setFactory then creates the two children.
     */
    private void updateViews() {
        if (getNextView() instanceof TextView) {
            applyStyle((TextView) getNextView());
        }
        if (getCurrentView() instanceof TextView) {
            applyStyle((TextView) getCurrentView());
        }
        if (getNextView() == null && getCurrentView() == null) {
            setFactory(new BBAETextViewFactory(getContext(), textColor, textSizeUnit, textSize, getTypeface(bold)));
        }
    }

    /**
     * After a switch the next view is the one that just went out. For non-digit text it is
     * cleared, so its out-animation shows nothing.
     */
    private void clearNonDigitNext(CharSequence text) {
        if (!TextUtils.isDigitsOnly(text)) {
            View nextView = getNextView();
            if (nextView instanceof TextView) {
                ((TextView) nextView).setText("");
            }
        }
    }

    @Nullable
    private Typeface loadBaseTypeface(Context context) {
        Typeface resolved = resolveFontFamily(context);
        if (resolved != null) {
            return resolved;
        }
        return null;
    }

    @Nullable
    private Typeface resolveFontFamily(Context context) {
        TypedValue typedValue = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(
                android.R.attr.fontFamily,
                typedValue,
                true
        );
        if (!resolved) {
            return null;
        }
        int fontResId = typedValue.resourceId;
        if (fontResId != 0) {
            try {
                return ResourcesCompat.getFont(context, fontResId);
            } catch (Resources.NotFoundException notFound) {
                return null;
            }
        }
        CharSequence family = typedValue.string;
        if (family != null) {
            return Typeface.create(family.toString(), Typeface.NORMAL);
        }
        return null;
    }

    private void applyStyle(TextView textView) {
        textView.setTextSize(textSizeUnit, textSize);
        textView.setTextColor(textColor);
        textView.setTypeface(getTypeface(bold));
    }

    public static NumberTextSwitcher obtain(Context context) {
        return new NumberTextSwitcher(context);
    }

    public NumberTextSwitcher(Context context) {
        this(context, null);
    }

    public NumberTextSwitcher(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateViews();
    }

    public void setBold(boolean fakeBoldText) {
        // NumberTextView re-applies appearance on every text update, so restyling happens only on
        // a real change.
        if (fakeBoldText == bold) return;

        bold = fakeBoldText;
        updateViews();
    }

    @Override
    public void setCurrentText(CharSequence text) {
        // Shows the text without animation. The stored value is what the next setText compares
        // against.
        currentText = text;
        super.setCurrentText(text);
        clearNonDigitNext(text);
    }

    @Override
    public void setText(CharSequence text) {
        CharSequence beforeText = currentText;

        // The first value after an empty one appears without animation.
        if (TextUtils.isEmpty(beforeText)) {
            setCurrentText(text);
            return;
        } else {
            currentText = text;
        }

        // Non-numeric text parses as -1. "3" to "7" is an increase (bottom in, top out) and "7" to
        // "3" a decrease (top in). "." to "." is -1 against -1, so there is no animation, while
        // "." to "5" counts as an increase.
        int old = NumberUtils.tryParseInt(beforeText, -1);
        int newNumber = NumberUtils.tryParseInt(text, -1);

        if (old > newNumber) {
            setInAnimation(getContext(), R.anim.anim_top_in);
            setOutAnimation(getContext(), R.anim.anim_bottom_out);
        } else if (old < newNumber) {
            setInAnimation(getContext(), R.anim.anim_bottom_in);
            setOutAnimation(getContext(), R.anim.anim_top_out);
        } else {
            setInAnimation(null);
            setOutAnimation(null);
        }

        super.setText(text);
        clearNonDigitNext(text);
    }

    public void setTextColor(@ColorInt int textColor) {
        if (textColor == this.textColor) return;

        this.textColor = textColor;
        updateViews();
    }

    public void setTextSize(int unit, float textSize) {
        // The skip needs both unit and size to match, so changing only the unit still restyles.
        if (unit == textSizeUnit && textSize == this.textSize) return;

        textSizeUnit = unit;
        this.textSize = textSize;
        updateViews();
    }
}
