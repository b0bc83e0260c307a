// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.chartings.animation.ChartAnimator;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.data.LineData;
import com.github.mikephil.chartings.data.LineDataSet;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.chartings.interfaces.datasets.ILineDataSet;
import com.github.mikephil.chartings.utils.Transformer;
import com.github.mikephil.chartings.utils.Utils;
import com.github.mikephil.chartings.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws line data sets: each point at its x index and y value (times phaseY) as placed by the
 * Transformer of the set's axis, the first ceil(entryCount * phaseX) entries only. A NaN value
 * breaks the line.
 */
public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;

    private final Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /**
     * Pixel positions of the drawn entries, one list per unbroken run of values.
     */
    protected List<float[]> computeSegments(ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        int count = Math.min(dataSet.getEntryCount(), (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX()));

        List<float[]> segments = new ArrayList<>();
        float[] buffer = new float[count * 2];
        int used = 0;
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e == null || Float.isNaN(e.getVal())) {
                if (used > 0) {
                    segments.add(copy(buffer, used));
                    used = 0;
                }
                continue;
            }
            buffer[used++] = e.getXIndex();
            buffer[used++] = e.getVal() * phaseY;
        }
        if (used > 0) {
            segments.add(copy(buffer, used));
        }
        for (float[] segment : segments) {
            trans.pointValuesToPixel(segment);
        }
        return segments;
    }

    private static float[] copy(float[] buffer, int length) {
        float[] out = new float[length];
        System.arraycopy(buffer, 0, out, 0, length);
        return out;
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        List<float[]> segments = computeSegments(dataSet);
        boolean cubic = dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER;

        for (float[] pts : segments) {
            Path line = buildPath(pts, cubic, dataSet.getCubicIntensity());
            if (dataSet.isDrawFilledEnabled() && pts.length >= 4) {
                drawFill(c, dataSet, line, pts);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
            mRenderPaint.setColor(dataSet.getColor());
            mRenderPaint.setPathEffect(null);
            c.drawPath(line, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.FILL);

        if (dataSet.isDrawCirclesEnabled()) {
            drawCircles(c, dataSet, segments);
        }
    }

    /**
     * Straight segments, or a curve whose control points lie along the direction from the
     * previous to the next point, scaled by the intensity.
     */
    private static Path buildPath(float[] pts, boolean cubic, float intensity) {
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        int n = pts.length / 2;
        for (int j = 1; j < n; j++) {
            float curX = pts[j * 2];
            float curY = pts[j * 2 + 1];
            if (!cubic) {
                path.lineTo(curX, curY);
                continue;
            }
            float prevX = pts[(j - 1) * 2];
            float prevY = pts[(j - 1) * 2 + 1];
            float prevPrevX = pts[Math.max(j - 2, 0) * 2];
            float prevPrevY = pts[Math.max(j - 2, 0) * 2 + 1];
            float nextX = pts[Math.min(j + 1, n - 1) * 2];
            float nextY = pts[Math.min(j + 1, n - 1) * 2 + 1];
            path.cubicTo(
                    prevX + (curX - prevPrevX) * intensity, prevY + (curY - prevPrevY) * intensity,
                    curX - (nextX - prevX) * intensity, curY - (nextY - prevY) * intensity,
                    curX, curY);
        }
        return path;
    }

    /**
     * Closes the line down (or up) to the fill position and fills it with the fill drawable, or
     * the fill colour at the fill alpha.
     */
    private void drawFill(Canvas c, ILineDataSet dataSet, Path line, float[] pts) {
        float fillValue = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
        float[] fillPt = new float[]{0f, fillValue};
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(fillPt);
        float fillY = fillPt[1];

        Path fill = new Path(line);
        fill.lineTo(pts[pts.length - 2], fillY);
        fill.lineTo(pts[0], fillY);
        fill.close();

        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            int color = dataSet.getFillColor();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor((dataSet.getFillAlpha() << 24) | (color & 0x00ffffff));
            c.drawPath(fill, mRenderPaint);
        }
    }

    private void drawCircles(Canvas c, ILineDataSet dataSet, List<float[]> segments) {
        float radius = dataSet.getCircleRadius();
        int index = 0;
        for (float[] pts : segments) {
            for (int j = 0; j < pts.length; j += 2) {
                float x = pts[j];
                float y = pts[j + 1];
                if (!mViewPortHandler.isInBounds(x, y)) {
                    index++;
                    continue;
                }
                mRenderPaint.setColor(dataSet.getCircleColor(index));
                c.drawCircle(x, y, radius, mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    // The hole is always white in this stub, whereas the library paints it with
                    // the data set's circle hole colour.
                    c.drawCircle(x, y, radius / 2f, mCirclePaintInner);
                }
                index++;
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || lineData.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        List<ILineDataSet> sets = lineData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize());
            // With circles off, the library uses half of the radius-based offset (circle radius
            // times 1.75, halved) instead of a fixed 5 dp as here.
            float offset = set.isDrawCirclesEnabled() ? set.getCircleRadius() * 1.75f : Utils.convertDpToPixel(5f);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float[] pt = new float[2];
            int count = Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                if (Float.isNaN(e.getVal())) {
                    continue;
                }
                pt[0] = e.getXIndex();
                pt[1] = e.getVal() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBounds(pt[0], pt[1])) {
                    continue;
                }
                drawValue(c, set.getValueFormatter(), e.getVal(), e, i, pt[0], pt[1] - offset, set.getValueTextColor());
            }
        }
    }

    /**
     * Empty here, whereas the library draws every line set's circles in this step, after all
     * lines, so they sit on top of them; this stub draws each set's circles in drawDataSet right
     * after its own line, so a later set's line can cover them.
     */
    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * For each highlight (data set index -1 meaning all sets), draws the highlight lines through
     * the highlighted value of every highlight-enabled set that has a value at its x index.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (Highlight high : indices) {
            int minDataSetIndex = high.getDataSetIndex() == -1 ? 0 : high.getDataSetIndex();
            int maxDataSetIndex = high.getDataSetIndex() == -1 ? lineData.getDataSetCount() : high.getDataSetIndex() + 1;
            for (int i = minDataSetIndex; i < maxDataSetIndex; i++) {
                ILineDataSet set = lineData.getDataSetByIndex(i);
                if (set == null || !set.isHighlightEnabled()) {
                    continue;
                }
                int xIndex = high.getXIndex();
                if (xIndex > mChart.getXChartMax() * mAnimator.getPhaseX()) {
                    continue;
                }
                float yVal = set.getYValForXIndex(xIndex);
                if (Float.isNaN(yVal)) {
                    continue;
                }
                float[] pts = new float[]{xIndex, yVal * mAnimator.getPhaseY()};
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                drawHighlightLines(c, pts, set.getHighLightColor(), set.getHighlightLineWidth(),
                        set.isVerticalHighlightIndicatorEnabled(), set.isHorizontalHighlightIndicatorEnabled());
            }
        }
    }
}
