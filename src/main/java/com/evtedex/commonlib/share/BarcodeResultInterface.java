/*
 * Contract for producing a Bitmap from a URL string and a size.
 */
package com.evtedex.commonlib.share;

import android.graphics.Bitmap;

public interface BarcodeResultInterface {
    Bitmap getBarcodeBitmap(String strUrl, int QR_WIDTH, int QR_HEIGHT);
}
