/*
 * Callback contract through which a chart touch listener reports horizontal drag lengths in pixels
 * and pinch zooms by finger spacing.
 */
package com.telbenex.smart.interfaces;

/**********************************************************
 *  @describe: K线绘制触摸监听器接口类 
 *************************************************************/

public interface BBAEChartOnTouchInterface {
    void goLeftGetRightData(float moveLength);

    void goRightGetLeftData(float moveLength);

    void scaleChart(float newDist, float oldDist, float z);
}
