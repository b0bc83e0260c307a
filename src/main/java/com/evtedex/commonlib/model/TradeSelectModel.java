/*
 * Selectable trade option row with a type, name, description, extra text, an enabled flag, and an
 * optional action title with its click listener.
 */
package com.evtedex.commonlib.model;

import android.view.View;

import java.io.Serializable;

public class TradeSelectModel implements Serializable {
    public String type;
    public String name;
    public CharSequence desc;
    public CharSequence extra;
    public boolean isEnable;

    public CharSequence actionTitle;
    /**
     * Transient, so the listener is dropped on serialization and is null after deserialization
     * until it is set again.
     */
    public transient View.OnClickListener onActionClickListener;

    /**
     * Clears the text fields and the action but sets isEnable to true, so a reset item starts out
     * enabled.
     */
    public void reset() {
        this.name = null;
        this.desc = null;
        this.type = null;
        this.isEnable = true;
        this.extra = null;
        resetActionClick();
    }
    public void setActionClick(CharSequence actionTitle, View.OnClickListener onActionClickListener) {
        this.actionTitle = actionTitle;
        this.onActionClickListener = onActionClickListener;
    }

    public void resetActionClick() {
        this.actionTitle = null;
        this.onActionClickListener = null;
    }
}
