/*
 * Maps a list of step values to colors along a start, mid and end gradient. getColorList resets
 * the shared fields (three RGB arrays and a running progress), then calls colorAt once per value
 * in order. colorAt picks a segment from the progress so far, adds the value to progress, and
 * brightens the result through HSV. Because this state lives in fields, concurrent calls on one
 * instance share it.
 */
package com.evtedex.commonlib.utils;

import android.graphics.Color;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ColorUtil{

    private int[] startColor, midColor, endColor;
    private float progress;

    private int[] toRgbArray(int color){
        int[] rgb = new int[3];
        int r = (0xff0000 & color) >> 16;
        int g = (0x00ff00 & color) >> 8;
        int b = (0x0000ff & color);
        rgb[0] = r;
        rgb[1] = g;
        rgb[2] = b;
        return rgb;
    }

    /**
     * Only a, b and p2 are used: the channel is (b - a) * 2 * p2 + a, scaled by 100/255; e.g. a =
     * 0, b = 200, p2 = 0.3 gives 120, then about 47.06.
     */
    private float interpolate(float a, float b, float p1, float p2) {
        return ((b - a) * p2 * 2 + a)/255*100;
    }

    /**
     * The segment is chosen from progress before v is added, so the first value always uses the
     * start-to-mid segment with p2 = 0. Channels are truncated to int and the HSV value is
     * tripled; HSVToColor pins out-of-range components.
     */
    private int colorAt(float v){
        float r;
        float g;
        float b;
        if(progress <= 0.5f){
            r = interpolate(startColor[0], midColor[0], v, progress);
            g = interpolate(startColor[1], midColor[1], v, progress);
            b = interpolate(startColor[2], midColor[2], v, progress);
        }else{
            r = interpolate(midColor[0], endColor[0], v, progress-0.5f);
            g = interpolate(midColor[1], endColor[1], v, progress-0.5f);
            b = interpolate(midColor[2], endColor[2], v, progress-0.5f);
        }
        progress += v;
        int color = Color.argb(255, new BigDecimal(r).intValue(),
                new BigDecimal(g).intValue(),
                new BigDecimal(b).intValue());
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 3;
        return Color.HSVToColor(hsv);
    }
    public List<Integer> getColorList(int startColor, int midColor, int endColor, List<Float> data){
        List<Integer> colorList = new ArrayList<>();
        if (data == null || data.size() == 0){
            return colorList;
        }
        this.startColor = toRgbArray(startColor);
        this.midColor = toRgbArray(midColor);
        this.endColor = toRgbArray(endColor);
        progress = 0;
        for (float v: data){
            colorList.add(colorAt(v));
        }
        return colorList;
    }
}
