/*
 * Base select tile that shows one line of chosen text in the center container, with a down-arrow
 * view as the input tail, plus a title and an error area; it does no selecting itself. The title
 * and hint come from the select_title and select_hint attributes. Subclasses such as
 * AutoSelectTile and EnableSelectTile build on the views bound in initView. Click listeners go to
 * the inner content views instead of the tile.
 */
package com.evtedex.commonlib.view.weight.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BBAELoading;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.view.weight.input.CommonTile;

public class SelectTile extends CommonTile {
    protected TextView mErrorTxt, mTvContent, mDownArrow;
    protected TextView mTitleTxt;

    public SelectTile(@NonNull Context context) {
        super(context);
    }

    public SelectTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initAttrs(context, attrs, defStyleAttr);

        // A missing title attribute yields null, which setTitle treats as empty and hides.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectTile);
        setTitle(a.getString(R.styleable.SelectTile_select_title));
        getTextView().setHint(a.getString(R.styleable.SelectTile_select_hint));
        a.recycle();
    }

    @Override
    protected void initView() {
        super.initView();
        setCenterContainer(R.layout.layout_text_select);
        // The arrow is inflated without a parent, so its XML layout params are dropped and
        // explicit WRAP_CONTENT params are passed instead.
        setInputTail(LayoutInflater.from(getContext()).inflate(R.layout.layout_text_select_down_arrow, null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mErrorTxt = findViewById(R.id.txt_input_error);
        mTvContent = findViewById(R.id.tv_content);
        mDownArrow = findViewById(R.id.iv_down_arrow);
        // The arrow glyph is drawn with the shared typeface from TypeFaceManager.
        mDownArrow.setTypeface(TypeFaceManager.getIns().getTypeFace());
        mTitleTxt = findViewById(R.id.txt_title);
    }

    public TextView getTextView() {
        return mTvContent;
    }

    public SelectTile setTitle(String title) {
        mTitleContent.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mTitleTxt.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mTitleTxt.setText(title);
        return this;
    }

    public String getText() {
        return mTvContent.getText().toString();
    }


    public SelectTile setError(String error) {
        // Null keeps the current error, and no color is applied here, unlike
        // RadioSelectTile.setError.
        if (error != null) {
            mInputBottomContainer.setVisibility(VISIBLE);
            mErrorTxt.setText(error);
        }
        return this;
    }

    public void clearError() {
        // Hides the error area but keeps its text; AutoSelectTile overrides this to empty the text
        // too.
        mInputBottomContainer.setVisibility(GONE);
    }


    public SelectTile setText(String option) {
        mTvContent.setText(option);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleTxt.getText();
    }

    public void showLoading(boolean isLoading) {
        // The loading indicator is attached to the down-arrow view.
        BBAELoading.with(mDownArrow).showLoading(isLoading);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Overrides View.setOnClickListener, so the tile view itself never gets the listener;
        // passing null clears all three targets.
        mCenterContent.setOnClickListener(l);
        mTailContent.setOnClickListener(l);
        mCenterContentClickAgent.setOnClickListener(l);
    }
}
