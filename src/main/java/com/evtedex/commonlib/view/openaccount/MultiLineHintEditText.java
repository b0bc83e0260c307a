/*
 * Multi-line variant of HintEditText that swaps in its own layout and adds an address input style.
 * Every constructor chains to the three-argument one. applyAddressStyle allows up to three lines
 * and sets the address regex on the shared watcher, and onError gives an address-specific message
 * for that regex.
 */
package com.evtedex.commonlib.view.openaccount;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.watcher.RegExpInputTextWatcher;

public class MultiLineHintEditText extends HintEditText {

    public MultiLineHintEditText(Context context) {
        // Unlike the base one-argument constructor, this chains down to the XML path with null
        // attributes, so attribute defaults apply and the top-hint watcher is added.
        this(context, null);
    }

    public MultiLineHintEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineHintEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super has inflated and linked the views, so clearEditText is assigned.
        clearEditText.adjustBottomLineBounds();
    }

    @Override
    protected View provideRootView() {
        // Inflated without a parent, so root layout params from the XML are ignored; initViews
        // adds it at full width and wrapped height.
        return LayoutInflater.from(getContext()).inflate(R.layout.multiline_edittext_hit_layout, null);
    }

    public void applyAddressStyle(int maxLength) {
        //多行设置
        clearEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        clearEditText.setHorizontallyScrolling(false);
        clearEditText.setMaxLines(3);

        if (mInputListener == null) {
            // The first call sets regex and limit together; a later call updates both on the
            // existing watcher.
            mInputListener = new RegExpInputTextWatcher(clearEditText, "[^a-zA-Z0-9 \\,-.#/&]+", maxLength);
            clearEditText.addTextChangedListener(mInputListener);
            initInputListener();
        } else {
            mInputListener.setRegex("[^a-zA-Z0-9 \\,-.#/&]+");
            mInputListener.setMaxLength(maxLength);
        }
    }

    @Override
    public void onError(int errorType) {
        // Only a regex error under the exact address pattern gets the address message; everything
        // else falls through to the base mapping.
        if (errorType == 1 && mInputListener != null &&
                "[^a-zA-Z0-9 \\,-.#/&]+".equals(mInputListener.getRegex())) {
            //地址格式错误提示
            this.sendErrorMessageDelay(getResources().getString(R.string.js_address_ErrorTip));
        } else {
            super.onError(errorType);
        }
    }
}
