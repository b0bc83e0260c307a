/*
 * Vertical layout with a LinePieView on top and, below it, a FrameLayout that stacks a "no data"
 * text and a FlexboxLayout of legends. setEntries, setLegends and hideDetail each rebuild every
 * legend view. The number of legends follows the legends list, not the entries. Each legend reads
 * its label here and its colour and percent from pieView at the same index, so both lists must be
 * in the same order. A BoxShadowDelegate draws after the normal content in onDraw.
 */
package com.evtedex.chart.pie;

import a.bbae.weight.custom.BBAETextView;
import a.bbae.weight.custom.shadow.BoxShadowDelegate;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.chart.PointTextView;
import com.evtedex.chart.R;
import com.evtedex.chart.data.PercentChartEntry;
import com.evtedex.chart.legend.LegendInflater;
import com.evtedex.chart.simple.ILegendChart;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.extensions.ListExt;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

/**
 * 集成了 {@link LinePieView} 的封装, 仅实现了 {@link ILegendChart} 简单功能
 * <p>
 * 使用方式
 *
 * <ol>
 * <li>将此View加入窗口</li>
 * <li>调用 {@link ILegendChart#setEntries(List)} 方法设置图表数据</li>
 * <li>调用 {@link ILegendChart#setLegends(List)} 方法设置图例</li>
 * </ol>
 *
 * @see ILegendChart
 * @see LinePieView
 */
public class LinePieChart extends LinearLayout implements ILegendChart<CharSequence, PercentChartEntry> {

	static class LinePieLegendInflater implements LegendInflater {
		@Override
		public View inflate( ViewGroup viewGroup, Object legendChart, int i ) {
			return createLegendView(viewGroup, (LinePieChart) legendChart, i);
		}

		/**
		 * Builds one legend: a coloured point, then the label ("--" if missing), two spaces, then
		 * the percent in the legend text colour. The stored percent goes to the formatter
		 * unscaled. A missing entry counts as 0, and hidden details show "--".
		 */
		public View createLegendView( ViewGroup viewGroup, LinePieChart legendChart, int i ) {
			Context context = viewGroup.getContext();
			PointTextView pointText = new PointTextView(context);
			pointText.setTextSize(13);
			pointText.setColor(legendChart.getEntryColor(i));
			pointText.setText(NullPointerHandler.when(legendChart.getXValue(i), o -> o, "--"));
			pointText.append("  ");

			Float entry = NullPointerHandler.when(legendChart.getEntry(i), PercentChartEntry::getPercent, 0F);

			SpannableString spannable = new SpannableString(legendChart.isHideDetail() ? "--" :
					BBEnvHelper.decimalFormatter(entry).simplePercent());
			spannable.setSpan(new ForegroundColorSpan(
					ContextCompat.getColor(context, R.color.chart_legend_text_color)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pointText.append(spannable);
			return pointText;
		}
	}

	BoxShadowDelegate shadowDelegate;
	List legends;
	LinePieView pieView;
	FlexboxLayout legendLayout;
	LegendInflater legendInflater;
	TextView emptyView;

	public LinePieChart( Context context ) {
		this(context, null);
	}

	public LinePieChart( Context context, @Nullable AttributeSet attrs ) {
		this(context, attrs, 0);
	}

	public LinePieChart( Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		legendInflater = new LinePieLegendInflater();
		// The same attrs and defStyleAttr go to the pie view and the flexbox, so attributes set on
		// this chart in XML reach both.
		pieView = new LinePieView(context, attrs, defStyleAttr); // 图表view
		addView(pieView);
		/** 图例布局容器 **/
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				15, getResources().getDisplayMetrics()
		);
		FrameLayout emptyLayout = new FrameLayout(context);
		emptyView = new BBAETextView(context);
		emptyView.setTextSize(14);
		emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.helpTextColor));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText(R.string.nodata);
		emptyLayout.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		emptyLayout.addView(legendLayout = new FlexboxLayout(context, attrs, defStyleAttr),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		legendLayout.setJustifyContent(JustifyContent.SPACE_BETWEEN);
		addView(emptyLayout, lp);
		// Starts in the empty state, because no legends exist until setLegends is called.
		updateEmptyState(true);

		int linePaddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				20, getResources().getDisplayMetrics()
		);
		int linePaddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				14, getResources().getDisplayMetrics()
		);
		// Padding is at least 14dp horizontally and 20dp vertically, but a larger XML padding
		// wins: 10dp start padding becomes 14dp, while 30dp stays 30dp.
		setPadding(Math.max(linePaddingH, getPaddingStart()),
				Math.max(linePaddingV, getPaddingTop()),
				Math.max(linePaddingH, getPaddingEnd()),
				Math.max(linePaddingV, getPaddingBottom()));
		shadowDelegate = new BoxShadowDelegate(context, attrs, defStyleAttr, this);
	}

	private void updateLegends() {
		legendLayout.removeAllViews();
		// A null or empty legend list shows the "no data" text even if entries were set.
		if (legends == null || legends.size() < 1) {
			updateEmptyState(true);
			return;
		}
		updateEmptyState(false);
		// With no inflater the loop adds nothing, but the legend area still replaces the "no data"
		// text.
		for (int i = 0; legendInflater != null && i < legends.size(); i++) {
			View view = legendInflater.inflate(legendLayout, this, i);
			legendLayout.addView(view, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1F));
		}
	}

	private void updateEmptyState( boolean isEmpty ) {
		legendLayout.setVisibility(isEmpty ? GONE : VISIBLE);
		emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
	}

	public Animator getAnimator() {
		return pieView.getAnimator();
	}

	@Override
	public int getEntryColor( int index ) {
		return pieView.getEntryColor(index);
	}

	@Override
	@Nullable
	public PercentChartEntry getEntry( int index ) {
		return pieView.getEntry(index);
	}

	@Override
	@Nullable
	public CharSequence getLegend( int index ) {
		// Always returns null. Legend labels are read through getXValue instead.
		return null;
	}

	public BoxShadowDelegate getShadowDelegate() {
		return shadowDelegate;
	}

	@Nullable
	public CharSequence getXValue( int index ) {
		// Legends are stored as a raw List and cast on the way out, so setLegends must supply
		// CharSequence items.
		return (CharSequence) ListExt.getSafety(legends, index);
	}

	/**
	 * 是否隐藏细节
	 *
	 * @param hide 是否隐藏
	 *             为true, 图例的占比显示"--"
	 */
	public void hideDetail( boolean hide ) {
		// The flag is set before the redraw and the legend rebuild, because both read
		// isHideDetail. The animation runs only when details are revealed.
		pieView.setHideDetail(hide);
		pieView.invalidate();
		updateLegends();
		if (!hide)
			pieView.showAnimator(); // 展示动画
	}

	public boolean isHideDetail() {
		return pieView.isHideDetail();
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw(canvas);
		// The shadow is drawn after the layout's own drawing.
		shadowDelegate.onDraw(canvas);
	}

	@Override
	public void setColors( int... colors ) {
		pieView.setColors(colors);
	}

	public void setEmptyLabel( CharSequence text ) {
		emptyView.setText(text);
	}

	@Override
	public void setEntries( List<PercentChartEntry> entries ) {
		// Legends are rebuilt after the new entries are in pieView, because each legend reads its
		// percent and colour from there.
		pieView.setEntries(entries);
		pieView.invalidate();
		updateLegends();
	}

	@Override
	public void setLegends( List<CharSequence> legends ) {
		this.legends = legends;
		updateLegends();
	}
}
