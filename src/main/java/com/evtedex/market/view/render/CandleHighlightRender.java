/*
 * Shows the crosshair info panel and the moving-average header for a candle chart. On each values
 * pass, every highlight is mapped to the candle at its x index in the first candle data set. That
 * candle feeds the MA header and the info view, the touch marker is drawn with the price at the
 * finger's y, and the panel is moved to the side away from the finger. The inflated layout holding
 * these views is then measured to the canvas size and drawn onto the canvas on every pass. When
 * nothing is highlighted, the MA header falls back to the candle at the highest visible x index.
 */
package com.evtedex.market.view.render;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.market.R;
import com.evtedex.market.view.ChartCandleView;
import com.evtedex.market.view.ChartMaTopLay;
import com.evtedex.market.view.ChartSwitcher;
import com.evtedex.market.view.IMaView;
import com.github.mikephil.chartings.charts.Chart;
import com.github.mikephil.chartings.charts.CombinedChart;
import com.github.mikephil.chartings.data.CandleDataSet;
import com.github.mikephil.chartings.data.CandleEntry;
import com.github.mikephil.chartings.data.ChartData;
import com.github.mikephil.chartings.data.Entry;
import com.github.mikephil.chartings.highlight.Highlight;
import com.github.mikephil.chartings.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.chartings.interfaces.datasets.IDataSet;

/**
 * K线手指触摸高亮渲染
 */
public class CandleHighlightRender extends BaseHighlightRender {

    /**
     * Passed to the info view when an entry carries a GlobalQuote.
     */
    protected int mSymbolType;
    protected ChartCandleView mEntryInfoView;
    protected TextView mPriceView;
    protected IMaView mMaView;

    /**
     * Inflated without a parent and drawn by hand in drawValues, not through a window.
     */
    private RelativeLayout container;

    //呼吸点相关
    protected float mInfoPaddingX; //内容距离屏幕两边
    protected float mMaMarginLeft; //均线view左边距离
    protected float mInfoPaddingY;

    /**
     * Added to the info panel's y in both placement branches.
     */
    private final int statusBarHeight;

    public CandleHighlightRender(CombinedChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());

        container = (RelativeLayout) LayoutInflater.from(chart.getContext()).inflate(R.layout.chart_candle_layout, null, false);
        mEntryInfoView = container.findViewById(R.id.chartpositionview);
        mPriceView = container.findViewById(R.id.price);
        // The first two colours swap between SC9 and SC8 depending on the "isRed" flag; the third
        // follows the theme.
        mEntryInfoView.setPositionColorId(
                CommonUtility.ifOrBySp("isRed", R.color.SC9, R.color.SC8),
                CommonUtility.ifOrBySp("isRed", R.color.SC8, R.color.SC9),
                ThemeCompat.resources(R.color.SC6, R.color.SC3));

