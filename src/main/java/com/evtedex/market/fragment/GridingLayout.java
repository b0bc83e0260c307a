/*
 * Draws a faint grid across the device window's width and height, with vertical lines starting at
 * the offset and horizontal lines starting at zero. The spacing and offset default to 5 dp, and
 * setCount replaces them and redraws.
 */
package com.evtedex.market.fragment;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemedView;

public class GridingLayout extends ThemedView {

	public GridingLayout(Context context) {
		this(context, null);
	}

	public GridingLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GridingLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		gridSpacing= DeviceUtil.dip2px(5,getContext());
		gridOffset = DeviceUtil.dip2px(5,getContext());
		windowWidth = DeviceUtil.getWindowsWidth(getContext());
		windowHeight = DeviceUtil.getWindowsHeight(getContext());
		// Two black alphas, 2% and 18%, are given to the themed color(...) to pick from.
		gridPaint.setColor(color(Color.argb(toAlpha(.02), 0, 0, 0)
			, Color.argb(toAlpha(.18), 0, 0, 0)));
	}

	// 辅助网格线
	private float gridSpacing = -1;
	private float gridOffset = -1;
	private Paint gridPaint = new BBAEPaint() {
		{
			setAntiAlias(true);
			setStrokeWidth(1);
		}
	};
	private int windowWidth;
	private int windowHeight;
	/**
	 * Turns a 0–1 fraction into a rounded 0–255 alpha: .02 gives 5.1 + 0.5 = 5 and .18 gives 45.9
	 * + 0.5 = 46.
	 */
	private int toAlpha(double d) {
		return (int) (d * 255 + 0.5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float gridSpacing = this.gridSpacing;
		float gridOffset = this.gridOffset;

		// Zero or negative spacing draws nothing, which also keeps the loops below from running
		// forever.
		if (gridSpacing <= 0) return;

		float y = 0;
		// Starting at offset modulo spacing lines the grid up on the offset: offset 23 and spacing
		// 10 give lines at 3, 13, 23 and so on.
		for (float x = gridOffset % gridSpacing; x < windowWidth; x += gridSpacing) {
			canvas.drawLine(x, 0, x, windowHeight, gridPaint);
		}
		while (y < windowHeight) {
			canvas.drawLine(0, y, windowWidth, y, gridPaint);
			y += gridSpacing;
		}
	}

	/**
	 * Both values are in pixels; invalidate triggers onDraw with the new grid.
	 */
	public void setCount(float offset, float spacing) {
		gridOffset = offset;
		gridSpacing = spacing;

		invalidate();
	}
}
