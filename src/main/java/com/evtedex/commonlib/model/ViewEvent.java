/*
 * Immutable message for view interaction: an int code, an optional payload, and two optional
 * callbacks, one for when a dialog is shown and one for when its button is clicked.
 */
package com.evtedex.commonlib.model;

/**
 * 用于页面的视图交互 view interactive
 */
public class ViewEvent {

    public final int what;
    public final Object value;
    public final Runnable onDialogShown;
    public final Runnable onDialogButtonClick;

    public ViewEvent(int what) {
        this(what, null);
    }

    public ViewEvent(int what, Object value) {
        this(what, value, null, null);
    }

    public ViewEvent(int what, Object value, Runnable onDialogShown, Runnable onDialogButtonClick) {
        this.what = what;
        this.value = value;
        this.onDialogShown = onDialogShown;
        this.onDialogButtonClick = onDialogButtonClick;
    }

    /**
     * Unchecked cast. A wrong type fails with ClassCastException where the caller assigns the
     * result, not inside this method.
     */
    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    public <T> T castValue() {
        return (T) value;
    }
}
