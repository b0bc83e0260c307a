/*
 * Builds a ten-key PIN pad with delete and cancel keys from an inflated layout. Each digit is
 * added as the cell (0, digit): the indicator position is lit, the listener gets the cells so far,
 * and it hears of the full PIN once PIN_LENGTH digits are in. Display mode and entry progress are
 * passed to an optional indicator, which is set up with PIN_LENGTH positions.
 */
package group.pals.android.lib.ui.lockpattern.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import group.pals.android.lib.ui.lockpattern.databinding.ViewPinPadBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Number pad for a PIN of {@link #PIN_LENGTH} digits. Digit d is reported as the cell
 * (row 0, column d). The indicator shows how many digits are in.
 */
public class PinPadView extends FrameLayout {

    public static final int PIN_LENGTH = 6;

    /**
     * Shows the entered digits, one mark per position.
     */
    public interface Indicator {
        void onInstall(int columnCount);

        void onHighlight(int column, boolean highlight);

        void onClear();

        void setDisplayMode(LockPatternView.DisplayMode displayMode);
    }

    /**
     * The digits entered so far, in order; there are never more than PIN_LENGTH of them.
     */
    private final List<LockPatternView.Cell> codes = new ArrayList<>();
    private final ViewPinPadBinding binding;
    private Indicator indicator;
    private LockPatternView.OnPatternListener onPatternListener;
    private LockPatternView.DisplayMode displayMode = LockPatternView.DisplayMode.Correct;

    public PinPadView(Context context) {
        super(context);
        binding = ViewPinPadBinding.inflate(LayoutInflater.from(context), this, true);
        TextView[] numbers = {binding.pinNumber0, binding.pinNumber1, binding.pinNumber2, binding.pinNumber3,
                binding.pinNumber4, binding.pinNumber5, binding.pinNumber6, binding.pinNumber7,
                binding.pinNumber8, binding.pinNumber9};
        for (int digit = 0; digit < numbers.length; digit++) {
            final int value = digit;
            // Each key captures its own digit, so key n always enters n.
            numbers[digit].setOnClickListener(v -> input(value));
        }
        binding.pinLayoutDelete.setOnClickListener(v -> delete());
        // Cancel drops every digit and tells the listener that the entry was cleared.
        binding.pinLayoutCancel.setOnClickListener(v -> clearCodes());
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            // An indicator attached late still gets the slot count and the current mode.
            indicator.onInstall(PIN_LENGTH);
            indicator.setDisplayMode(displayMode);
        }
    }

    public void setOnPatternListener(LockPatternView.OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public LockPatternView.DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(LockPatternView.DisplayMode displayMode) {
        this.displayMode = displayMode;
        if (indicator != null) {
            indicator.setDisplayMode(displayMode);
        }
    }

    public void clearCodes() {
        codes.clear();
        if (indicator != null) {
            indicator.onClear();
        }
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
    }

    private void input(int digit) {
        // Once the PIN is full, further keys are ignored until the codes are cleared.
        if (codes.size() >= PIN_LENGTH) {
            return;
        }
        if (codes.isEmpty()) {
            // The first digit starts a new entry, so a wrong mark from the last try is cleared.
            setDisplayMode(LockPatternView.DisplayMode.Correct);
            if (onPatternListener != null) onPatternListener.onPatternStart();
        }
        codes.add(LockPatternView.Cell.of(0, digit));
        if (indicator != null) {
            // The new digit's slot is lit; for example, the third digit lights slot 2.
            indicator.onHighlight(codes.size() - 1, true);
        }
        if (onPatternListener != null) {
            // The listener gets copies of the list, so later input does not change the lists it
            // was handed.
            onPatternListener.onPatternCellAdded(new ArrayList<>(codes));
            if (codes.size() == PIN_LENGTH) {
                // Detection fires exactly once per entry, when the sixth digit arrives.
                onPatternListener.onPatternDetected(new ArrayList<>(codes));
            }
        }
    }

    private void delete() {
        if (codes.isEmpty()) return;
        codes.remove(codes.size() - 1);
        if (indicator != null) {
            // The freed slot is dimmed; for example, deleting from 4 digits leaves 3 and dims slot
            // 3. The listener is not told of deletes.
            indicator.onHighlight(codes.size(), false);
        }
    }
}
