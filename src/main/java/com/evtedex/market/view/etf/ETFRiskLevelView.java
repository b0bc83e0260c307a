/*
 * Shows an ETF risk card with a quant grade and total score at the top, reward and risk score
 * rows, and an info text whose marked phrase is clickable. Construction inflates the layout and
 * builds the info text once. The click on the phrase is forwarded to a listener set through
 * setClickCallBack, which can be set at any time before the click because it is read when the
 * click happens. updateView hides the card when every field is absent; otherwise it fills the
 * header and passes the two scores to the item rows.
 */
package com.evtedex.market.view.etf;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.market.R;
import com.evtedex.market.interfaces.UpdateViewInterface;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.evtedex.market.view.etf.item.ETFRiskLevelItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.RoundingMode;

public class ETFRiskLevelView extends LinearLayout implements UpdateViewInterface<ETFBaseInfoModel> {
	private TextView quantGradeView, quantScoreView, infoView;
	private ImageView lineImageView;
	private ETFRiskLevelItemView riskItemView, incomeItemView;
	private View rootView;

	private View.OnClickListener clickCallBack;

	public ETFRiskLevelView(Context context) {
		super(context);
		initViews();
	}

	public ETFRiskLevelView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ETFRiskLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ETFRiskLevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	/**
	 * The model counts as empty only when the grade is blank and all three scores are null; any
	 * single present field keeps the card visible.
	 */
	private boolean isModelEmpty(ETFBaseInfoModel model) {
		if (model == null) {
			return true;
		}
		return TextUtils.isEmpty(model.quantGrade) && model.riskTotalScore == null && model.rewardScore == null && model.quantTotalScore == null;
	}

	private void initInfoText() {
		String infoText = getResources().getString(R.string.smart_etf_risk_all_info);
		appendClickableText(infoText, infoView);
	}

	private void initViews() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.etf_risk_level_layout, null);
		quantGradeView = rootView.findViewById(R.id.tv_etf_risk_lef_top);
		quantScoreView = rootView.findViewById(R.id.tv_etf_risk_lef_bottom);
		infoView = rootView.findViewById(R.id.etf_risk_level_tv_info);
		lineImageView = rootView.findViewById(R.id.tv_etf_risk_lef_line);
		riskItemView = rootView.findViewById(R.id.etf_risk_item_risk);
		incomeItemView = rootView.findViewById(R.id.etf_risk_item_income);
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		initInfoText();
	}

	/**
	 * Inserts a clickable copy of the span phrase at each place where it appears in the text.
	 */
	private void appendClickableText(String text, TextView textView) {
		String span = getResources().getString(R.string.smart_etf_risk_span);
		SpannableString clickString = new SpannableString(span);
		// The span covers the whole phrase, so any tap on it triggers onClick, which calls the
		// current callback (if any) and then records the click for analytics.
		clickString.setSpan(new ClickableSpan() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (clickCallBack != null) {
					clickCallBack.onClick(v);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(getResources().getColor(R.color.etf_risk_span));
			}
		}, 0, clickString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


		// Each occurrence of the span text is replaced by the clickable span
		if (text.contains(span)) {
			// The span string is used as a regular expression. The -1 limit keeps trailing empty
			// pieces, so a phrase at the very end still gets its span appended: "A X B X" split on
			// "X" gives ["A ", " B ", ""].
			String[] strList = text.split(span, -1);
			for (int i = 0; i < strList.length; i++) {
				if (i == strList.length - 1) {
					textView.append(strList[i]);
				} else {
					textView.append(strList[i]);
					textView.append(clickString);
				}
			}
		} else {
			textView.setText(text);
		}

		// LinkMovementMethod is needed for the ClickableSpan to receive taps. Setting it also
		// makes the TextView focusable and clickable, which the next three calls undo so the rest
		// of the text does not react.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setFocusable(false);
		textView.setClickable(false);
		textView.setLongClickable(false);
	}

	/**
	 * Replaces any previous listener; passing null turns off forwarding of clicks while analytics
	 * tracking still runs.
	 */
	public void setClickCallBack(OnClickListener clickCallBack) {
		this.clickCallBack = clickCallBack;
	}

	@Override
	public void updateView(ETFBaseInfoModel data) {

		if (isModelEmpty(data)) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		// The grade and score are shown only as a pair. If either is missing, both slots show
		// placeholder strings and the divider image is hidden but keeps its space.
		if (TextUtils.isEmpty(data.quantGrade) || data.quantTotalScore == null) {
			quantGradeView.setText(getResources().getString(R.string.smart_etf_risk_no_top));
			quantScoreView.setText(getResources().getString(R.string.smart_etf_risk_no_bottom));
			lineImageView.setVisibility(INVISIBLE);
		} else {
			quantGradeView.setText(data.quantGrade);
			// The total score is passed through the formatter with decimal(0) and
			// RoundingMode.HALF_UP before it is displayed.
			String quantScore = BBEnvHelper.decimalFormatter(data.quantTotalScore).split().decimal(0).roundingMode(RoundingMode.HALF_UP).getResult();
			quantScoreView.setText(quantScore);
			lineImageView.setVisibility(VISIBLE);
		}
		// The item rows receive the scores even when they are null, together with a fixed code for
		// each row: 2 for the reward row and 1 for the risk row.
		incomeItemView.updateView(data.rewardScore, 2);
		riskItemView.updateView(data.riskTotalScore, 1);
	}
}
