/*
 * Implements the barcode interface by delegating straight to BarcodeUtil.generateBitmap, which
 * returns a cropped QR code bitmap or null.
 */
package com.evtedex.anno.utils;

import android.graphics.Bitmap;

import com.evtedex.commonlib.share.BarcodeResultInterface;

public class BarcodeResultImp implements BarcodeResultInterface {
    @Override
    public Bitmap getBarcodeBitmap(String contents, int desiredWidth, int desiredHeight) {
        return BarcodeUtil.generateBitmap(contents, desiredWidth, desiredHeight);
    }
}
