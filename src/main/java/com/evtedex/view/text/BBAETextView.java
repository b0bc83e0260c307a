/*
 * A thin AppCompatTextView subclass whose three constructors pass their arguments straight to the
 * superclass and add no behaviour; BBAEIconFontTextView builds on it.
 */
package com.evtedex.view.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class BBAETextView extends AppCompatTextView {
    public BBAETextView(@NonNull Context context) {
        super(context);
    }

    public BBAETextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BBAETextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
