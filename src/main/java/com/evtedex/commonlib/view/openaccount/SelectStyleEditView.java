/*
 * A selection field that inflates a layout holding the selected text, a right-hand tip, an arrow
 * icon, an underline and an error view, then adds that layout to itself. Callers set the shown
 * text, hint, right text and error or tip messages. The hint is stored so it can come back when
 * the text is cleared. setOpenSelect and setOpenUnSelect set the underline and arrow from the
 * "isWhiteStyle" preference. Both then turn the underline to the error colour when an error
 * message is showing, so an error wins over either look.
 */
package com.evtedex.commonlib.view.openaccount;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.NumErrorView;

import me.grantland.widget.AutofitHelper;

public class SelectStyleEditView extends LinearLayout {

	private NumErrorView errorView;
	protected View root, line;
	protected TextView mRightText;
	protected ImageView iv_arrow_new;
	protected Context mContext;
	protected LinearLayout select_layout_new;
	protected TextView tv_selectText_new;
	protected boolean viewType;
	protected CharSequence hintText;

	public SelectStyleEditView(Context context) {
		super(context);
		initView(context, null);
	}

	public SelectStyleEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * Both constructors call this. Attributes are read only when an AttributeSet is given, so the
	 * code-only constructor gets auto-fit text and no hint.
	 */
	private void initView(Context context, AttributeSet attrs) {
		mContext = context;
		root = LayoutInflater.from(context)
				.inflate(R.layout.pub_selectstyleeditview, null);
		select_layout_new = root.findViewById(R.id.select_layout_new);
		tv_selectText_new = root.findViewById(R.id.select_text_new);
		mRightText = root.findViewById(R.id.txt_select_right_tip);
		line = root.findViewById(R.id.select_line);
		iv_arrow_new = root.findViewById(R.id.select_arrow_new);
		errorView = root.findViewById(R.id.select_text_tip);
		// Auto-fit stays on unless the XML attribute selectstyleText_autoSize turns it off.
		boolean autoSize=true;
		if (attrs != null) {
			TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.selectstyleText);
			 autoSize= a.getBoolean(R.styleable.selectstyleText_autoSize,true);
			 // This goes through setHintText so the hint is both shown and stored for later
			 // restoring.
			 setHintText(a.getString(R.styleable.selectstyleText_select_hintText));

			 a.recycle();
		}
		// AutofitHelper shrinks the selection text from 19 down to 11 to fit the view's width.
		if (autoSize) {
			AutofitHelper.create(tv_selectText_new)
					.setMaxTextSize(19.0f).setMinTextSize(11.0f);
		}

		addView(root);
	}

	public NumErrorView getErrorView() {
		return errorView;
	}

	public CharSequence getHintText() {
		if (viewType)
			return hintText;
		else
			return hintText;
	}

	public TextView getSelectTextView() {
		return tv_selectText_new;
	}

	/**
	 * The text is trimmed, so a text of only spaces returns "".
	 */
	public String getSelectedText() {
		return tv_selectText_new.getText().toString().trim();
	}

	public TextView getTextView() {
		if (tv_selectText_new != null) {
			return tv_selectText_new;
		}
		return null;
	}

	public void setBottomLineVisibility(int visibility) {
		if (null != line) {
			line.setVisibility(visibility);
		}
	}

	/**
	 * An empty or null message hides the error view while keeping its space, and resets the
	 * underline through setOpenUnSelect. Otherwise the message goes to the error view and the
	 * underline turns SC8.
	 */
	public void setErrorTipInfo(String tipInfo) {
		if (TextUtils.isEmpty(tipInfo)) {
			errorView.setVisibility(View.INVISIBLE);
			setOpenUnSelect();
		} else {
			errorView.setErrorMessage(tipInfo);
			line.setBackgroundColor(this.getResources().getColor(R.color.SC8));
		}
	}

	/**
	 * The hint is always applied to the view, but only a non-empty hint replaces the stored one.
	 * Clearing the hint therefore keeps the earlier value for setSelectedText to restore.
	 */
	public void setHintText(CharSequence hintText) {
		tv_selectText_new.setHint(hintText);
		if (!TextUtils.isEmpty(hintText)) {
			this.hintText = hintText;
		}
	}

	/**
	 * In the open look the underline is SC10 in both styles, and the arrow is white or black
	 * according to the preference.
	 */
	public void setOpenSelect() {
		if (SPUtility.getBoolean2SP("isWhiteStyle")) {
			line.setBackgroundColor(this.getResources().getColor(R.color.SC10));
			iv_arrow_new.setImageResource(R.drawable.non_arrow_white);
		}else {
			line.setBackgroundColor(this.getResources().getColor(R.color.SC10));
			iv_arrow_new.setImageResource(R.drawable.non_arrow_black);
		}

		// This check runs last so an active error message overrides the underline colour set
		// above.
		if (errorView.isShow()) {
			if (StringUtil.isNotEmpty(errorView.getErrorTipText()))
				line.setBackgroundColor(this.getResources().getColor(R.color.SC8));
		}
	}

	/**
	 * In the closed look, "isWhiteStyle" picks the line2 drawable with the white arrow; otherwise
	 * line1 is used.
	 */
	public void setOpenUnSelect() {
		if (SPUtility.getBoolean2SP("isWhiteStyle")){
			line.setBackgroundResource(R.drawable.line2);
			iv_arrow_new.setImageResource(R.drawable.non_arrow_white);
		}else {
			line.setBackgroundColor(this.getResources().getColor(R.color.SC4));
			line.setBackgroundResource(R.drawable.line1);
		}

		// This is the same error override as in setOpenSelect, so an error keeps the underline SC8
		// in either state.
		if (errorView.isShow()) {
			if(StringUtil.isNotEmpty(errorView.getErrorTipText()))
				line.setBackgroundColor(this.getResources().getColor(R.color.SC8));
		}
	}

	/**
	 * Empty text hides the right tip with GONE, freeing its space. Non-empty text makes it visible
	 * and sets the text.
	 */
	public void setRightText(@NonNull String rightText) {
		if (TextUtils.isEmpty(rightText)) {
			mRightText.setVisibility(GONE);
		} else {
			if (mRightText.getVisibility() != VISIBLE)mRightText.setVisibility(VISIBLE);
			mRightText.setText(rightText);
		}
	}


	/**
	 * The tip goes to the error view as its default message, unlike setErrorTipInfo, which sets
	 * the error message and the underline colour.
	 */
	public void setSelectTipInfo(String tipInfo) {
		errorView.setDefaultMessage(tipInfo);
	}

	/**
	 * GONE removes the arrow's space when the field is not selectable.
	 */
	public void setSelectable(boolean selectable) {
		iv_arrow_new.setVisibility(selectable ? VISIBLE : GONE);
	}

	/**
	 * Non-empty text clears the hint, while empty or null text brings back the stored hint. For
	 * example, setHintText("Choose") then setSelectedText("") shows "Choose" again. If no hint is
	 * stored, the hint stays as it is.
	 */
	public void setSelectedText(String selectedText) {
		tv_selectText_new.setText(selectedText);
		if (!TextUtils.isEmpty(selectedText)) {
			tv_selectText_new.setHint("");
		}else if (!TextUtils.isEmpty(hintText)){
			tv_selectText_new.setHint(hintText);
		}
	}

	/**
	 * This gives the same result as setSelectable(false).
	 */
	public void setUnSelectAble() {
		iv_arrow_new.setVisibility(GONE);
	}
}
