/*
 * Draws a keypad through the platform KeyboardView and then paints extra content over two kinds of
 * key. The key with code -110 gets a themed drawable, and keys with code -3 and a label get the
 * confirm string centred on them. The paint and the drawable are prepared once, in the
 * constructors.
 */
package com.telbenex.ustrade.view;

import a.bbae.weight.font.FontInjector;
import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.List;

public class CustomKeyboardView extends KeyboardView {

    private final Rect keyPadding = new Rect(0, 0, 0, 0);
    private Paint textPaint;
    private Drawable confirmDrawable;
    private String confirmText;


    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    /**
     * The drawable covers the key's bounds shifted 5 pixels down, and its state follows the key's
     * pressed state.
     */
    private void drawKeyDrawable(Keyboard.Key key, Canvas canvas, Drawable keyDrawable) {
        if (null == keyDrawable) {
            return;
        }
        keyDrawable.setState(key.getCurrentDrawableState());
        final int left = key.x;
        int topOff = 5;
        final int top = key.y + topOff;
        final int right = left + key.width;
        final int bottom = top + key.height;
        keyDrawable.setBounds(left, top, right, bottom);
        keyDrawable.draw(canvas);
    }

    private void initResources() {
        confirmText = getResources().getString(R.string.sure);
        confirmDrawable = ThemeCompat.drawableId(getContext(), R.color.white, R.color.SC4);
        textPaint = new BBAEPaint();
        textPaint.setTypeface(FontInjector.getThemeFont());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DeviceUtil.sp2px(16, getContext()));
        textPaint.setColor(getResources().getColor(R.color.SC10));
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The default keys are drawn first so that the overlays land on top of them.
        super.onDraw(canvas);

        // All padding is zero, so the text is centred on the whole key.
        final Rect padding = keyPadding;

        final List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (final Keyboard.Key key : keys) {
            final int code = key.codes[0];
            if (code == -110) {
                drawKeyDrawable(key, canvas, confirmDrawable);
            } else if (key.label != null) {
                if (code == -3) {
                    String text = getResources().getString(R.string.sure);
                    text = confirmText;
                    final int textX = key.x + ((key.width - padding.left - padding.right) >> 1) + padding.left;
                    // The baseline sits at the vertical centre plus half of text size minus
                    // descent; for a key at y 100 with height 60, text size 48 and descent 12,
                    // that gives 100 + 30 + 18 = 148.
                    final float textY = key.y + ((key.height - padding.top - padding.bottom) >> 1) + (textPaint.getTextSize() - textPaint.descent()) / 2.0F + padding.top;
                    canvas.drawText(text, textX, textY, textPaint);
                }
            }
        }
    }
}
