/*
 * A FrameLayout that inflates the pie_chart layout: a LabelPieView, a legend container, an
 * empty-state text, and a Group for the views shown when data exists. Legends are arranged in a
 * grid of column cells per row, and a short last row is filled with blank views. Each cell comes
 * from the current LegendInflater, which gets this chart and an index and reads getXValue,
 * getEntry, getEntryColor and isHideDetail. The grid is rebuilt on setEntries, setLegends,
 * hideDetail and when the divider setters are called.
 */
package com.evtedex.chart.pie;

import a.bbae.weight.custom.shadow.BoxShadowDelegate;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evtedex.chart.PointView;
import com.evtedex.chart.R;
import com.evtedex.chart.data.PercentChartEntry;
import com.evtedex.chart.legend.LegendInflater;
import com.evtedex.chart.simple.ILegendChart;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.extensions.ContextExt;
import com.evtedex.commonlib.extensions.ListExt;
import com.evtedex.commonlib.extensions.ViewExt;
import com.evtedex.commonlib.interfaces.NullPointerHandler;

import java.math.BigDecimal;
import java.util.List;

/**
 * 饼状图详情表
 * <p>
 * 使用方式
 * <p>
 * <ol>
 * <li>将此View加入窗口</li>
 * <li>调用
 * {@link ILegendChart#setEntries(List)} 方法设置图表数据</li>
 * <li>调用 {@link ILegendChart#setLegends(List)} 方法设置图例</li>
 * <li>调用 {@link PieChart#setColumn(int)} 设置图例列数, 此为可选项,
 * 默认为 {@code 2}</li>
 * <li>调用 {@link #setLegendInflater(LegendInflater)} 设置图例模板, 此为可选项</li>
 * </ol>
 *
 * @see LegendInflater
 */
public class PieChart<E extends LabelPieView.Entry> extends FrameLayout implements ILegendChart<CharSequence, E> {

	/**
	 * Adds a BigDecimal amount next to the fractional percent. ColumnLegendInflater's
	 * TailFormatter can show it.
	 */
	public static class Entry extends LabelPieView.Entry {
		private BigDecimal value;

		public Entry( float percent, BigDecimal value ) {
			super(percent);
			this.value = value;
		}

		public BigDecimal getValue() {
			return value;
		}

		public void setValue( BigDecimal value ) {
			this.value = value;
		}


	}

	/**
	 * {@link PieChart} 图例列显示 与 占比详情
	 */
	public static class ColumnLegendInflater<E extends Entry> implements LegendInflater<PieChart<E>, E> {
		private final TailFormatter tailFormatter;

		public ColumnLegendInflater( TailFormatter<E> tailFormatter ) {
			this.tailFormatter = tailFormatter;
		}

		@Override
		public View inflate( ViewGroup viewGroup, PieChart<E> legendChart, int i ) {
			Context context = viewGroup.getContext();
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			View view = layoutInflater.inflate(R.layout.pie_chart_column_legend, viewGroup, false);
			View llTxtBox = view.findViewById(R.id.ll_txt_box);
			PointView pvLeading = view.findViewById(R.id.point_leading);
			TextView tvLeading = view.findViewById(R.id.txt_leading);
			TextView tvContent = view.findViewById(R.id.txt_content);
			TextView tvTail = view.findViewById(R.id.txt_tail);

			tvLeading.setText(NullPointerHandler.when(legendChart.getXValue(i), o -> o, "--"));  // get x_value
			pvLeading.setPointColor(legendChart.getEntryColor(i));
			tvContent.setText(BBEnvHelper.decimalFormatter(NullPointerHandler.when(legendChart.getEntry(i), PercentChartEntry::getPercent, 0F) * 100).simplePercent());
			tvTail.setVisibility(legendChart.isHideDetail() ? GONE : VISIBLE);
			// The formatter is called even when the tail is hidden, and it gets getEntry's result,
			// which may be null.
			tvTail.setText(tailFormatter.format(legendChart.getEntry(i)));

			// Backgrounds alternate by index parity, so in a two-column grid each column keeps a
			// single colour.
			if (i % 2 == 0) {
				llTxtBox.setBackgroundColor(viewGroup.getContext().getResources()
						.getColor(R.color.secondaryCardBackgroundColor03));
			} else {
				llTxtBox.setBackgroundColor(viewGroup.getContext().getResources()
						.getColor(R.color.primaryCardBackgroundColor02));
			}
			return view;
		}

