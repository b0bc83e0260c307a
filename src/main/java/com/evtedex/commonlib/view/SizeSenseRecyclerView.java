/*
 * A RecyclerView that watches the summed measured height of its children. When given a
 * bottom-locked LinearLayout item, it pads that item with a filler view at its top so the item
 * sits at the bottom of the parent when the content is shorter than the parent. Each layout where
 * the total height changed, and each size change, calls notifyContentChanged. That method tells
 * the listener, or records a pending notice until one is set, and then recomputes the filler
 * height. The filler and parent references are created lazily by ensureFillerView once the locked
 * view is found among the attached children.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.ViewUtil;

public class SizeSenseRecyclerView extends RecyclerView {
    /**
     * Set when a change happens while no listener is registered, and cleared once a listener
     * receives it.
     */
    private boolean pendingContentChange;
    private OnContentChangeListener contentChangeListener;
    /**
     * 底部锁定控件，内容不满一屏时通过其顶部的填充物使内容紧贴底部。
     */
    private LinearLayout bottomLockedView;
    private View fillerView;
    private ViewGroup parentView;
    /**
     * The children's total height at the last layout that changed it; it starts at 0.
     */
    private int lastContentHeight;

    public SizeSenseRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SizeSenseRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeSenseRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children are scanned from last to first. The filler is inserted at index 0 only once, and
     * only while the locked view is an attached child; if it is not attached, nothing is set up
     * and a later notification retries.
     */
    private void ensureFillerView() {
        if (null == bottomLockedView) {
            return;
        }

        int size = getChildCount();
        View itemView;
        for (int i = size - 1; i >= 0; i--) {
            itemView = getChildAt(i);
            if (itemView == bottomLockedView) {
                // found. return immediately.
                if (null == fillerView) {
                    fillerView = new View(getContext());
                    // insert to top of bottom locked view
                    bottomLockedView.addView(fillerView, 0);
                }
                if (getParent() instanceof ViewGroup) {
                    parentView = (ViewGroup) getParent();
                }
                return;
            }
        }
    }

    // 更新填充物高度，保证内容不满一屏时，内容紧贴底部。
    private void updateFillerHeight() {
        // The call that first sets up the references returns without sizing; the filler is sized
        // on a later notification.
        if (null == parentView || null == fillerView || null == bottomLockedView) {
            ensureFillerView();
            return;
        }
        // 父控件高度
        final int rootH = parentView.getHeight();
        // bottomLockedView高度，包含填充物高度
        final int footerH = bottomLockedView.getHeight();
        // 上一次填充物高度
        final int lastFillH = fillerView.getHeight();
        // 真实高度，有效内容高度
        final int filterH = footerH - lastFillH;
        // coreH is the sum of the measured heights of every other attached child.
        final int coreH = getContentHeight(bottomLockedView);

        // 若内容高度为0，则没必要显示底部footer
        ViewUtil.setVisibility(0 == coreH ? View.GONE : View.VISIBLE, bottomLockedView);

        // bottomLockedView = fillerView + footer的高度
        int nextFillH = Math.max(0, rootH - filterH - coreH);
        // For example, with parent 1000, footer 300 including a filler of 100, and other children
        // 500: the real footer is 200, the next filler is 1000 - 200 - 500 = 300, and the footer
        // grows to 500. Params are touched only on a change, so a stable height does not request
        // another layout.
        if (lastFillH != Math.max(0, nextFillH)) {
            BLog.i("AttentionSizeChanged", "rootH: " + rootH + " footerH: " + footerH + " lastFillH: " + lastFillH + " coreH: " + coreH + " nextFillH: " + nextFillH);
            ViewGroup.LayoutParams fillParams = fillerView.getLayoutParams();
            if (null == fillParams) {
                // A filler added without params gets full width and zero height here.
                fillParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            fillParams.height = Math.max(0, nextFillH);
            fillerView.setLayoutParams(fillParams);
        }
    }

    /**
     * A stored change is delivered only once a listener exists, and the flag is cleared after
     * delivery.
     */
    private void dispatchPendingChange() {
        if (!pendingContentChange) {
            return;
        }
        if (null != contentChangeListener) {
            contentChangeListener.onContentChanged();
            pendingContentChange = false;
        }
    }

    /**
     * Without a listener the change is only remembered, while the filler height is still updated.
     */
    private void notifyContentChanged() {
        if (null == contentChangeListener) {
            pendingContentChange = true;
        } else {
            contentChangeListener.onContentChanged();
        }
        updateFillerHeight();
    }

    /**
     * @return 计算忽略exceptView高度后的总高度
     */
    public int getContentHeight(View exceptView) {
        // Only attached children are summed; passing null sums them all.
        int size = getChildCount();
        View itemView;
        int totalH = 0;
        for (int i = 0; i < size; i++) {
            itemView = getChildAt(i);
            if (itemView == exceptView) {
                continue;
            }
            totalH += itemView.getMeasuredHeight();
        }
        return totalH;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int currContentH = getContentHeight(null);
        // Only a change in total height notifies, so ordinary layout passes stay quiet.
        if (lastContentHeight != currContentH) {
            notifyContentChanged();

            lastContentHeight = currContentH;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize changes the space the filler must fill even when the content height is
        // unchanged.
        notifyContentChanged();
    }

    /**
     * 设置底部锁定的view，内容不足一屏时其顶部会插入填充物
     */
    public void setBottomLockedView(LinearLayout bottomLockedView) {
        this.bottomLockedView = bottomLockedView;
        // The locked view starts hidden and is shown only once updateFillerHeight finds content
        // above it.
        ViewUtil.setVisibility(View.GONE, bottomLockedView);
    }

    public void setOnSizeChangeListener(OnContentChangeListener onSizeChangeListener) {
        this.contentChangeListener = onSizeChangeListener;
        // This delivers any change that happened before a listener was set.
        dispatchPendingChange();
    }

    public interface OnContentChangeListener {
        void onContentChanged();
    }
}
