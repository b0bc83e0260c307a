/*
 * A labelled text field that adds a title, top tip, bottom tip with optional button, coloured
 * error or warning line and a trailing icon around the inherited core input. Every setter returns
 * this so calls can be chained, and most skip their work when the view they touch is null. The
 * constructor wires listeners on the core input so that typing or any focus change calls
 * clearError, which subclasses may override. Font icons are built once per icon string and cached
 * per tile.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.interfaces.SimpleTextWatcher;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.view.FontIconDrawable;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.HashMap;
import java.util.Map;

public class MagicInputTile extends InputTile {
    protected TextView mTitleTxt;
    protected TextView mTopTipTxt;
    protected TextView mErrorTxt;
    protected View mErrorLine;

    protected TextView mBottomTips;
    protected TextView mBottomTipsBtn;

    protected ImageView mInputEndIcon;

    protected View mInputLine;
    /**
     * One listener per tile; it receives this tile rather than the inner EditText.
     */
    private InputTile.OnFocusChangeListener focusListener;

    public MagicInputTile(@NonNull Context context) {
        this(context, null);
    }

    private void initListener() {
        // Any text change clears a shown error or warning, since both use the same bottom
        // container.
        mCoreInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearError();
            }
        });
        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs after focus is cleared.
        mCoreInput.setOnEditorActionListener((v, actionId, event) -> {
            if (isCompleteAction(actionId)) {
                mCoreInput.clearFocus();
            }
            return false;
        });
        // The error is cleared on both gaining and losing focus, and the underline uses the main
        // text colour while focused and the line colour otherwise.
        mCoreInput.setOnFocusChangeListener((v, hasFocus) -> {
            clearError();
            // 设置高亮
            mLine.setBackgroundColor(hasFocus ? ThemeCompat.mainTextColor(mContext) :
                    ThemeCompat.lineColor(mContext));
            // 设置外部监听
            if (focusListener != null) {
                focusListener.onFocusChange(MagicInputTile.this, hasFocus);
            }
        });
    }

    /**
     * Sets one shared listener on every given tile and replaces whatever listener each tile held
     * before.
     */
    public static void setOnFocusChangeListener(InputTile.OnFocusChangeListener listener, @NonNull MagicInputTile... inputs) {
        for (MagicInputTile i : inputs) {
            i.setOnInputFocusChangeListener(listener);
        }
    }

    /**
     * Hides the whole bottom container, so an error and a warning are both removed by this call.
     */
    public void clearError() {
        mErrorTxt.setText("");
        mInputBottomContainer.setVisibility(View.GONE);
    }

    /**
     * Warnings reuse the error text view and container, so clearing one clears the other.
     */
    public void clearWarning() {
        clearError();
    }

    /**
     * Keyed by the icon string and created lazily, so each distinct icon builds one
     * FontIconDrawable per tile. Later calls hand back that same cached instance.
     */
    protected FontIconDrawable getFontIconDrawable(String fontIcon) {
        if (iconCache == null) {
            iconCache = new HashMap();
        }
        if (iconCache.get(fontIcon) == null) {
            iconCache.put(fontIcon, new FontIconDrawable(getContext(), fontIcon, TypeFaceManager.getIns().getTypeFace()));
        }
        return ((FontIconDrawable) iconCache.get(fontIcon));
    }

    /**
     * Raw map holding icon string to FontIconDrawable entries, filled only by getFontIconDrawable.
     */
    private Map iconCache;

    public MagicInputTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharSequence getTitle() {
        return mTitleTxt != null ? mTitleTxt.getText() : null;
    }

    public MagicInputTile hideBottomTips() {
        mBottomContent.setVisibility(View.GONE);
        return this;
    }

    public MagicInputTile hidePrefix() {
        mPrefixContent.setVisibility(View.GONE);
        return this;
    }

    public MagicInputTile hideTopTips() {
        mInputTopContent.setVisibility(View.GONE);
        return this;
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initAttrs(context, attrs, defStyleAttr);
        // A missing string attribute gives null, so setError, setTopTips and setInputEndIcon do
        // nothing. setTitle hides the title, and setBottomTipsButtonText hides the button.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MagicInputTile);
        setTitle(ta.getString(R.styleable.MagicInputTile_input_title));
        setTopTips(ta.getString(R.styleable.MagicInputTile_input_tips));
        setBottomTips(ta.getString(R.styleable.MagicInputTile_bottom_tips));
        setBottomTipsButtonText(ta.getString(R.styleable.MagicInputTile_bottom_tips_button_text));
        setBottomColor(ContextCompat.getColor(context, R.color.helperTextColor));
        setError(ta.getString(R.styleable.MagicInputTile_input_error));
        setInputEndIcon(ta.getDrawable(R.styleable.MagicInputTile_input_end_icon));

        // The TypedArray is recycled once all attributes have been read.
        ta.recycle();
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleTxt = findViewById(R.id.txt_title);
        mTopTipTxt = findViewById(R.id.txt_input_tip);
        mErrorTxt = findViewById(R.id.txt_input_error);
        mErrorLine = findViewById(R.id.line_error);

        mBottomTips = findViewById(R.id.txt_tips);
        mBottomTipsBtn = findViewById(R.id.btn_tips);

        mInputEndIcon = findViewById(R.id.img_input_end);

        mInputLine = findViewById(R.id.view_input_underline);
    }

    public MagicInputTile setBottomColor(int color) {
        // -1 is treated as no colour, so opaque white (0xFFFFFFFF, which is -1 as an int) cannot
        // be applied through this method.
        if (mBottomTips != null && color != -1) {
            mBottomTips.setTextColor(color);
        }
        return this;
    }

    public MagicInputTile setBottomTips(CharSequence text) {
        if (mBottomTips != null) {
            // Null or empty text hides the whole bottom content; any other text shows it.
            mBottomContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            mBottomTips.setText(text);
        }
        return this;
    }

    public MagicInputTile setBottomTipsButton(CharSequence text, View.OnClickListener listener) {
        setBottomTipsButtonText(text);
        setBottomTipsButtonOnClick(listener);
        return this;
    }

    public MagicInputTile setBottomTipsButtonOnClick(View.OnClickListener listener) {
        if (mBottomTipsBtn != null) {
            mBottomTipsBtn.setOnClickListener(listener);
        }
        return this;
    }

    public MagicInputTile setBottomTipsButtonText(CharSequence text) {
        if (mBottomTipsBtn != null) {
            // Only null hides the button, so an empty string leaves an empty button visible.
            mBottomTipsBtn.setVisibility(text == null ? View.GONE : View.VISIBLE);
            mBottomTipsBtn.setText(text);
        }
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setTextEnabled(enabled, ThemeCompat.mainTextColor(getContext()), mTitleTxt);
    }

    public MagicInputTile setError(CharSequence errorTxt) {
        // Uses the SC8 colour; setWarning uses SC10 through the same two-argument method.
        return setError(errorTxt, ContextCompat.getColor(getContext(), R.color.SC8));
    }

    public MagicInputTile setInputEndIcon(Drawable drawable) {
        // A null drawable is ignored rather than hiding an icon already shown, and a non-null one
        // also reveals the tail container.
        if (mInputEndIcon != null && drawable != null) {
            mTailContent.setVisibility(View.VISIBLE);
            mInputEndIcon.setVisibility(View.VISIBLE);
            mInputEndIcon.setImageDrawable(drawable);
        }
        return this;
    }

    public MagicInputTile setInputEndIconOnClick(View.OnClickListener listener) {
        if (mInputEndIcon != null) {
            mInputEndIcon.setOnClickListener(listener);
        }
        return this;
    }

    public MagicInputTile setInputEndTextIcon(String fontIcon) {
        return setInputEndTextIcon(fontIcon, ThemeCompat.mainTextColor(getContext()));
    }

    @Override
    public void setInputLineVisibility(int visibility) {
        super.setInputLineVisibility(visibility);
        // Hides the extra underline view together with whatever the parent class hides.
        mInputLine.setVisibility(visibility);
    }

    public void setOnInputFocusChangeListener(InputTile.OnFocusChangeListener listener) {
        focusListener = listener;
    }

    public MagicInputTile setTitle(CharSequence text) {
        // Null or empty text hides both the title container and the title text.
        mTitleContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        mTitleTxt.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mTitleTxt.setText(text);
        return this;
    }

    public MagicInputTile setTopTips(CharSequence tip) {
        // Null leaves the tips untouched, and an empty string still shows the container. Only
        // hideTopTips hides it again.
        if (tip != null) {
            mInputTopContent.setVisibility(View.VISIBLE);
            mTopTipTxt.setText(tip);
        }
        return this;
    }

    public MagicInputTile setWarning(CharSequence warningTxt) {
        return setError(warningTxt, ContextCompat.getColor(getContext(), R.color.SC10));
    }

    public MagicInputTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    public MagicInputTile setError(CharSequence errorTxt, int color) {
        // Null changes nothing, so an existing error or warning stays visible.
        if (errorTxt != null) {
            mErrorTxt.setText(errorTxt);
            mErrorTxt.setTextColor(color);
            // 设置高亮
            mErrorLine.setBackgroundColor(color);
            mInputBottomContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MagicInputTile setInputEndTextIcon(String fontIcon, int textColor) {
        // Default icon size is 15 dp.
        return setInputEndTextIcon(fontIcon, textColor, 15);
    }

    public MagicInputTile setInputEndTextIcon(String fontIcon, int textColor, int sizeDp) {
        if (fontIcon != null) {
            // The cached drawable for this string gets the colour and size passed in, then goes
            // through setInputEndIcon, which shows the tail.
            return setInputEndIcon(getFontIconDrawable(fontIcon).color(textColor).sizeDp(sizeDp));
        }
        return this;
    }

    public MagicInputTile setInputEndIcon(Drawable drawable, View.OnClickListener listener) {
        setInputEndIcon(drawable);
        setInputEndIconOnClick(listener);
        return this;
    }

    public MagicInputTile setInputEndIcon(String fontIcon, int textColor, View.OnClickListener listener) {
        setInputEndTextIcon(fontIcon, textColor);
        setInputEndIconOnClick(listener);
        return this;
    }
}