		public interface TailFormatter<E> {
			CharSequence format(E entry);
		}
	}

	/**
	 * {@link PieChart} 默认(简易)图例模板, 图例布局: 单行
	 */
	static class PieLegendInflater implements LegendInflater {
		@Override
		public View inflate( ViewGroup viewGroup, Object legendChart, int i ) {
			return createLegendView(viewGroup, (PieChart<?>) legendChart, i);
		}

		/**
		 * Default legend: point, label ("--" if missing) and percent scaled by 100, or "--" when
		 * details are hidden. A missing entry counts as 0.
		 */
		public View createLegendView( ViewGroup viewGroup, PieChart<?> legendChart, int i ) {
			Context context = viewGroup.getContext();
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			View view = layoutInflater.inflate(R.layout.pie_view_simple_legend, viewGroup, false);
			PointView pvPoint = view.findViewById(R.id.point_view);
			TextView tvTitle = view.findViewById(R.id.txt_title);
			TextView tvContent = view.findViewById(R.id.txt_content);

			float percent = NullPointerHandler.when(legendChart.getEntry(i), PercentChartEntry::getPercent, 0F);
			pvPoint.setPointColor(legendChart.getEntryColor(i));
			tvTitle.setText(NullPointerHandler.when(legendChart.getXValue(i), o -> o, "--"));
			tvContent.setText(legendChart.isHideDetail() ? "--" :
					BBEnvHelper.decimalFormatter(percent * 100).simplePercent());

			return view;
		}
	}

	BoxShadowDelegate shadowDelegate;
	private final LabelPieView pieView;
	private final LinearLayout legendLayout;
	private final TextView emptyView;
	private List legends;
	private LegendInflater legendInflater;
	/**
	 * Number of legend cells per row, 2 by default.
	 */
	private int column = 2;
	private final ConstraintLayout rootView;
	private int legendDivideHorizontal;
	private final Group dataGroup;
	private int legendDivideVertical;

	public PieChart( @NonNull Context context ) {
		this(context, null);
	}

	public PieChart( @NonNull Context context, @Nullable AttributeSet attrs ) {
		this(context, attrs, 0);
	}

