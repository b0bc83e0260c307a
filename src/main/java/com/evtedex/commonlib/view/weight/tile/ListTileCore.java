/*
 * A base row view that inflates one fixed frame and binds its slots: divider, icon, title,
 * content, a trailing "more" box and a loading spinner. Each slot's contents can be replaced with
 * a layout id or a view, and subclasses fill them after this constructor has bound the fields.
 * Loading is a flag plus switching the trailing box for the spinner. It also converts between dp
 * and px using the display density, which is read once and cached.
 */
package com.evtedex.commonlib.view.weight.tile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ViewUtil;

public class ListTileCore extends FrameLayout {

    /**
     * Handled by the setStyle overrides in subclasses. The base setStyle ignores it.
     */
    public static final int STYLE_SETTING_TIPS = 1;

    /**
     * ListTile's click handler reads this and ignores presses while it is true.
     */
    protected boolean isLoading;

    protected FrameLayout mDivideBox;
    protected FrameLayout mIconBox;
    protected FrameLayout mTitleBox;
    protected FrameLayout mContentBox;
    protected ViewGroup mMoreBox;
    protected ImageView mMoreImage;
    protected ProgressBar mLoadingProgress;
    /**
     * -1 means the density has not been read yet, and a real density is never -1.
     */
    private float scale = -1;

    public ListTileCore(@NonNull Context context) {
        this(context, null);
    }

    public ListTileCore(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListTileCore(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the frame becomes a child of this view, which the findViewById
        // calls in initBoxes depend on.
        LayoutInflater.from(context).inflate(R.layout.view_list_tile, this, true);
        initBoxes();
    }

    private void initBoxes() {
        mIconBox = findViewById(R.id.lay_icon);
        mTitleBox = findViewById(R.id.lay_title);
        mContentBox = findViewById(R.id.lay_content);
        mMoreBox = findViewById(R.id.lay_more);
        mMoreImage = findViewById(R.id.image_more);
        mDivideBox = findViewById(R.id.lay_divide);
        mLoadingProgress = findViewById(R.id.progress_loading);
        mLoadingProgress.setVisibility(GONE);
    }

    private void refreshTitleMaxWidth() {
        // Deferred until the content box has been laid out, so calls made during construction
        // take effect after the first layout. The cast expects the title box to sit in a ConstraintLayout.
        if (mContentBox.getMeasuredWidth() <= 0) {
            mContentBox.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing the listener first makes it one-shot. If the width is still 0 when
                    // it fires, the retry registers a fresh listener.
                    v.removeOnLayoutChangeListener(this);
                    refreshTitleMaxWidth();
                }
            });
            return;
        }
        // This always sets 200dp, whatever the other slots show. ListTile's refreshTitleLayout can
        // change the value later.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTitleBox.getLayoutParams();
        layoutParams.matchConstraintMaxWidth = DeviceUtil.dip2px(200);
        mTitleBox.setLayoutParams(layoutParams);
    }

    private float getScale() {
        if (scale == -1) {
            scale = getContext().getResources().getDisplayMetrics().density;
        }
        return scale;
    }

    /**
     * Converts px to dp, rounded to the nearest integer. For example, 300px at density 3 gives
     * 100.5, which truncates to 100.
     */
    public int dp(float pxValue) {
        return (int) (pxValue / getScale() + 0.5f);
    }

    public ViewGroup getMoreBox() {
        return mMoreBox;
    }

    public void loading() {
        loading(true);
    }

    /**
     * Converts dp to px. For example, 10dp at density 2.75 gives 27.5 + 0.5, which truncates to
     * 28.
     */
    public int px(float dpValue) {
        return (int) (dpValue * getScale() + 0.5f);
    }

    /**
     * Replaces the whole content slot and then applies the title width cap.
     */
    public ListTileCore setContentView(View contentView, FrameLayout.LayoutParams layoutParams) {
        mContentBox.removeAllViews();
        mContentBox.addView(contentView, layoutParams);
        refreshTitleMaxWidth();
        return this;
    }

    public ListTileCore setContentView(int layoutResId) {
        mContentBox.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mContentBox, true);
        refreshTitleMaxWidth();
        return this;
    }

    /**
     * The margins are applied only when the divider box uses RelativeLayout params. With any other
     * params nothing changes. The same margin goes on the left and right.
     */
    public ListTileCore setDivideMargin(float dp) {
        ViewGroup.LayoutParams params = mDivideBox.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            int margin = px(dp);
            ((RelativeLayout.LayoutParams) params).leftMargin = margin;
            ((RelativeLayout.LayoutParams) params).rightMargin = margin;
            mDivideBox.setLayoutParams(params);
        }
        return this;
    }

    public ListTileCore setDivideView(View divideView, FrameLayout.LayoutParams layoutParams) {
        mDivideBox.removeAllViews();
        mDivideBox.addView(divideView, layoutParams);
        return this;
    }

    public ListTileCore setDivideView(int layoutResId) {
        mDivideBox.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mDivideBox, true);
        return this;
    }

    public ListTileCore setDivideVisible(boolean visible) {
        ViewUtil.setVisible(visible, mDivideBox);
        return this;
    }

    public ListTileCore setIconView(View iconView, FrameLayout.LayoutParams layoutParams) {
        mIconBox.removeAllViews();
        mIconBox.addView(iconView, layoutParams);
        return this;
    }

    public ListTileCore setIconView(int layoutResId) {
        mIconBox.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mIconBox, true);
        return this;
    }

    /**
     * -1 leaves the current trailing content untouched. Any other id replaces it and forces the
     * box visible. Subclasses call this after the super constructor to put their own control in
     * place.
     */
    protected void setMoreLayout(int layoutResId) {
        if (layoutResId != -1) {
            mMoreBox.removeAllViews();
            mMoreBox.setVisibility(VISIBLE);
            LayoutInflater.from(getContext()).inflate(layoutResId, mMoreBox, true);
        }
    }

    public ListTileCore setMoreView(View moreView) {
        // The default size is 10 by 14 dp, converted to pixels.
        return setMoreView(moreView, new FrameLayout.LayoutParams(px(10), px(14)));
    }

    public ListTileCore setMoreView(View moreView, FrameLayout.LayoutParams layoutParams) {
        mMoreBox.removeAllViews();
        mMoreBox.addView(moreView, layoutParams);
        mMoreBox.setVisibility(VISIBLE);
        mMoreBox.layout(mMoreBox.getLeft(), mMoreBox.getTop(), mMoreBox.getRight(), mMoreBox.getBottom());
        return this;
    }

    /**
     * Does nothing in the base class. Subclasses override it for their styles.
     */
    public void setStyle(int style) {

    }

    public ListTileCore setTitleView(View titleView, FrameLayout.LayoutParams layoutParams) {
        mTitleBox.removeAllViews();
        mTitleBox.addView(titleView, layoutParams);
        return this;
    }

    public ListTileCore setTitleView(int layoutResId) {
        mTitleBox.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mTitleBox, true);
        return this;
    }

    /**
     * Sets the flag that click handlers read and shows the spinner only while loading. The
     * visibility of the more box is handled by ViewUtil.setInVisibleOr.
     */
    public void loading(boolean loading) {
        isLoading = loading;
        ViewUtil.setInVisibleOr(loading, mMoreBox, mLoadingProgress);
        mLoadingProgress.setVisibility(loading ? VISIBLE : GONE);
    }
}
