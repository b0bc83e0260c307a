/*
 * Lets a share screen hand over the bitmap it wants shared, or null.
 */
package com.evtedex.commonlib.share.interfaces;

import android.graphics.Bitmap;

public interface OnShotBitMapListener {

    Bitmap getShotBitMap();
}
