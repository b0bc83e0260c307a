/*
 * Contract for handing a caller a bitmap on demand when it asks.
 */
package com.evtedex.anno.interfaces;

import android.graphics.Bitmap;

public interface OnShotBitMapListener {
    Bitmap getShotBitMap();
}
