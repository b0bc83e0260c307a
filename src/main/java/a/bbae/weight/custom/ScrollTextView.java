package a.bbae.weight.custom;

import a.bbae.weight.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Text switcher that scrolls the next text in from below after next() and switches without
 * animation after clearInOutAnimation(). The color set with setNextTextColor is applied to the
 * text set next.
 */
public class ScrollTextView extends TextSwitcher {

    private Integer pendingColor;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both children take the text attributes of this view.
        setFactory(() -> {
            TextView textView = new BBAETextView(context, attrs);
            textView.setId(View.NO_ID);
            return textView;
        });
    }

    public void setNextTextColor(@ColorInt int color) {
        pendingColor = color;
    }

    public void next() {
        setInAnimation(getContext(), R.anim.anim_bottom_in);
        setOutAnimation(getContext(), R.anim.anim_top_out);
    }

    public void clearInOutAnimation() {
        setInAnimation(null);
        setOutAnimation(null);
    }

    @Override
    public void setText(CharSequence text) {
        applyPendingColor((TextView) getNextView());
        super.setText(text);
    }

    @Override
    public void setCurrentText(CharSequence text) {
        applyPendingColor((TextView) getCurrentView());
        super.setCurrentText(text);
    }

    /**
     * Never null: an empty string until a text is set.
     */
    public CharSequence getCurrentText() {
        CharSequence text = ((TextView) getCurrentView()).getText();
        return text == null ? "" : text;
    }

    private void applyPendingColor(TextView view) {
        if (pendingColor != null) {
            view.setTextColor(pendingColor);
        }
    }
}
