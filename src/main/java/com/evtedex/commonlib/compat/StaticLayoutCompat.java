/*
 * Builds a StaticLayout over the whole text at the given width. The layout is centered, limited to
 * two lines, and ends any overflow with an ellipsis.
 */
package com.evtedex.commonlib.compat;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class StaticLayoutCompat {
    public static StaticLayout newStaticLayout(CharSequence charSequence, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), paint, width).setMaxLines(2).setAlignment(Layout.Alignment.ALIGN_CENTER).setEllipsize(TextUtils.TruncateAt.END).build();
    }
}
