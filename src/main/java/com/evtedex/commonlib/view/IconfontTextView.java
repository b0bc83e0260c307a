/*
 * A TextView whose constructors all pass through the three-argument one, which sets
 * TypeFaceManager's shared typeface.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evtedex.commonlib.manager.TypeFaceManager;

public class IconfontTextView extends AppCompatTextView
{
    public IconfontTextView(Context context)
    {
        this(context, null);
    }

    public IconfontTextView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public IconfontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        applyIconTypeface();
    }

    /**
     * Runs after super, so it overrides any typeface set from XML attributes.
     */
    private void applyIconTypeface()
    {
        setTypeface(TypeFaceManager.getIns().getTypeFace());
    }
}
