/*
 * Draws the highlighted entry's share as text at the centre of the pie drawn by PieView, in that
 * entry's slice colour. The highlighted entry and its index are cached and kept in step by
 * addEntry, removeEntry and setEntries. onDraw reads that cache and passes the entry to the
 * current LabelFormatter. hideDetail makes the default formatter show "--" and also stops
 * showAnimator from running.
 */
package com.evtedex.chart.pie;

import a.bbae.weight.util.BBAETextPaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.evtedex.chart.R;
import com.evtedex.commonlib.BBEnvHelper;

import java.util.List;

/**
 * 在饼图中央显示选中饼占比文本的view
 * 从此view可继承的类
 */
public class LabelPieView<E extends LabelPieView.Entry> extends PieView<E> {

	public static class Entry extends PieView.Entry {

		public Entry( float percent ) {
			super(percent);
		}

		@Override
		public Entry setHighlight( boolean highlight ) {
			super.setHighlight(highlight);
			return this;
		}
	}

	public interface LabelFormatter {
		CharSequence format(LabelPieView.Entry entry, boolean hideDetail);
	}

	/**
	 * Default label: "--" while details are hidden; otherwise the fraction is scaled to a
	 * percentage, so 0.25 becomes 25 before simplePercent formats it.
	 */
	private static final LabelFormatter defaultFormatter = (entry, hideDetail) -> {
		if (hideDetail)
			return "--";
		float percent = entry.getPercent();
		return BBEnvHelper.decimalFormatter(percent * 100).simplePercent();
	};
	/**
	 * Pixel size, read again on every onDraw, so setTextSize shows on the next redraw.
	 */
	float textSize; // text size default 13sp
	Typeface typeface;
	protected boolean hideDetail; // 是否隐藏细节
	private final TextPaint labelPaint;

	public LabelPieView( Context context ) {
		this(context, null);
	}

	public LabelPieView( Context context, @Nullable AttributeSet attrs ) {
		this(context, attrs, 0);
	}

	public LabelPieView( Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
		// Takes the pie text size (default 13sp, converted to pixels) and an optional font
		// resource. With no font attribute, typeface stays null and the paint keeps its default.
		// The TypedArray is recycled only after both reads.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelPieView);
		textSize = typedArray.getDimension(R.styleable.LabelPieView_pieTextSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics())
		);
		int typefaceId = R.styleable.LabelPieView_pieTypeface;
		if (typedArray.hasValue(typefaceId))
			typeface = ResourcesCompat.getFont(context, typedArray.getResourceId(typefaceId, -1));
		typedArray.recycle();
		labelPaint = new BBAETextPaint(TextPaint.ANTI_ALIAS_FLAG);
		// Centre alignment lets onDraw pass the rect's centerX as the x position of the text.
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTypeface(typeface);
	}

	@Override
	public void addEntry( E entry ) {
		super.addEntry(entry);
		if ( entry.isHighlight() ) {
			highlightEntry = entry;
			// Takes the last index of entries after super.addEntry, which matches the new entry
			// only if it was appended. A later highlighted entry replaces an earlier one.
			highlightIndex = entries.size() -1;
		}
	}

	@Override
	protected void onDraw( @NonNull Canvas canvas ) {
		super.onDraw(canvas);
		// Drawn after super.onDraw, so the text sits above the slices. It is skipped when nothing
		// is highlighted or the formatter was set to null.
		if (highlightEntry != null && labelFormatter != null) {
			labelPaint.setColor(getEntryColor( highlightIndex ));
			labelPaint.setTextSize(textSize);
			final CharSequence text = labelFormatter.format(highlightEntry, hideDetail);
			canvas.drawText(
					text, 0, text.length(), config.normalRectF.centerX(),
					textCenterY(config.normalRectF, labelPaint), labelPaint
			);
		}
	}

	@Override
	public void removeEntry( E entry ) {
		super.removeEntry(entry);
		// Only removing the highlighted entry itself clears the cache.
		if ( entry == highlightEntry ) {
			highlightEntry = null;
			highlightIndex = -1;
		}
	}

	@Override
	public void setEntries( @NonNull List<E> entries ) {
		super.setEntries(entries);
		// 刷新 高亮项
		highlightEntry = null;
		highlightIndex = -1;
		for (int i = 0; i<entries.size();i++){
			Entry entry = entries.get(i);
			if (entry.isHighlight()) {
				highlightEntry = entry;
				highlightIndex = i;
				break;
			}
		}
	}

	/**
	 * 是否隐藏细节，默认 false。
	 * 设置为 true 时，将显示 "--"
	 */
	public void setHideDetail( boolean mHideDetail ) {
		this.hideDetail = mHideDetail;
	}

	public boolean isHideDetail() { return hideDetail; }

	Entry highlightEntry;
	int highlightIndex = -1;
	/**
	 * Replacing this with null turns off the centre label completely.
	 */
	LabelFormatter labelFormatter = defaultFormatter;

	public void setLabelFormatter( LabelFormatter labelFormatter ) {
		this.labelFormatter = labelFormatter;
	}

	public void setTextSize( float textSize ) {
		this.textSize = textSize;
	}

	@Override
	public void showAnimator() {
		// While details are hidden the pie does not animate. This is why PieChart.hideDetail(true,
		// true) has no animation.
		if (isHideDetail()) return;
		super.showAnimator();
	}
}
