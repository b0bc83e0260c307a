/*
 * Ties the view's alpha to its pressed state: each drawable state change, press and release
 * included, sets alpha to opaque while pressed and back to 1 otherwise.
 */
package a.bbae.weight.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Text view that fades to the opaque value while pressed.
 */
public class TouchableTextView extends BBAETextView {

    /**
     * The default of 1 means pressing shows no fade until setOpaque is called.
     */
    private float opaque = 1f;

    public TouchableTextView(@NonNull Context context) {
        this(context, null);
    }

    public TouchableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect at the next drawable state change, not at once.
     */
    public void setOpaque(float opaque) {
        this.opaque = opaque;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // When not pressed, alpha goes back to 1, so an alpha set elsewhere does not outlast the
        // next state change.
        setAlpha(isPressed() ? opaque : 1f);
    }
}
