/*
 * Layout that, while the soft keyboard is up, shifts itself upward just far enough for an anchor
 * view plus an extra margin to sit above the keyboard top. It restores its own translation when
 * the keyboard goes away. A KeyboardHeightProvider reports height, top and visibility to
 * onChanged. onChanged records them, notifies an optional listener and calls moveAnchorIntoView.
 * The anchor comes either from an XML attribute resolved after inflation or from scrollToVisible
 * at runtime. Internal moves use super.setTranslationY, so baseTranslationY holds only the value
 * callers set.
 */
package com.evtedex.commonlib.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.view.KeyboardHeightProvider;

/**
 * 由一个 Anchor 锚点 View 自动向上平移到键盘线上
 */

public class KeyboardAnchorLayout extends KeyboardAutoDismissLayout implements KeyboardHeightProvider.OnKeyboardChangeListener {

    public interface OnKeyboardStatusChangedListener {
        /**
         * 键盘收起展开时的回调
         * @param shown 为展开，反之为收起
         */
        void onChanged(KeyboardAnchorLayout layout, boolean shown);
    }

    /**
     * 锚点 view
     */
    View anchorView;
    /**
     * 键盘状态变化时的监听器
     */
    OnKeyboardStatusChangedListener statusListener;
    /**
     * 需要向上浮动的高度
     */
    float anchorExtraHeight;
    /**
     * 是否键盘是显示的
     */
    boolean keyboardVisible = false;
    /**
     * 当前键盘的高度
     */
    int keyboardHeight = 0;
    /**
     * 键盘的顶端
     */
    int keyboardTop = 0;
    /**
     * Translation last set by callers through setTranslationY; onChanged restores it when the
     * keyboard hides.
     */
    float baseTranslationY;

    /**
     * 锚点 view 的 id，子 view 加载完成后再查找
     */
    private int anchorViewId;

    final KeyboardHeightProvider keyboardHeightProvider;
    /**
     * 复用的窗口坐标数组
     */
    final int[] locationInWindow = new int[2];

    public KeyboardAnchorLayout(@NonNull Context context) {
        this(context, null);
    }

    public KeyboardAnchorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAnchorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyboardHeightProvider = new KeyboardHeightProvider(context, this, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyboardAnchorLayout);
        // -1 marks that no anchor id was given in XML.
        anchorViewId = typedArray.getResourceId(R.styleable.KeyboardAnchorLayout_anchor_view_id, -1);

        anchorExtraHeight = typedArray.getDimensionPixelSize(R.styleable.KeyboardAnchorLayout_anchor_extra_height, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (anchorViewId != -1) {
            // Children exist only after inflation, so the id is resolved here rather than in the
            // constructor.
            anchorView = findViewById(anchorViewId);
        }
    }

    /**
     * 将 anchor view 向上平移到键盘的上方
     */
    private void moveAnchorIntoView() {
        // 低于 120px 视为键盘未弹出
        if (anchorView == null || keyboardHeight < 120) {
            return;
        }

        anchorView.getLocationInWindow(locationInWindow);
        //减掉 translation 距离
        float anchorViewBottom = locationInWindow[1] - getTranslationY() + anchorView.getHeight();
        float translationToVisible = anchorViewBottom + anchorExtraHeight - keyboardTop;
        L.tv("KeyboardHeightProvider", "translationToVisible", "locationInWindow[1]: " + locationInWindow[1] + ", anchorView.getHeight(): " + anchorView.getHeight() + ", anchorViewViewBottom: " + anchorViewBottom + ", keyboardTop: " + keyboardTop + ", keyboardHeight: " + keyboardHeight + ", distanceToKeyboard: " + translationToVisible);
        // If the anchor already clears the keyboard, the current translation is left unchanged.
        if (translationToVisible > 0) {
            super.setTranslationY(-translationToVisible);
            L.td("KeyboardHeightProvider", "setTranslationY", -translationToVisible);
        }
    }

    @Override
    public void onChanged(int height, int keyboardTop, boolean shown) {
        keyboardVisible = shown;

        if (statusListener != null) {
            statusListener.onChanged(this, shown);
        }

        // 低于 120px 视为键盘已收起，恢复原平移
        if (height < 120) {
            super.setTranslationY(baseTranslationY);
            return;
        }
        this.keyboardHeight = height;
        this.keyboardTop = keyboardTop;
        moveAnchorIntoView();
    }

    public void scrollToNextVisible(View anchorView) {
        // Uses the anchor's own height as the extra margin, leaving room for one more view of that
        // height below it.
        scrollToVisible(anchorView, anchorView.getHeight());
    }

    public void scrollToVisible(View anchorView) {
        scrollToVisible(anchorView, 0f);
    }

    public void scrollToVisible(View anchorView, float anchorExtraHeight) {
        // Moves at once only for a different anchor while the keyboard is shown; otherwise the
        // next keyboard change applies it.
        boolean changed = !(this.anchorView == anchorView) && keyboardVisible;
        this.anchorView = anchorView;
        this.anchorExtraHeight = anchorExtraHeight;
        if (changed) {
            moveAnchorIntoView();
        }
    }

    public void setOnKeyboardStatusChangedListener(OnKeyboardStatusChangedListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setWindow(Window window) {
        keyboardHeightProvider.setWindow(window);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        // Recorded so onChanged can restore it after the keyboard closes.
        this.baseTranslationY = translationY;
    }
}
