/*
 * Puts a PatternPadView, centred, inside a frame and passes its touch events on to one outer
 * listener, adding a haptic tick for each new cell. The frame keeps the current display mode.
 * Clearing, showing a given pattern and marking it wrong are passed down to the pad, and the pad
 * is redrawn. A new drawing always starts in Correct mode.
 */
package group.pals.android.lib.ui.lockpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The pattern lock view: a {@link PatternPadView} grid that reports the drawn cells, shows a
 * given pattern and marks a wrong one.
 */
public class LockPatternView extends FrameLayout {

    /**
     * How the current pattern is shown: as drawn, animated, or marked wrong.
     */
    public enum DisplayMode {
        Correct,
        Animate,
        Wrong
    }

    /**
     * One cell of the grid.
     */
    public static final class Cell {
        private final int row;
        private final int column;

        /**
         * Cells are made only through of(); equality compares row and column, so two instances for
         * one cell are interchangeable.
         */
        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return new Cell(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Cell)) return false;
            Cell cell = (Cell) o;
            return row == cell.row && column == cell.column;
        }

        @Override
        public int hashCode() {
            // Equal cells hash equally; for example, (1,2) gives 31+2, which is 33.
            return row * 31 + column;
        }

        @NonNull
        @Override
        public String toString() {
            return "(row=" + row + ", column=" + column + ")";
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final PatternPadView padView;
    /**
     * Returned by getDisplayMode; it is reset to Correct by each new drawing and by clearPattern.
     */
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private OnPatternListener onPatternListener;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        padView = new PatternPadView(context);
        addView(padView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The pad's events go through this inner listener, so the mode reset and the haptic tick
        // happen even when no outer listener is set; while none is set, the events are dropped.
        padView.setOnPatternListener(new OnPatternListener() {
            @Override
            public void onPatternStart() {
                displayMode = DisplayMode.Correct;
                if (onPatternListener != null) onPatternListener.onPatternStart();
            }

            @Override
            public void onPatternCleared() {
                if (onPatternListener != null) onPatternListener.onPatternCleared();
            }

            @Override
            public void onPatternCellAdded(List<Cell> pattern) {
                if (tactileFeedbackEnabled) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                if (onPatternListener != null) onPatternListener.onPatternCellAdded(pattern);
            }

            @Override
            public void onPatternDetected(List<Cell> pattern) {
                if (onPatternListener != null) onPatternListener.onPatternDetected(pattern);
            }
        });
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /**
     * The cells drawn or set last, in order.
     */
    public List<Cell> getPattern() {
        // The cells are rebuilt from the pad's own path each time this is called.
        return padView.toListCell();
    }

    public void clearPattern() {
        // The mode goes back to Correct before the path is wiped, so a wrong mark does not carry
        // over.
        displayMode = DisplayMode.Correct;
        padView.cleanPath();
        padView.invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Wrong colors the current pattern as an error until the next touch.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        if (displayMode == DisplayMode.Wrong) {
            // Wrong is handed to the pad to show; every other mode only triggers a redraw.
            padView.showError();
        } else {
            padView.invalidate();
        }
    }

    /**
     * Shows the pattern in the given mode.
     */
    public void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        // The pad's list is cleared and refilled with one {row, column} pair per cell; a null
        // pattern leaves it empty.
        List<int[]> cells = padView.getPattern();
        cells.clear();
        if (pattern != null) {
            // This loop walks a copy of the given list.
            for (Cell cell : new ArrayList<>(pattern)) {
                cells.add(new int[]{cell.getRow(), cell.getColumn()});
            }
        }
        // Setting the mode afterwards makes the pad draw the new cells.
        setDisplayMode(displayMode);
    }

    /**
     * Kept for the settings; the pad draws the path in every mode.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }
}
