/*
 * Puts a PinPadView, built in code, into the container in place of a pattern grid. The indicator
 * given to the constructor is kept and applied to each new pad during install. Display mode,
 * clearing and the listener are forwarded to the pad; clearPattern clears the entered codes. The
 * pad field is null until install runs, and the forwarding methods use it directly.
 */
package group.pals.android.lib.ui.lockpattern.impl;

import android.view.View;
import android.view.ViewGroup;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;
import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;
import group.pals.android.lib.ui.lockpattern.widget.PinPadView;

import java.util.Collections;
import java.util.List;

public class PinLockViewImpl extends AbsLockView {

    private PinPadView pinLockView;

    /**
     * Fixed at construction and applied again by every install, so a reinstalled pad gets the same
     * indicator.
     */
    private final PinPadView.Indicator indicator;

    public PinLockViewImpl(PinPadView.Indicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void clearPattern() {
        pinLockView.clearCodes();
    }

    @Override
    public LockPatternView.DisplayMode getDisplayMode() {
        return pinLockView.getDisplayMode();
    }

    @Override
    public List<LockPatternView.Cell> getPattern() {
        // Returns an immutable empty list, so callers cannot add cells to it.
        return Collections.emptyList();
    }

    @Override
    public void install(LockPatternActivity activity, ViewGroup container) {
        // Removes whatever the container held, for example an earlier pad or pattern view, before
        // adding the fresh pad.
        container.removeAllViews();

        pinLockView = new PinPadView(activity);
        pinLockView.setIndicator(indicator);
        container.addView(pinLockView);
    }

    @Override
    public View requireView() {
        return pinLockView;
    }

    @Override
    public void setDisplayMode(LockPatternView.DisplayMode displayMode) {
        pinLockView.setDisplayMode(displayMode);
    }

    @Override
    public void setInStealthMode(boolean inStealthMode) {
    }

    @Override
    public void setOnPatternListener(LockPatternView.OnPatternListener onPatternListener) {
        pinLockView.setOnPatternListener(onPatternListener);
    }

    @Override
    public void setPattern(LockPatternView.DisplayMode displayMode, List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void setTactileFeedbackEnabled(boolean enabled) {
    }

}
