/*
 * Holds the bundle, intent flags and request code that UserState.sendScheme passes on when it
 * opens a page. The setters return this for chaining, and any field left unset stays null or 0.
 */
package com.evtedex.commonlib.user.state;

import android.os.Bundle;

public class StartParameter {
    public Bundle bundle;
    public int flags;
    public int requestCode;

    public StartParameter() {}

    public StartParameter(int requestCode) {
        this.requestCode = requestCode;
    }

    public StartParameter setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public StartParameter setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public StartParameter setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
