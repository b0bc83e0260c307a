package com.evtedex.commonlib.autoupdate;

/**
 * Told how the update dialog ended: 0 closed or later, 1 forced update, 2 download finished.
 */
public interface UpdateDialogListener {
    void onClick(int which);
}
