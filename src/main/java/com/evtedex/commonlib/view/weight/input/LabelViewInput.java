/*
 * Adds a small grey tag label above the text field. initView builds a ConstraintLayout holding a
 * new label TextView and a new EditText, assigns that EditText to mCoreInput in place of the one
 * bound earlier, and puts the pair into the center slot. The label shows only when it has text:
 * setLabelText sets the text and shows or hides the label, and focusChange shows it only while the
 * field is focused.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;

public class LabelViewInput extends MagicInputTile {
    public static final String TAG_SHOW_LABEL = "show_label";

    protected TextView mLabelTextView;

    public LabelViewInput(@NonNull Context context) {
        super(context);
    }

    public LabelViewInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelViewInput(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void focusChange(boolean hasFocused) {
        if (mLabelTextView == null) {
            return;
        }

        // The label is shown only when the field is focused and the label holds text; otherwise it
        // becomes INVISIBLE, so its space stays reserved.
        if (hasFocused && !TextUtils.isEmpty(mLabelTextView.getText())) {
            setLabelVisibility(VISIBLE);
        } else {
            setLabelVisibility(INVISIBLE);
        }
    }

    protected void initView() {
        super.initView();
        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());

        mLabelTextView = new TextView(getContext());
        // Generated ids are needed because the ConstraintSet below connects views by id.
        mLabelTextView.setId(View.generateViewId());
        mLabelTextView.setBackgroundResource(R.drawable.shape_tag_grey_bg);
        mLabelTextView.setPadding(DeviceUtil.dip2px(5), DeviceUtil.dip2px(1),
                DeviceUtil.dip2px(5), DeviceUtil.dip2px(1));
        mLabelTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color07));
        mLabelTextView.setTextSize(12);
        mLabelTextView.setGravity(Gravity.CENTER);
        mLabelTextView.setText("");
        // The label starts with empty text and hidden; setLabelVisibility has no null check, so it
        // may only run once the label exists, as it does here.
        setLabelVisibility(INVISIBLE);
        ConstraintLayout.LayoutParams tagLp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        tagLp.topMargin = DeviceUtil.dip2px(3);
        tagLp.bottomMargin = DeviceUtil.dip2px(-10);
        constraintLayout.addView(mLabelTextView, tagLp);

        // Replaces the input bound by super.initView(); members that read the mCoreInput field
        // afterwards, such as setInput, setInputHint and the click agent, act on this EditText.
        mCoreInput = new EditText(getContext());
        mCoreInput.setId(View.generateViewId());
        mCoreInput.setBackground(null);
        mCoreInput.setTextColor(
                ContextCompat.getColor(getContext(), R.color.mainTextColor));
        mCoreInput.setHintTextColor(
                ContextCompat.getColor(getContext(), R.color.helperTextColor));
        mCoreInput.setTextSize(14);
        // Zeroes only the left padding; top, right and bottom keep the EditText's own values.
        mCoreInput.setPadding(0, mCoreInput.getPaddingTop(), mCoreInput.getPaddingRight(),
                mCoreInput.getPaddingBottom());
        mCoreInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        constraintLayout.addView(mCoreInput, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // The input is pinned to the parent's top and bottom, and the label sits between the
        // parent's top and the input's top.
        constraintSet.connect(mCoreInput.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        constraintSet.connect(mCoreInput.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);
        constraintSet.connect(mLabelTextView.getId(), ConstraintSet.BOTTOM, mCoreInput.getId(),
                ConstraintSet.TOP);
        constraintSet.connect(mLabelTextView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        constraintSet.applyTo(constraintLayout);

        // setCenterContainer removes whatever the center slot held before it adds the constraint
        // layout at full width, vertically centered.
        mCenterContent.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        setCenterContainer(constraintLayout, llp);
    }

    public void setLabelText(CharSequence hint) {
        if (mLabelTextView == null) {
            return;
        }
        // Empty or null text clears and hides the label; any other text is set and shown, whatever
        // the focus.
        if (TextUtils.isEmpty(hint)) {
            mLabelTextView.setText("");
            setLabelVisibility(INVISIBLE);
        } else {
            mLabelTextView.setText(hint);
            setLabelVisibility(VISIBLE);
        }
    }

    public void setLabelVisibility(int visibility) {
        mLabelTextView.setVisibility(visibility);
    }
}
