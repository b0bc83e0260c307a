/*
 * Common set of calls for a lock input view that is placed into a container by install and then
 * driven through pattern, display mode, stealth, listener and haptic-feedback calls. Pattern cells
 * and display modes use LockPatternView types, so the activity can work with any implementation
 * the same way.
 */
package group.pals.android.lib.ui.lockpattern.impl;

import android.view.View;
import android.view.ViewGroup;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;
import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;

import java.util.List;

/**
 * install comes before the other calls; the implementations keep the created view in a field that
 * stays null until then.
 */
public interface ILockView {

    void clearPattern();

    LockPatternView.DisplayMode getDisplayMode();

    List<LockPatternView.Cell> getPattern();

    void install(LockPatternActivity activity, ViewGroup container);

    View requireView();

    void setDisplayMode(LockPatternView.DisplayMode displayMode);

    void setInStealthMode(boolean inStealthMode);

    void setOnPatternListener(LockPatternView.OnPatternListener onPatternListener);

    void setPattern(LockPatternView.DisplayMode displayMode, List<LockPatternView.Cell> pattern);

    void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled);

}
