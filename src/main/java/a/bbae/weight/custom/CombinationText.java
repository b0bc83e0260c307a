package a.bbae.weight.custom;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a number with the integer part at the normal size and the decimal part, from the
 * separator on, at the mini size. Sizes are in sp; a mini size of 0 or less uses the normal size.
 */
public class CombinationText extends BBAETextView {

    /**
     * Static, so it is shared by every instance.
     */
    private static char decimalSeparator = '.';

    private String newStri = "";
    private int miniSize;
    private int normalSize;
    private boolean animation;
    private Integer nextColor;

    public CombinationText(@NonNull Context context) {
        this(context, null);
    }

    public CombinationText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinationText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setDecimalSeparator(char separator) {
        decimalSeparator = separator;
    }

    public String getNewStri() {
        return newStri;
    }

    public void setNewStri(String text) {
        String value = text == null ? "" : text;
        boolean changed = !TextUtils.equals(value, newStri);
        newStri = value;
        if (nextColor != null) {
            setTextColor(nextColor);
            nextColor = null;
        }
        applyText();
        if (changed && animation && !value.isEmpty()) {
            AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
            fade.setDuration(300);
            startAnimation(fade);
        }
    }

    public void setMiniSize(int miniSize) {
        this.miniSize = miniSize;
        applyText();
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
        applyText();
    }

    public boolean isAnimation() {
        return animation;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    /**
     * Applies the color at once; a color set through setNextmColor before is dropped.
     */
    public void setCurrentColor(@ColorInt int color) {
        nextColor = null;
        setTextColor(color);
    }

    /**
     * The color is applied with the next setNewStri.
     */
    public void setNextmColor(@ColorInt int color) {
        nextColor = color;
    }

    private void applyText() {
        if (normalSize > 0) {
            setTextSize(normalSize);
        }
        int dot = newStri.lastIndexOf(decimalSeparator);
        if (dot < 0 || miniSize <= 0 || miniSize == normalSize) {
            setText(newStri);
            return;
        }
        SpannableString spannable = new SpannableString(newStri);
        spannable.setSpan(new AbsoluteSizeSpan(miniSize, true), dot, newStri.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
