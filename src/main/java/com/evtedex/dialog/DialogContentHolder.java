package com.evtedex.dialog;

/**
 * Dialog content holder.
 */
public interface DialogContentHolder {
}
