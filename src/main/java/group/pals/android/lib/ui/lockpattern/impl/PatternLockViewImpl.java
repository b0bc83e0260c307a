/*
 * Wraps a LockPatternView that is inflated from a layout into the given container. install must
 * run first: it fills the patternView field, and most other methods forward straight to that view
 * without checking it. Only getDisplayMode and getPattern guard against the field being null and
 * return null before install.
 */
package group.pals.android.lib.ui.lockpattern.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;
import group.pals.android.lib.ui.lockpattern.R;
import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;

import java.util.List;

public class PatternLockViewImpl extends AbsLockView {

    private LockPatternView patternView;

    @Override
    public void clearPattern() {
        patternView.clearPattern();
    }

    @Override
    public LockPatternView.DisplayMode getDisplayMode() {
        return patternView == null ? null : patternView.getDisplayMode();
    }

    @Override
    public List<LockPatternView.Cell> getPattern() {
        return patternView == null ? null : patternView.getPattern();
    }

    @Override
    public void install(LockPatternActivity activity, ViewGroup container) {
        // Clearing first means repeated installs into the same container replace the old view
        // instead of stacking views.
        container.removeAllViews();

        // show pattern view container
        LayoutInflater inflater = activity.getLayoutInflater();
        // With attachToRoot set to true, inflate returns the container itself, so the lookup below
        // searches the whole container for the pattern view.
        View v = inflater.inflate(R.layout.layout_pattern_lock, container,
                true);
        patternView = (LockPatternView) v
                .findViewById(R.id.alp_view_lock_pattern);
    }

    @Override
    public View requireView() {
        // Returns null if install has not run yet.
        return patternView;
    }

    @Override
    public void setDisplayMode(LockPatternView.DisplayMode displayMode) {
        patternView.setDisplayMode(displayMode);
    }

    @Override
    public void setInStealthMode(boolean inStealthMode) {
        patternView.setInStealthMode(inStealthMode);
    }

    @Override
    public void setOnPatternListener(LockPatternView.OnPatternListener onPatternListener) {
        patternView.setOnPatternListener(onPatternListener);
    }

    @Override
    public void setPattern(LockPatternView.DisplayMode displayMode, List<LockPatternView.Cell> pattern) {
        patternView.setPattern(displayMode, pattern);
    }

    @Override
    public void setTactileFeedbackEnabled(boolean enabled) {
        patternView.setTactileFeedbackEnabled(enabled);
    }

}
