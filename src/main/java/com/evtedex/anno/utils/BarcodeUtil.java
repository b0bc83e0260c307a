/*
 * Renders text as a QR code bitmap using ZXing. The content is encoded at the requested size with
 * UTF-8, a one-module margin and medium error correction. The blank border around the dark modules
 * is then cut away, and each bit becomes a black or white RGB_565 pixel. Empty text, a
 * non-positive size or an encoding error yields null.
 */
package com.evtedex.anno.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class BarcodeUtil {

    /**
     * Copies the area that starts at the enclosing rectangle's left/top corner into a new matrix
     * sized from its width and height plus one, so the result starts at the first dark module.
     */
    private static BitMatrix cropToBounds(BitMatrix matrix) {
        int[] enclosingRectangle = matrix.getEnclosingRectangle();
        int width = enclosingRectangle[2] + 1;
        int height = enclosingRectangle[3] + 1;
        BitMatrix out = new BitMatrix(width, height);
        out.clear();
        for (int m = 0; m < width; m++) {
            for (int n = 0; n < height; n++) {
                if (matrix.get(enclosingRectangle[0] + m, enclosingRectangle[1] + n)) {
                    out.set(m, n);
                }
            }
        }
        return out;
    }

    /**
     * The bitmap is sized to the cropped code, not to the requested size. For example, a 21-module
     * symbol requested at 200x200 is scaled to 8 pixels per module, so its modules span 168 px and
     * the padding around them is dropped.
     */
    public static Bitmap generateBitmap(String whiteSpaceStringCode, int barcodeWidth, int barcodeHeight) {
        if(!TextUtils.isEmpty(whiteSpaceStringCode) && barcodeWidth > 0 && barcodeHeight > 0){
            QRCodeWriter writer = new QRCodeWriter();
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            hst.put(EncodeHintType.MARGIN, 1); // 设置外框大小
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M); // 设置矫错规则
            try {
                BitMatrix encode = writer.encode(whiteSpaceStringCode, BarcodeFormat.QR_CODE, barcodeWidth, barcodeHeight, hst);
                encode = cropToBounds(encode);
                int width = encode.getWidth();
                int height = encode.getHeight();
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (encode.get(x, y)) {
                            // Zero becomes black because RGB_565 keeps no alpha channel.
                            pixels[y * width + x] = 0;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
