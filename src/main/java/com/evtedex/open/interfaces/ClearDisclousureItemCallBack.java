/*
 * Single-method callback that receives the View handed to clear.
 */
package com.evtedex.open.interfaces;

import android.view.View;

public interface ClearDisclousureItemCallBack {
    void clear(View view);
}
