/*
 * Implements grid lock-pattern input: the finger is tracked across cells laid out from resource
 * dimensions, and every newly entered cell is appended to an ordered path. The path is drawn as
 * highlighted cells joined by lines, plus a trailing line to the finger. onMeasure computes
 * fitScale, which the size getters apply when auto-fit is enabled, so hit-testing, layout and
 * drawing share the same scaled geometry. onTouchEvent drives the path through down, move, up and
 * cancel, and reports progress to two optional listeners: one receiving Cell lists and one
 * receiving raw row/column pairs with a too-short flag. showError switches the drawing to error
 * colors until the next touch-down.
 */
package group.pals.android.lib.ui.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import group.pals.android.lib.ui.lockpattern.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatternPadView extends View {

    @ColorInt
    private final int cellColor;
    @ColorInt
    private final int cellErrorColor;
    @ColorInt
    private final int cellHighlightColor;
    @ColorInt
    private final int cellCoreColor;
    @ColorInt
    private final int cellCoreErrorColor;
    @ColorInt
    private final int cellCoreHighlightColor;
    private final float cellCoreSize;
    private final float cellBorderWidth;
    private final float horizontalSpacing;
    private final float verticalSpacing;
    private final int rowCount;
    private final int columnCount;
    private final float cellSize;
    private final int minCount;

    // line related property
    private final int lineColor;
    private final int lineErrorColor;
    private final float lineWidth;
    /**
     * Inset applied to each side of a cell's hit area in findTouchCell; it is set to zero, so the
     * touch area matches the drawn cell square exactly.
     */
    private final float touchCellOffset;

    private final boolean isAutoFit;

    private OnPatternPadListener onPatternPadListener;

    /**
     * Shrink factor set by onMeasure: it is 1 when the grid fits and below 1 otherwise, and the
     * getters multiply by it only when isAutoFit is set.
     */
    private float fitScale = 1f;
    private LockPatternView.OnPatternListener onPatternListener;
    /**
     * Reused {row, column} buffer returned by findTouchCell; the next lookup overwrites it, so
     * anything stored must be copied first, as onTouchEvent does with Arrays.copyOfRange.
     */
    private final int[] sharedPosition = new int[2];
    /**
     * When true, highlighted cells and lines are drawn in error colors; showError sets it and only
     * a new touch-down clears it.
     */
    private boolean illegal = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by getCellArea so drawing and hit-testing allocate no rectangles; each call
     * overwrites the previous result.
     */
    private final RectF sharedCellArea = new RectF();
    /**
     * Last finger position during a move; (0, 0) serves as the marker for no active finger and
     * suppresses the trailing line.
     */
    private final PointF figurePoint = new PointF();
    /**
     * Visited cells in entry order, each a two-element {row, column} array; a cell appears at most
     * once because moves skip cells already present.
     */
    private final List<int[]> patterns = new ArrayList<>();


    public PatternPadView(Context context) {
        this(context, null);
    }

    public PatternPadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternPadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rowCount = getResources().getInteger(R.integer.pattern_pad_row_count);
        columnCount = getResources().getInteger(R.integer.pattern_pad_column_count);
        cellSize = getResources().getDimensionPixelSize(R.dimen.pattern_pad_cell_size);
        cellBorderWidth = getResources().getDimensionPixelSize(R.dimen.pattern_pad_cell_border_width);

        cellColor = ContextCompat.getColor(context, R.color.pattern_pad_cell_color);
        cellHighlightColor = ContextCompat.getColor(context, R.color.pattern_pad_cell_highlight_color);
        cellErrorColor = ContextCompat.getColor(context, R.color.pattern_pad_cell_error_color);

        cellCoreColor = ContextCompat.getColor(context, R.color.pattern_pad_cell_core_color);
        cellCoreHighlightColor = ContextCompat.getColor(context, R.color.pattern_pad_cell_core_highlight_color);
        cellCoreErrorColor = ContextCompat.getColor(context, R.color.pattern_pad_cell_core_error_color);

        cellCoreSize = getResources().getDimensionPixelSize(R.dimen.pattern_pad_cell_core_size);

        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.pattern_pad_cell_horizontal_spacing);
        verticalSpacing = getResources().getDimensionPixelSize(R.dimen.pattern_pad_cell_vertical_spacing);

        lineWidth = getResources().getDimensionPixelSize(R.dimen.pattern_pad_line_width);
        lineColor = ContextCompat.getColor(context, R.color.pattern_pad_line_color);
        lineErrorColor = ContextCompat.getColor(context, R.color.pattern_pad_line_error_color);
        touchCellOffset = 0;

        minCount = getResources().getInteger(R.integer.pattern_pad_min_count);

        isAutoFit = getResources().getBoolean(R.bool.pattern_pad_auto_fit);
    }

    private void notifyResult(List<int[]> patterns, boolean isTooShort) {
        if (onPatternPadListener != null) {
            onPatternPadListener.onResult(patterns, isTooShort);
        }
    }

    private void notifyStart() {
        if (onPatternPadListener != null) {
            onPatternPadListener.onStart();
        }
    }

    /**
     * Empties the path and notifies onPatternCleared but leaves illegal unchanged, so error colors
     * persist until the next touch-down.
     */
    public void cleanPath() {
        patterns.clear();
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
        invalidate();
    }

    /**
     * Scans the grid row by row and returns the first cell whose area contains the point, or null
     * when the point falls in spacing or outside the grid; the returned array is sharedPosition.
     */
    @Nullable
    protected int[] findTouchCell(float x, float y) {
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                RectF cellArea = getCellArea(row, column, touchCellOffset);
                if (cellArea.contains(x, y)) {
                    sharedPosition[0] = row;
                    sharedPosition[1] = column;
                    return sharedPosition;
                }
            }
        }
        return null;
    }

    /**
     * Cell squares start at the view's top-left with spacing between them; with a 60 px cell and
     * 20 px horizontal spacing, column 2 has centerX 2 × 80 + 30 = 190 and spans 160 to 220. A
     * positive offset insets every side by that amount. The returned rectangle is shared, so
     * callers must read it before the next call.
     */
    protected RectF getCellArea(int row, int column, float offset) {

        // get cell size
        float cellSize = getCellSize();
        float radius = cellSize / 2;

        float centerX = column * (getHorizontalSpacing() + cellSize) + radius;
        float centerY = row * (cellSize + getVerticalSpacing()) + radius;

        final float left = centerX - radius + offset;
        final float top = centerY - radius + offset;
        final float right = centerX + radius - offset;
        final float bottom = centerY + radius - offset;

        sharedCellArea.set(left, top, right, bottom);

        return sharedCellArea;
    }

    /**
     * Each size getter returns its resource value, multiplied by fitScale only when auto-fit is
     * on, so results track the last onMeasure.
     */
    protected float getCellBorderWidth() {
        float cellSize = cellBorderWidth;

        if (isAutoFit) {
            cellSize *= fitScale;
        }

        return cellSize;
    }

    protected float getCellCoreSize() {
        float cellCoreSize = this.cellCoreSize;

        if (isAutoFit) {
            cellCoreSize *= fitScale;
        }

        return cellCoreSize;
    }

    protected float getCellSize() {
        float cellSize = this.cellSize;

        if (isAutoFit) {
            cellSize *= fitScale;
        }

        return cellSize;
    }

    protected float getHorizontalSpacing() {
        float horizontalSpacing = this.horizontalSpacing;

        if (isAutoFit) {
            horizontalSpacing *= fitScale;
        }

        return horizontalSpacing;
    }

    protected float getLineWidth() {
        float lineWidth = this.lineWidth;

        if (isAutoFit) {
            lineWidth *= fitScale;
        }

        return lineWidth;
    }

    public List<int[]> getPattern() {
        for (int[] pattern : patterns) {
            int row = pattern[0];
            int column = pattern[1];
        }
        return patterns;
    }

    protected float getVerticalSpacing() {
        float verticalSpacing = this.verticalSpacing;

        if (isAutoFit) {
            verticalSpacing *= fitScale;
        }

        return verticalSpacing;

    }

    /**
     * Linear scan of the path, used both to color cells in onDraw and to stop a cell from being
     * added twice during a move.
     */
    protected boolean isHighlight(int row, int column) {
        for (int[] pattern : patterns) {
            if (pattern[0] == row) {
                if (pattern[1] == column) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        final float cellBorderWidth = getCellBorderWidth();
        final float cellSize = getCellSize();
        final float cellCoreSize = getCellCoreSize();
        final float lineWidth = getLineWidth();

        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                final float radius = cellSize / 2;
                final RectF cellArea = getCellArea(row, column, 0);
                final float centerX = cellArea.centerX();
                final float centerY = cellArea.centerY();

                paint.setStrokeWidth(cellBorderWidth);

                final boolean isHighlight = isHighlight(row, column);

                // draw cell border
                if (isHighlight) {
                    paint.setColor(illegal ? cellErrorColor : cellHighlightColor);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(cellColor);
                }

                // The radius is reduced by half the border so the stroke stays within the cell
                // square. Highlighted cells use FILL_AND_STROKE so the whole disc takes the
                // highlight color before the core is drawn on top.
                canvas.drawCircle(centerX, centerY, radius - (cellBorderWidth / 2f), paint);

                // draw cell core
                paint.setStyle(Paint.Style.FILL);

                if (isHighlight) {
                    paint.setColor(illegal ? cellCoreErrorColor : cellCoreHighlightColor);
                } else {
                    paint.setColor(cellCoreColor);
                }

                // The core is drawn after the border so it sits above it; cellCoreSize is used as
                // a diameter.
                canvas.drawCircle(centerX, centerY, cellCoreSize / 2, paint);
            }
        }

        // draw pattern line
        paint.setColor(illegal ? lineErrorColor : lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Draws one segment per consecutive pair of visited cells, so a path of n cells yields n −
        // 1 segments; the break stops at the last cell, which has no successor.
        for (int index = 0; patterns.size() > 1 && index < patterns.size(); index++) {
            if (index + 1 >= patterns.size()) {
                break;
            }

            final int[] xy = patterns.get(index);
            final RectF cellArea = getCellArea(xy[0], xy[1], 0);
            // Start coordinates are read before the next getCellArea call because both calls
            // return the same shared rectangle.
            final float startX = cellArea.centerX();
            final float startY = cellArea.centerY();

            final int[] nextXy = patterns.get(index + 1);
            final RectF nextCellArea = getCellArea(nextXy[0], nextXy[1], 0);
            final float endX = nextCellArea.centerX();
            final float endY = nextCellArea.centerY();

            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        // Trailing segment from the last visited cell to the finger, drawn only while a move has
        // set figurePoint away from the (0, 0) marker.
        if (!patterns.isEmpty() && !figurePoint.equals(0, 0)) {
            int[] xy = patterns.get(patterns.size() - 1);
            RectF cellArea = getCellArea(xy[0], xy[1], 0);

            float startX = cellArea.centerX();
            float startY = cellArea.centerY();

            canvas.drawLine(startX, startY, figurePoint.x, figurePoint.y, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // An UNSPECIFIED dimension is treated as unlimited, so it never forces shrinking.
        int sWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int sHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);

        // The required size uses the unscaled resource values; for 3 columns of 60 px with 20 px
        // spacing it is 3 × 60 + 2 × 20 = 220.
        final float requiredHeight = cellSize * rowCount + verticalSpacing * (rowCount - 1);
        final float requiredWidth = cellSize * columnCount + horizontalSpacing * (columnCount - 1);

        if (sHeight < requiredHeight || sWidth < requiredWidth) {
            // The smaller ratio wins so both dimensions fit: with 220 px required and only 110 px
            // available in width, fitScale becomes 0.5 even if the height has room.
            fitScale = Math.min((sHeight * 1f / requiredHeight), (sWidth * 1f) / requiredWidth);
        } else {
            fitScale = 1f;
        }

        // These getters now apply the new fitScale, giving 110 px in the example above when
        // auto-fit is on. Without auto-fit they return the resource values, and the Math.min below
        // clips the measured size instead.
        final float cellSize = getCellSize();
        final float verticalSpacing = getVerticalSpacing();
        final float horizontalSpacing = getHorizontalSpacing();

        final int rowCount = this.rowCount;
        final int columnCount = this.columnCount;

        final float viewWidth = cellSize * columnCount + horizontalSpacing * (columnCount - 1);
        final float viewHeight = cellSize * rowCount + verticalSpacing * (rowCount - 1);

        System.err.println("min: " + sWidth + "x" + sHeight + ", spec: " + sWidth + "x" + sHeight + ", view: " + requiredWidth + "x" + requiredHeight);

        // set view size
        setMeasuredDimension(Math.min(sWidth, (int) viewWidth), Math.min(sHeight, (int) viewHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The hit test runs before the action switch, so one lookup serves both down and move.
        final int[] touchedCell = findTouchCell(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            // A new gesture drops any previous path and error state. Listeners are told the
            // gesture started even when the touch missed every cell.
            case MotionEvent.ACTION_DOWN:
                illegal = false;
                patterns.clear();

                if (touchedCell != null) {
                    patterns.add(Arrays.copyOfRange(touchedCell, 0, 2));
                    invalidate();
                }

                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }

                notifyStart();

                break;

            case MotionEvent.ACTION_MOVE:
                figurePoint.set(event.getX(), event.getY());

                // Only the cell under the finger is added, and only if it is not yet in the path,
                // so a fast swipe that skips over a cell does not add it.
                if (touchedCell != null && !isHighlight(touchedCell[0], touchedCell[1])) {
                    patterns.add(Arrays.copyOfRange(touchedCell, 0, 2));

                    if (onPatternListener != null) {
                        onPatternListener.onPatternCellAdded(toListCell());
                    }
                }

                // Redraws on every move, not just when a cell is added, so the trailing line
                // follows the finger.
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Resetting to the (0, 0) marker hides the trailing line on the redraw.
                figurePoint.set(0, 0);
                invalidate();

                performClick();

                // The listener receives the live patterns list, which the next touch-down clears.
                // isTooShort is true when fewer cells than minCount were visited, for example 3
                // cells with a minimum of 4.
                notifyResult(patterns, patterns.size() < minCount);

                if (onPatternListener != null) {
                    onPatternListener.onPatternDetected(toListCell());
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                // The gesture was taken away, so the trailing line and the partial path are dropped.
                figurePoint.set(0, 0);
                cleanPath();
                break;
        }

        // Returning true for every action keeps the view receiving the rest of the gesture, even
        // if the down event missed the grid.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnPatternListener(LockPatternView.OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setOnPatternPadListener(OnPatternPadListener listener) {
        onPatternPadListener = listener;
    }

    /**
     * Marks the current path as wrong and redraws it in error colors; the state lasts until the
     * next touch-down.
     */
    public void showError() {
        illegal = true;
        invalidate();
    }

    /**
     * Builds a new list on each call, so callers get a snapshot of the path in visit order.
     */
    public List<LockPatternView.Cell> toListCell() {
        List<LockPatternView.Cell> cells = new ArrayList<>();
        for (int[] pattern : patterns) {
            cells.add(LockPatternView.Cell.of(pattern[0], pattern[1]));
        }
        return cells;
    }

    /**
     * Receives raw {row, column} arrays instead of Cell objects; onStart fires on every touch-down
     * and onResult on every release.
     */
    public interface OnPatternPadListener {
        void onResult(List<int[]> patterns, boolean isTooShort);

        void onStart();
    }
}
