/*
 * Extends the labelled input with a vertical stack of tip rows under the field, each held under an
 * integer key, plus styling for a 60 dp tall row. Tips live in a SparseArray, and every change
 * rebuilds all rows in ascending key order, skipping empty entries. Whenever an error is set, the
 * first row is made invisible, and clearError, which the parent calls on typing and focus changes,
 * brings it back. getTitle returns the bare title, without any extra text appended to it.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.view.text.BBAETextView;

public class MultipleModelTitleInput extends MagicInputTile {
    /**
     * The title as passed in, without the extra part, and the value getTitle returns when not
     * null.
     */
    CharSequence customTitle;
    private LinearLayout bottomTipsContainer;
    private SparseArray<CharSequence> bottomTipsMap;

    public MultipleModelTitleInput(@NonNull Context context) {
        super(context);
    }

    public MultipleModelTitleInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleModelTitleInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 刷新bottom栏
     */
    private void refreshBottomTips() {
        // Every call drops all rows and rebuilds them, so a tip that is replaced or emptied never
        // leaves a stale view behind.
        bottomTipsContainer.removeAllViews();

        LinearLayout.LayoutParams layoutParams = null;
        CharSequence tips;
        // SparseArray iterates in ascending key order. Keys -1 ("A") and 2 ("B") give rows A then
        // B, and if -1 holds an empty tip, B becomes child 0.
        for (int i = 0; i < bottomTipsMap.size(); i++) {
            tips = bottomTipsMap.valueAt(i);
            if (!TextUtils.isEmpty(tips)) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                bottomTipsContainer.addView(createTipView(tips), layoutParams);
            }
        }
    }

    private BBAETextView createTipView(CharSequence text) {
        BBAETextView tip = new BBAETextView(getContext());
        tip.setText(text);
        tip.setTextColor(ContextCompat.getColor(getContext(), R.color.color06));
        tip.setTextSize(12);
        tip.setPadding(DeviceUtil.dip2px(14), DeviceUtil.dip2px(3),
                DeviceUtil.dip2px(14), DeviceUtil.dip2px(3));
        tip.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tip.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tipsBackgroundColor));
        // LinkMovementMethod lets clickable spans inside a tip react to taps.
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        return tip;
    }

    public void addBottomTips(int key, CharSequence tips) {
        if (bottomTipsMap == null) {
            bottomTipsMap = new SparseArray<>();
        }
        // Putting an existing key replaces its tip. An empty or null tip keeps its key but
        // produces no row.
        bottomTipsMap.put(key, tips);
        refreshBottomTips();
    }

    @Override
    public void clearError() {
        super.clearError();
//        清除错误时候使用index为0的填充ui
        if (bottomTipsContainer.getChildCount() > 0) {
            View child = bottomTipsContainer.getChildAt(0);
            if (child.getVisibility() == View.INVISIBLE)
                child.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CharSequence getTitle() {
        // After setTitle("Amount", "(USD)") the view shows "Amount (USD)", but this returns
        // "Amount".
        return customTitle == null ? super.getTitle() : customTitle;
    }

    public void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();

        if (mTitleTxt != null) {
            mTitleTxt.setTextSize(15);
            mTitleTxt.setTypeface(TypeFaceManager.getIns().getTypeFace());
        }

        // Gives the centre row a minimum height of 60 dp.
        mCenterContent.setMinimumHeight(DeviceUtil.dip2px(60));

        if (mCoreInput != null) {
            mCoreInput.setTextSize(15);
            mCoreInput.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color05));
        }

        if (mLine != null) {
            mLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color04));
        }

        if (mErrorTxt != null) {
            mErrorTxt.setTextSize(12);
            mErrorTxt.setPadding(DeviceUtil.dip2px(14), DeviceUtil.dip2px(3),
                    DeviceUtil.dip2px(14), DeviceUtil.dip2px(3));
            mErrorTxt.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tipsBackgroundColor));
        }

        // Rows are stacked vertically with the divider drawable drawn only between them, and the
        // stack replaces the parent's bottom content.
        bottomTipsContainer = new LinearLayout(getContext());
        bottomTipsContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        bottomTipsContainer.setDividerDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.bg_item_vertical_divider));
        bottomTipsContainer.setOrientation(LinearLayout.VERTICAL);
        setBottomContent(bottomTipsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initListener();
    }

    @Override
    public MagicInputTile setBottomTips(CharSequence text) {
        // Tips given through the parent API are stored under key -1, which sorts before every
        // non-negative key, so this tip is placed first.
        addBottomTips(-1, text);
        return this;
    }

    public void setCenterContentClickAgent(View.OnClickListener listener) {
        mCenterContentClickAgent.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The title keeps its enabled look whatever the state, while the core input follows
        // enabled.
        setTextEnabled(true, ThemeCompat.mainTextColor(getContext()), mTitleTxt);
        setTextEnabled(enabled, ThemeCompat.mainTextColor(getContext()), mCoreInput);
    }

    @Override
    public MagicInputTile setError(CharSequence errorTxt) {
        // The first tip is made INVISIBLE while an error shows and comes back in clearError. A
        // null errorTxt shows no error and leaves any current one, so the tip is left as it is.
        // setWarning uses the two-argument setError, so a warning does not hide the tip.
        if (errorTxt != null && bottomTipsContainer.getChildCount() > 0) {
            View child = bottomTipsContainer.getChildAt(0);
            if (child.getVisibility() == View.VISIBLE)
                child.setVisibility(View.INVISIBLE);
        }
        return super.setError(errorTxt);
    }

    public MagicInputTile setTitle(CharSequence text, CharSequence extra) {
        // Only the text part is stored, so getTitle leaves out the extra.
        customTitle = text;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append(" ").append(extra);
        return super.setTitle(builder);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        mTitleTxt.setOnClickListener(listener);
    }

    @Override
    public MagicInputTile setTitle(CharSequence text) {
        // Keeps customTitle equal to the shown title, so a title set earlier with an extra is not
        // returned afterwards.
        customTitle = text;
        return super.setTitle(text);
    }
}
