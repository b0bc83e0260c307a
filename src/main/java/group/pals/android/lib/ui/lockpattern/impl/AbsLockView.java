package group.pals.android.lib.ui.lockpattern.impl;

/**
 * Base class of lock view implementations
 *
 */
public abstract class AbsLockView implements ILockView {

}