	public PieChart( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.pie_chart, this, true);
		legendInflater = new PieLegendInflater();
		rootView = findViewById(R.id.root_view);
		pieView = findViewById(R.id.pie_view);
		legendLayout = findViewById(R.id.layout_legend);
		emptyView = findViewById(R.id.txt_empty);
		dataGroup = findViewById(R.id.group_data_exists);
		// Initial spacing between cells and between rows, built from ContextExt.dpi(context, 14).
		// The public setters take pixels.
		legendDivideHorizontal = ContextExt.dpi(context, 14);
		legendDivideVertical = ContextExt.dpi(context, 14);
		shadowDelegate = new BoxShadowDelegate(context, attrs, defStyleAttr, this);
	}

	private void updateLegends() {
		// Old rows are removed before any early return. A null inflater therefore leaves the
		// legend area empty, with the empty state unchanged.
		legendLayout.removeAllViews();
		if (legends == null) {
			updateEmptyState(true);
			return;
		}
		if (legends.isEmpty()) {
			updateEmptyState(true);
			return;
		}
		if (legendInflater == null) return;

		updateEmptyState(false);
		// 行数
		for (int i = 0; i < legends.size(); i += column) {
			LinearLayout llContainer = new LinearLayout(getContext());
			llContainer.setOrientation(LinearLayout.HORIZONTAL);
			// This is the template for the cells, not the row. Width 0 with weight 1 shares the
			// row width equally among cells, so placeholders keep the last row aligned with the
			// rows above.
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F);

			// Rows after the first are spaced by the vertical divider.
			if (i > 0) rlp.topMargin = legendDivideVertical;
			// 列数
			for (int j = 0; j < column; j++) {
				int index = i + j;
				LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(rlp);
				// Every cell except the last column gets the horizontal gap on its right.
				if (j != column - 1)
					clp.rightMargin = legendDivideHorizontal;
				if (index < legends.size()) { // 应该显示图例
					View inflate = legendInflater.inflate(llContainer, this, index);
					llContainer.addView(inflate, clp);
				} else //应该占位
					llContainer.addView(new View(getContext()), clp);
			}
			legendLayout.addView(llContainer);
		}
	}

	private void updateEmptyState( boolean isEmpty ) {
		ViewExt.visibleOr(isEmpty, emptyView, dataGroup);
	}

	public Animator getAnimator() {
		return pieView.getAnimator();
	}

	@Override
	@ColorInt
	public int getEntryColor( int index ) {
		return pieView.getEntryColor(index);
	}

	@Override
	@Nullable
	public E getEntry( int index ) {
		// Unchecked cast: entries that pieView holds come back typed as E.
		return (E) pieView.getEntry(index);
	}

	@Override
	@Nullable
	public CharSequence getLegend( int index ) {
		return (CharSequence) ListExt.getSafety(legends, index);
	}

	public LabelPieView<E> getPieView() {
		return pieView;
	}

	public BoxShadowDelegate getShadowDelegate() {
		return shadowDelegate;
	}

	@Nullable
	public CharSequence getXValue( int index ) {
		return (CharSequence) ListExt.getSafety(legends, index);
	}

	/**
	 * 是否隐藏细节
	 * <p>
	 * 为true, 图例的占比显示"--"，并且不会展开动画
	 *
	 * @param hideDetail 是否隐藏
	 */
	public void hideDetail( boolean hideDetail ) {
		// Hiding never animates, and revealing always does.
		hideDetail(hideDetail, !hideDetail);
	}

	/**
	 * 是否隐藏细节
	 * <p>
	 * 为true, 图例的占比显示"--"
	 *
	 * @param hideDetail 是否隐藏
	 * @param animate    是否展示动画
	 */
	public void hideDetail( boolean hideDetail, boolean animate ) {
		pieView.setHideDetail(hideDetail);
		pieView.invalidate();
		updateLegends();

		// Asking for an animation while details are hidden has no effect, because
		// LabelPieView.showAnimator returns early.
		if (animate)
			pieView.showAnimator(); // 展示动画
	}

	public boolean isHideDetail() {
		return pieView.isHideDetail();
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw(canvas);
		shadowDelegate.onDraw(canvas);
	}

	@Override
	public void setBackgroundColor( int color ) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(color);
		// The colour goes to the inner root view from the layout, not to this FrameLayout.
		rootView.setBackgroundColor(color);
	}

	@Override
	public void setColors( int... colors ) {
		pieView.setColors(colors);
	}

	/**
	 * 设置图例栏 列数
	 */
	public void setColumn( int column ) {
		// Takes effect at the next rebuild, for example setLegends or setEntries.
		this.column = column;
	}

	public void setEmptyLabel( CharSequence text ) {
		emptyView.setText(text);
	}

	@Override
	public void setEntries( List<E> entries ) {
		pieView.setEntries(entries);
		pieView.invalidate();
		updateLegends();
	}

	/**
	 * 设置图例水平间距
	 *
	 * @param legendDivideHorizontal 图例水平间距, 单位: px
	 */
	public void setLegendDivideHorizontal( int legendDivideHorizontal ) {
		this.legendDivideHorizontal = legendDivideHorizontal;
		updateLegends();
	}

	/**
	 * 设置图例垂直间距
	 *
	 * @param legendDivideVertical 图例垂直间距, 单位: px
	 */
	public void setLegendDivideVertical( int legendDivideVertical ) {
		this.legendDivideVertical = legendDivideVertical;
		updateLegends();
	}

	public void setLegendInflater( LegendInflater<PieChart<E>, E> legendInflater ) {
		// Nothing is rebuilt here, so call this before setLegends or setEntries.
		this.legendInflater = legendInflater;
	}

	@Override
	public void setLegends( List<CharSequence> legends ) {
		this.legends = legends;
		updateLegends();
	}

	public void setRootPadding( int left, int top, int right, int bottom ) {
		// Pads the inner root view, inside any padding this FrameLayout has.
		rootView.setPadding(left, top, right, bottom);
	}
}
