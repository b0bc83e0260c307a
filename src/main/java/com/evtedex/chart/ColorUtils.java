/*
 * Returns '#RRGGBB' color strings for a given number of series. For up to eight colors, getColors
 * copies the head of a fixed palette picked by the count. Above eight, interpolateColors spreads
 * linear RGB blends between the five gradientColors anchors. interpolateColor computes each blend.
 */
package com.evtedex.chart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorUtils {
    /**
     * Eight-color palette; its length is the threshold above which getColors switches to
     * interpolation.
     */
    private static final String[] defaultColors = {
            "#3889FE",  // 蓝色
            "#9775E4",  // 紫色
            "#FF5353",  // 红色
            "#FF783C",  // 橙色
            "#FFA81E",  // 暖色
            "#F3C717",  // 黄色
            "#64DEE3",  // 青色
            "#00B07C"   // 绿色
    };

    private static final String[] gradientColors = {
            "#3889FE",  // 蓝色
            "#FF5353",  // 红色
            "#FFA81E",  // 暖色
            "#64DEE3",  // 青色
            "#00B07C"   // 绿色
    };

    private static final String[] twoColors = {
            "#3889FE",  // 蓝色
            "#64DEE3",  // 青色
    };

    private static final String[] threeColors = {
            "#3889FE",  // 蓝色
            "#F3C717",  // 黄色
            "#64DEE3",  // 青色
    };

    private static final String[] fourColors = {
            "#3889FE",  // 蓝色
            "#FF5353",  // 红色
            "#F3C717",  // 黄色
            "#64DEE3",  // 青色
    };

    private static final String[] fiveColors = {
            "#3889FE",  // 蓝色
            "#FF5353",  // 红色
            "#F3C717",  // 黄色
            "#64DEE3",  // 青色
            "#00B07C"   // 绿色
    };

    private static final String[] sixColors = {
            "#3889FE",  // 蓝色
            "#9775E4",  // 紫色
            "#FF5353",  // 红色
            "#F3C717",  // 黄色
            "#64DEE3",  // 青色
            "#00B07C"   // 绿色
    };

    private static final String[] sevenColors = {
            "#3889FE",  // 蓝色
            "#9775E4",  // 紫色
            "#FF5353",  // 红色
            "#FFA81E",  // 暖色
            "#F3C717",  // 黄色
            "#64DEE3",  // 青色
            "#00B07C"   // 绿色
    };

    /**
     * 在颜色数组中间进行颜色数组的添值
     * @param count 颜色数量
     * @return 颜色数组
     */
    private static String[] interpolateColors(String[] colors, int count) {
        List<String> interpolatedColors = new ArrayList<>();
        // Number of gaps between anchors; with the five gradient anchors this is 4.
        int steps = colors.length - 1;
        // Counts not above the anchor count just take the first count anchors unchanged.
        if (count <= colors.length) {
            String[] result = new String[count];
            System.arraycopy(colors, 0, result, 0, count);
            return result;
        }

        // Spreads count-1 colors across the gaps, and the first remainder gaps each get one extra.
        // Example: count 10 with 4 gaps gives totalSteps 9, step 2 and remainder 1, so the gaps
        // emit 3, 2, 2 and 2 colors; adding the closing anchor makes 10.
        int totalSteps = count - 1;
        int step = totalSteps / steps;
        int remainder = totalSteps % steps;

        for (int i = 0; i < steps; i++) {
            int currentSteps = step + (i < remainder ? 1 : 0);
            int startColor = Color.parseColor(colors[i]);
            int endColor = Color.parseColor(colors[i + 1]);

            for (int j = 0; j < currentSteps; j++) {
                // Fraction runs from 0 up to just below 1. Each gap therefore starts with its own
                // start anchor, and the end anchor is left to the next gap or to the final add.
                float fraction = (float) j / currentSteps;
                String interpolatedColor = interpolateColor(startColor, endColor, fraction);
                interpolatedColors.add(interpolatedColor);
            }
        }
        // Appends the last anchor, which no gap emits.
        interpolatedColors.add(colors[colors.length - 1]);
        return interpolatedColors.toArray(new String[0]);
    }

    private static String interpolateColor(int startColor, int endColor, float fraction) {
        int startRed = Color.red(startColor);
        int startGreen = Color.green(startColor);
        int startBlue = Color.blue(startColor);

        int endRed = Color.red(endColor);
        int endGreen = Color.green(endColor);
        int endBlue = Color.blue(endColor);

        // Linear blend per channel, truncated toward zero, with alpha dropped. Example: fraction
        // 0.5 between red 0x38 (56) and 0xFF (255) gives 56 + 199 * 0.5 = 155.5, truncated to 155.
        int red = (int) (startRed + (endRed - startRed) * fraction);
        int green = (int) (startGreen + (endGreen - startGreen) * fraction);
        int blue = (int) (startBlue + (endBlue - startBlue) * fraction);

        // Two uppercase hex digits per channel.
        return String.format("#%02X%02X%02X", red, green, blue);
    }

    public static String[] getColors(int count) {
        // More than eight colors switch to interpolation over gradientColors.
        if (count > defaultColors.length) {
            return interpolateColors(gradientColors, count);
        }
        String[] resultColors = new String[count];
        // Counts 0 to 2 take from twoColors; a negative count already fails at the array
        // allocation above.
        if (count <= 2) {
            System.arraycopy(twoColors, 0, resultColors, 0, count);
        } else if (count == 3) {
            System.arraycopy(threeColors, 0, resultColors, 0, count);
        } else if (count == 4) {
            System.arraycopy(fourColors, 0, resultColors, 0, count);
        } else if (count == 5) {
            System.arraycopy(fiveColors, 0, resultColors, 0, count);
        } else if (count == 6) {
            System.arraycopy(sixColors, 0, resultColors, 0, count);
        } else if (count == 7) {
            System.arraycopy(sevenColors, 0, resultColors, 0, count);
        } else {
            // Only a count of 8 reaches here, taking the full eight-color palette.
            System.arraycopy(defaultColors, 0, resultColors, 0, count);
        }
        return resultColors;
    }
}
