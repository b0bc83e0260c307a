/*
 * Strategy interface through which PieView hands off ring geometry, the gap and cap angles for
 * each entry, and stroke setup.
 */
package com.evtedex.chart.pie.style;

import android.graphics.Paint;

import com.evtedex.chart.pie.PieView;

/**
 * calcEntryAngle should equal head plus tail, because PieView subtracts it from 360 but advances
 * each arc by head and tail separately.
 */
public interface IPieStyle {

    /**
     * 获取默认分隔符宽度
     */
    float getDivideAngleDefault();

    /**
     * 获取默认Entry绘制厚度
     */
    float getStrokeWidthDefault();

    /**
     * 默认放大倍数
     */
    float getExpansionFactorDefault();

    /**
     * 高亮时区域需要偏移的值
     */
    float getHighlightCompressOffset(PieView.Config config);

    /**
     * 偏移起始角度
     */
    float getDrawStartAngle();

    /**
     * 计算宽高
     */
    void calcViewport(PieView.Config config);

    /**
     * 计算Entry额外占用的角度，包含 首部弧度偏移 尾部弧度偏移
     */
    float calcEntryAngle(PieView.Config config, PieView.Entry entry);

    /**
     * 计算头部弧度偏移
     */
    float calcHeadAngle(PieView.Config config, PieView.Entry entry);

    /**
     * 计算尾部弧度偏移
     */
    float calcTailAngle(PieView.Config config, PieView.Entry entry);

    /**
     * 高亮区域之下的Paint配置
     */
    void prepareBelowPaint(Paint paint, PieView.Config config);

    /**
     * Entry的Paint配置
     */
    void prepareEntryPaint(Paint paint, PieView.Config config, boolean highlighted);
}
