/*
 * Base for preview engines: a subclass builds its view in getView, reads the protected source, and
 * renders it in display.
 */
package com.evtedex.commonlib.view.preview;

import android.content.Context;
import android.view.View;

public abstract class AbsPreviewEngine<T> {

    protected T source;

    public abstract void display();

    public abstract View getView(Context context);

    public void setSource(T source) {
        this.source = source;
    }
}