        //呼吸点相关
        mCircleRadius = DensityUtil.dip2px(chart.getContext(), 3);
        mCircleOuterRadius = DensityUtil.dip2px(chart.getContext(), 8);
        mPricePadding = DensityUtil.dip2px(chart.getContext(), 8F);
        mInfoPaddingX = DensityUtil.dip2px(chart.getContext(), 3f);
        mMaMarginLeft = DensityUtil.dip2px(BbEnv.getApplication(), 5f);
        mInfoPaddingX = DensityUtil.dip2px(chart.getContext(), 3f);
        mInfoPaddingY = DensityUtil.dip2px(chart.getContext(), 3f);
        statusBarHeight = DeviceUtil.getStatusBarHeight(container.getContext());
    }

    /**
     * 设置信息布局位置
     *
     * @param c            画板
     * @param high         高亮点
     * @param touchPoint   数据点在屏幕上的位置  只用到x轴
     * @param highLightPos 触摸点对应的数值  只用到y轴
     */
    private void positionInfoView(Canvas c, Highlight high, float[] touchPoint, float[] highLightPos) {
        // Does nothing without a transformer. The x comes from the candle's pixel position, while
        // the y and the price label come from the finger.
        if (null != getTransformer()) {
            //赋值呼吸点
            float x = touchPoint[0];
            float drawY = high.getDrawY();//获取屏幕y点

            // The label shows the value under the finger's y, not the candle's price.
            String valuesByTouchPointY = f2s(highLightPos[1]);//获取值点

            drawTouch(c, x, drawY, valuesByTouchPointY);
            //赋值 position 浮窗位置
            if (x > (getWidth() * 0.5f)) { //开始判断文字的位置
                mEntryInfoView.setX(mInfoPaddingX);
            } else { //开始判断文字的位置
                mEntryInfoView.setX(mViewPortHandler.contentRight() - mInfoPaddingX - mEntryInfoView.getWidth());
            }
            // When padding plus panel height exceeds the content bottom, the panel is aligned to
            // the bottom instead of the top.
            if ((mInfoPaddingX + mEntryInfoView.getHeight()) > mViewPortHandler.contentBottom()) {
                //太高时贴底显示，并加上状态栏高度偏移
                mEntryInfoView.setY(mViewPortHandler.contentBottom() - mEntryInfoView.getHeight() + statusBarHeight);
            } else {
                //顶部加上状态栏高度偏移
                mEntryInfoView.setY(mInfoPaddingY + statusBarHeight);
            }
        }
    }

    /**
     * Content width, not the view's full width.
     */
    protected float getWidth() {
        return mViewPortHandler.contentWidth();
    }

    private DataAdapter dataAdapter;

    /**
     * Stores the symbol type and MA view and passes market and switcher to the view. It returns
     * this so calls can be chained.
     */
    public CandleHighlightRender init(String market, final ChartSwitcher chartSwitcher, ChartMaTopLay topView, int type) {
        this.mSymbolType = type;
        this.mMaView = topView;
        if (topView != null) {
            topView.setParams(market, chartSwitcher);
        }
        return this;
    }


    /**
     * When set, it takes precedence over the GlobalQuote path for filling the info view.
     */
    public interface DataAdapter {
        ChartCandleView.Builder getDate(CandleEntry e);
    }

    public CandleHighlightRender setDataAdapter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        return this;
    }


    @Override
    public void drawData(Canvas c) {
        // Outside highlight mode, the MA header shows the latest visible candle.
        super.drawData(c);
        if (!isHighlight) {
            setMaData(null);
        }
    } // end drawData()

    @Override
    public void drawValues(Canvas c) {
        super.drawValues(c);
        Chart chart = mChart.get();
        if (chart instanceof CombinedChart) {
            Highlight[] highlights = chart.getHighlighted();
            ChartData candleData = ((CombinedChart) chart).getCandleData();
            if ((candleData != null)) {
                IDataSet dataSet = (ICandleDataSet) candleData.getDataSetByIndex(0);
                if (dataSet instanceof CandleDataSet && dataSet.isVisible()) {
                    if (highlights != null) {
                        for (Highlight high : highlights) {
                            float x = fixXIndex(high.getXIndex());
                            // The entry is looked up at the index from fixXIndex, truncated to
                            // int.
                            CandleEntry candleEntry = ((CandleDataSet) dataSet).getEntryForIndex((int) x);
                            setMaData(candleEntry);
                            float[] touchYPoint = getValuesByTouchPoint(getTransformer(), high.getDrawX(), high.getDrawY());//获取值点触摸位置点
                            //绘制的呼吸点
                            float[] circlePoint = getTouchPointByValues(getTransformer(), x, candleEntry.getVal());//获取呼吸点值

                            if (null != dataAdapter) {
                                mEntryInfoView.setData(dataAdapter.getDate(candleEntry));
                            } else if (candleEntry.getData() instanceof GlobalQuote) {
                                mEntryInfoView.setData((GlobalQuote) candleEntry.getData(), mSymbolType);
                            }

                            positionInfoView(c, high, circlePoint, touchYPoint);

                        } // end highlights for

                        // Runs whenever the highlight array is non-null, even when it is empty.
                        hideMainView(false);
                    } // end if highlights != null
                } // end if dataSet model
            }
        }

        //无论是否有高亮都绘制信息布局
        container.measure(View.MeasureSpec.makeMeasureSpec(c.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(c.getHeight(), View.MeasureSpec.EXACTLY));
        container.layout(0, 0, c.getWidth(), c.getHeight());
        container.draw(c);
    }


    public CandleHighlightRender setTopView(IMaView topView) {
        mMaView = topView;
        return this;
    }

    /**
     * A null entry falls back to the candle at the highest visible x index. Nothing happens when
     * the MA view or chart is missing or no entry is found.
     */
    public void setMaData(Entry e) {
        if (mMaView != null && getCombinedChart() != null) {
            if (e == null) {
                if (getCandleDataSet() != null) {
                    int index = getCombinedChart().getHighestVisibleXIndex();
                    e = getCandleDataSet().getEntryForXIndex(index);
                }
            }
            if (e != null) {
                mMaView.setData(e);
                mMaView.setX(mMaMarginLeft);
            }
        }
    }

    @Override
    public void reset() {
        setMaData(null);
        hideMainView(true);
    }

    public void hideMainView(boolean isHide) {
        mEntryInfoView.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
    }
}
