/*
 * Turns on uniform auto-sizing between min and max sp in 1 sp steps, so min 10 and max 14 allows
 * 10 through 14.
 */
package com.evtedex.commonlib.extensions;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

public class TextViewExt {

    public static void autoSize(@NonNull TextView  tv, int min,int max){
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, min, max, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
