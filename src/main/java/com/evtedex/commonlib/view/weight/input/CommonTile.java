/*
 * A FrameLayout row that inflates a fixed layout and exposes named slots: title, input top,
 * prefix, center, tail, input bottom and bottom. Callers fill a slot with a layout resource or a
 * ready view. The constructor inflates the layout, then runs the overridable initView to look up
 * the slots and hide five of them. Outside the layout editor, initAttrs then fills slots from XML
 * attributes. Each setter clears its slot, makes it visible and returns this for chaining, and
 * onMeasure can shrink the reported height so a shown error area adds nothing to the tile's
 * height.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.ViewUtil;

public class CommonTile extends FrameLayout {

    /**
     * Callback run by setEnabled with the new state, on every call, even when the state did not
     * change.
     */
    public interface OnEnableChanged {
        void onChanged(boolean enabled);
    }
    protected FrameLayout mBottomContent;
    protected FrameLayout mCenterContent;
    protected View mCenterContentClickAgent;
    protected EditText mClearFocus;
    protected OnEnableChanged mEnableChangedListener;
    /**
     * When true, onMeasure may subtract the error container's height from the measured height;
     * changed through setFloatingError.
     */
    protected boolean floatingError = true;
    protected FrameLayout mInputBottomContainer;
    protected FrameLayout mInputBottomErrorContainer;
    protected FrameLayout mInputTopContent;
    protected FrameLayout mPrefixContent;
    protected View mLine;
    protected FrameLayout mTailContent;
    protected FrameLayout mTitleContent;
    protected Context mContext;

    public CommonTile(@NonNull Context context) {
        this(context, null);
    }

    public CommonTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Attaches the inflated children to this view, so the findViewById calls in initView can
        // resolve the slots.
        LayoutInflater.from(context).inflate(R.layout.view_input_tile, this, true);
        // initView is overridable and runs inside this constructor, before any subclass field
        // initializers; a subclass that assigns a field in initView must not give that field an
        // initializer, or the value is overwritten once this constructor returns.
        initView();
        // In the layout editor, XML slot attributes are not applied and clipping keeps its
        // default.
        if (isInEditMode()) {
            return;
        }

        initAttrs(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    /**
     * Measures the error container with unspecified width and height, so the result is the height
     * its content wants whatever the parent allows; onMeasure instead reads the height left by the
     * normal layout pass.
     */
    public int getErrorHeight() {
        mInputBottomErrorContainer.measure(
                View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mInputBottomErrorContainer.getMeasuredHeight();
    }

    protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each slot attribute defaults to -1 when absent, and the slot setters ignore -1, so slots
        // without an attribute keep the visibility initView gave them.
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.CommonTile);
        setInputTitle(
                typedArray.getResourceId(R.styleable.CommonTile_input_title_layout, -1));
        setInputPrefix(
                typedArray.getResourceId(R.styleable.CommonTile_input_prefix_layout, -1));
        setInputTop(typedArray.getResourceId(R.styleable.CommonTile_input_top_layout, -1));
        setInputBottom(
                typedArray.getResourceId(R.styleable.CommonTile_input_bottom_layout, -1));
        setInputTail(typedArray.getResourceId(R.styleable.CommonTile_input_tail_layout, -1));
        setBottomContent(
                typedArray.getResourceId(R.styleable.CommonTile_bottom_layout, -1));

        typedArray.recycle();
    }

    protected void initView() {
        mTitleContent = findViewById(R.id.lay_title);
        mInputTopContent = findViewById(R.id.lay_input_top);
        mInputBottomErrorContainer = findViewById(R.id.lay_input_bottom_error);
        mInputBottomContainer = findViewById(
                R.id.lay_input_bottom_error_container);
        mPrefixContent = findViewById(R.id.lay_prefix);
        mTailContent = findViewById(R.id.lay_tail);
        mBottomContent = findViewById(R.id.lay_bottom);
        mCenterContent = findViewById(R.id.lay_center);
        mCenterContentClickAgent = findViewById(R.id.view_click_agent);
        mClearFocus = findViewById(R.id.et_clear_focus);
        mLine = findViewById(R.id.view_input_underline);
        // Only these five start hidden; the center content and the input bottom container keep the
        // layout's own visibility until a setter shows them.
        ViewUtil
                .setVisible(false, mTitleContent, mInputTopContent, mPrefixContent,
                        mTailContent,
                        mBottomContent);
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (!floatingError) {
            return;
        }

        // The condition reduces to: error container shown and bottom content not shown, where
        // isShown also needs every ancestor to be visible. Example: a measured height of 120 px
        // with a 30 px error container is reported as 90 px. Width and the children's measured
        // sizes are unchanged.
        if (!(!mInputBottomErrorContainer.isShown() || mBottomContent.isShown())) {
            int errorHeight = mInputBottomErrorContainer.getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - errorHeight);
            return;
        }
    }

    /**
     * Replaces the bottom slot with a fresh inflation of contentId; -1 leaves the slot, its
     * content and its visibility as they were. The other resource-id slot setters follow the same
     * rule.
     */
    public CommonTile setBottomContent(int contentId) {
        if (contentId != -1) {
            mBottomContent.setVisibility(VISIBLE);
            mBottomContent.removeAllViews();
            LayoutInflater.from(getContext()).inflate(contentId, mBottomContent, true);
        }
        return this;
    }

    public CommonTile setCenterContainer(int centerLayout) {
        if (centerLayout != -1) {
            mCenterContent.setVisibility(VISIBLE);
            mCenterContent.removeAllViews();
            LayoutInflater.from(getContext()).inflate(centerLayout, mCenterContent, true);
        }
        return this;
    }

    /**
     * For the view overloads, a null view is ignored and the current content stays; otherwise the
     * prior children are removed before the view is added with params.
     */
    public CommonTile setCenterContainer(View centerContainer, LayoutParams params) {
        if (centerContainer != null) {
            mCenterContent.setVisibility(VISIBLE);
            mCenterContent.removeAllViews();
            mCenterContent.addView(centerContainer, params);
        }
        return this;
    }

    public void setEnableChanged(OnEnableChanged listener) {
        mEnableChangedListener = listener;
    }

    public void setEnabled(boolean enabled) {
        // Enables or disables this frame itself; View.setEnabled does not pass the state down to
        // the children.
        super.setEnabled(enabled);
        if (mEnableChangedListener != null) {
            mEnableChangedListener.onChanged(enabled);
        }
    }

    public void setFloatingError(boolean floating) {
        floatingError = floating;
    }

    /**
     * Fills the container looked up as lay_input_bottom_error_container, which is a different view
     * from the error container that getErrorHeight and onMeasure measure.
     */
    public CommonTile setInputBottom(int inputLayout) {
        if (inputLayout != -1) {
            mInputBottomContainer.setVisibility(VISIBLE);
            mInputBottomContainer.removeAllViews();
            LayoutInflater.from(getContext())
                    .inflate(inputLayout, mInputBottomContainer, true);
        }
        return this;
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) for the underline.
     */
    public void setInputLineVisibility(int visibility) {
        mLine.setVisibility(visibility);
    }

    public CommonTile setInputPrefix(int prefixLayout) {
        if (prefixLayout != -1) {
            mPrefixContent.setVisibility(VISIBLE);
            mPrefixContent.removeAllViews();
            LayoutInflater.from(getContext()).inflate(prefixLayout, mPrefixContent, true);
        }
        return this;
    }

    public CommonTile setInputTail(int tailLayout) {
        if (tailLayout != -1) {
            mTailContent.setVisibility(VISIBLE);
            mTailContent.removeAllViews();
            LayoutInflater.from(getContext()).inflate(tailLayout, mTailContent, true);
        }
        return this;
    }

    public CommonTile setInputTitle(int titleLayout) {
        if (titleLayout != -1) {
            mTitleContent.setVisibility(VISIBLE);
            mTitleContent.removeAllViews();
            LayoutInflater.from(getContext()).inflate(titleLayout, mTitleContent, true);
        }

        return this;
    }

    public CommonTile setInputTop(int topLayout) {
        if (topLayout != -1) {
            mInputTopContent.setVisibility(VISIBLE);
            mInputTopContent.removeAllViews();
            LayoutInflater.from(getContext()).inflate(topLayout, mInputTopContent, true);
        }

        return this;
    }

    public CommonTile setBottomContent(View content, LayoutParams params) {
        if (content != null) {
            mBottomContent.setVisibility(VISIBLE);
            mBottomContent.removeAllViews();
            mBottomContent.addView(content, params);
        }
        return this;
    }

    public CommonTile setInputBottom(View inputBottom, LayoutParams params) {
        if (inputBottom != null) {
            mInputBottomContainer.setVisibility(VISIBLE);
            mInputBottomContainer.removeAllViews();
            mInputBottomContainer.addView(inputBottom, params);
        }
        return this;
    }

    public CommonTile setInputPrefix(View view, LayoutParams params) {
        if (view != null) {
            mPrefixContent.setVisibility(VISIBLE);
            mPrefixContent.removeAllViews();
            mPrefixContent.addView(view, params);
        }
        return this;
    }

    public CommonTile setInputTail(View view, LayoutParams params) {
        if (view != null) {
            mTailContent.setVisibility(VISIBLE);
            mTailContent.removeAllViews();
            mTailContent.addView(view, params);
        }
        return this;
    }

    public CommonTile setInputTitle(View view, LayoutParams params) {
        if (view != null) {
            mTitleContent.setVisibility(VISIBLE);
            mTitleContent.removeAllViews();
            mTitleContent.addView(view, params);
        }
        return this;
    }

    public CommonTile setInputTop(View view, LayoutParams params) {
        if (view != null) {
            mInputTopContent.setVisibility(VISIBLE);
            mInputTopContent.removeAllViews();
            mInputTopContent.addView(view, params);
        }
        return this;
    }
}
