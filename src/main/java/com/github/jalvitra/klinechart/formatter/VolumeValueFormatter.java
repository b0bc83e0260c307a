/*
 * Shortens trading volumes with K, M, B or T suffixes and accepts either a float or a boxed
 * Double. Both entry points scan the thresholds from largest to smallest and divide by the first
 * one the magnitude reaches. They then pass the quotient to formatDecimalWithSuffix, which chooses
 * how many decimals to keep.
 */
package com.github.jalvitra.klinechart.formatter;

import android.text.TextUtils;

import com.github.jalvitra.klinechart.utils.DecimalFormatTool;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VolumeValueFormatter extends ValueFormatter{

    private long[] volumeThresholds = {1000, 1000000, 1000000000, 1000000000000L};
    private String[] volumeSuffixes = {"K", "M", "B","T"}; // 适配超级大单位

    /**
     * Decimal places used only for unsuffixed values below 1000; zero or a negative value falls
     * back to three.
     */
    private int scale;

    private String formatDecimalWithSuffix(BigDecimal bigDecimal, String suffix) {
        // With scale 2, 500.5 is rounded to 500.50 here, while 1500 becomes 1.5 with suffix K and
        // is rounded to three decimals instead.
        if (TextUtils.isEmpty(suffix) && getScale() > 0) {
            return DecimalFormatTool.getFormattedDecimalV2(bigDecimal.setScale(getScale(), RoundingMode.HALF_UP).toPlainString())+suffix;
        }
        return DecimalFormatTool.getFormattedDecimalV2(bigDecimal.setScale(3, RoundingMode.HALF_UP).toPlainString())+suffix;
    }

    public String formatVolume(float volume) {
        // NaN and infinities have no decimal form, so they are returned as their plain text.
        if (Float.isNaN(volume) || Float.isInfinite(volume)) {
            return String.valueOf(volume);
        }
        for (int i = volumeThresholds.length - 1; i >= 0; i--) {
            if (Math.abs(volume) >= volumeThresholds[i]) {
                volume /= volumeThresholds[i];
                return formatDecimalWithSuffix(new BigDecimal(volume), volumeSuffixes[i]);
            }
        }
        return formatDecimalWithSuffix(new BigDecimal(volume), "");
    }

    public  String formatVolumeD(Double volume) {
        // A null volume throws NullPointerException here because these checks unbox it.
        if (volume.isNaN() || volume.isInfinite()) {
            return String.valueOf(volume);
        }
        for (int i = volumeThresholds.length - 1; i >= 0; i--) {
            if (Math.abs((double) volume) >= volumeThresholds[i]) {
                volume /= volumeThresholds[i];
                return formatDecimalWithSuffix(new BigDecimal((double) volume), volumeSuffixes[i]);
            }
        }
        return formatDecimalWithSuffix(new BigDecimal((double) volume), "");
    }


    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

}
