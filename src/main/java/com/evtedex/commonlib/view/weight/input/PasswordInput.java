/*
 * A password field whose trailing eye icon toggles the text between masked and plain. The
 * constructor sets a password input type, shows the closed-eye icon and binds its click to the
 * toggle. The visibility flag is flipped on every click, and the transformation method and the
 * icon's glyph and colour are changed to match.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.ThemeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PasswordInput extends MagicInputTile {

    /**
     * Starts false, which matches the masked state set up in the constructor.
     */
    private boolean passwordVisible;

    public PasswordInput(@NonNull Context context) {
        this(context, null);
    }

    public PasswordInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.setInputEndTextIcon(context.getString(R.string.icon_eyes_close));
        this.setInputEndIconOnClick(v -> {
            // The toggle returns the new state, which is stored back here for the next click.
            passwordVisible = togglePasswordVisibility(passwordVisible);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Hides the eye icon and its tail container. The masking state does not change.
     */
    public PasswordInput dismissEndTail() {
        this.mTailContent.setVisibility(View.GONE);
        this.mInputEndIcon.setVisibility(View.GONE);
        return this;
    }

    private Boolean togglePasswordVisibility(boolean state) {
        state = !state;
        if (state) {
            // Plain text is shown with the open-eye icon in SC10, and masked text with the
            // closed-eye icon in the theme's more colour.
            this.mCoreInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.setInputEndTextIcon(getContext().getString(R.string.icon_eyes_open),
                    getContext().getResources().getColor(R.color.SC10));
        } else {
            this.mCoreInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.setInputEndTextIcon(getContext().getString(R.string.icon_eyes_close),
                    ThemeUtils.getMoreColor(getContext()));
        }
        // Moves the cursor back to the end of the text after the transformation change.
        this.mCoreInput.setSelection(this.mCoreInput.getText().length());
        return state;
    }
}
