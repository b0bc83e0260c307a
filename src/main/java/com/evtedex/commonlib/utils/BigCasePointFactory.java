/*
 * Builds the chart marker model for corporate events on a K-line chart: each SymbolChangePoint
 * becomes a titled, colored Point with a localized description, and getPoint wraps these points
 * with the visible range, theme colors and text sizes. A lazily created singleton captures the
 * theme colors, the language ordering flag and the pixel text sizes once at construction. Later
 * theme or language changes therefore apply only after clear() drops the instance and getInstance
 * builds a new one.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.view.ThemeCompat;
import com.github.mikephil.chartings.data.BigCasePoint;
import com.github.mikephil.chartings.data.SymbolChangePoint;

import java.util.ArrayList;
import java.util.List;

public class BigCasePointFactory {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BigCasePointFactory mBigCasePointFactory;
    private Context mContext;
    private boolean isSpCodeLatin;
    private int mMinorColor;
    private int mMajorColor;
    private int mSmallTextSize;
    private int mLargeTextSize;

    /**
     * Colors come from the light or dark palette according to ThemeCompat.isWhite, and 8 dp and 10
     * dp are converted to pixels for the small and large text sizes.
     */
    private BigCasePointFactory(){
        mContext = BbEnv.getApplication();
        isSpCodeLatin = LanguageManager.getIns().isSpCodeLatin();
        if (ThemeCompat.isWhite()) {
            mMajorColor = mContext.getResources().getColor(R.color.SC18);
            mMinorColor = mContext.getResources().getColor(R.color.SC4);
        } else {
            mMajorColor = mContext.getResources().getColor(R.color.SC16);
            mMinorColor = mContext.getResources().getColor(R.color.SC1);
        }
        mSmallTextSize = (int) DensityUtil.dip2px(BbEnv.getApplication(),8);
        mLargeTextSize = (int) DensityUtil.dip2px(BbEnv.getApplication(),10);
    }

    public static BigCasePointFactory getInstance(){
        if(mBigCasePointFactory == null){
            synchronized (BigCasePointFactory.class){
                if(mBigCasePointFactory == null){
                    mBigCasePointFactory = new BigCasePointFactory();
                }
            }
        }
        return mBigCasePointFactory;
    }
    public void clear() {
        mBigCasePointFactory = null;
    }

    public BigCasePoint.Point getInnerPoint(SymbolChangePoint symbolChangePoint) {
        String title;
        String describe;
        int pointColor;

        StringBuilder sb = new StringBuilder();
        switch (symbolChangePoint.type) {
            // share split
            case 4:
                title = mContext.getString(R.string.comm_k_line_chai);
                // pointColor holds a color resource id, which becomes a color value only when the
                // Point is built.
                pointColor = R.color.SC10;
                // A rate such as "1:10" is split at the colon, and Latin-language strings receive
                // the two parts swapped, 10 then 1, before the effective date. A rate without a
                // colon leaves the description empty.
                if(symbolChangePoint.rate.contains(":")){
                    String[] rate = symbolChangePoint.rate.split(":");
                    if(rate.length>=2){
                        if (isSpCodeLatin){
                            sb.append(String.format(mContext.getString(R.string.comm_k_line_share_split),rate[1],rate[0],symbolChangePoint.effDate));
                        }else {
                            sb.append(String.format(mContext.getString(R.string.comm_k_line_share_split),rate[0],rate[1],symbolChangePoint.effDate));
                        }
                    }
                }
                break;
            // reverse split
            case 5:
                title = mContext.getString(R.string.comm_k_line_he);
                pointColor = R.color.SC25;
                if(symbolChangePoint.rate.contains(":")){
                    String[] rate = symbolChangePoint.rate.split(":");
                    if(rate.length>=2){
                        if (isSpCodeLatin){
                            sb.append(String.format(mContext.getString(R.string.comm_k_line_reversesplit),rate[1],rate[0],symbolChangePoint.effDate));
                        }else {
                            sb.append(String.format(mContext.getString(R.string.comm_k_line_reversesplit),rate[0],rate[1],symbolChangePoint.effDate));
                        }
                    }
                }
                break;
            // dividend
            case 6:
                title = mContext.getString(R.string.comm_k_line_hong);
                pointColor = R.color.SC8;
                if (isSpCodeLatin){
                    // For Latin languages the dividend string takes its arguments in a different
                    // order, with the date first.
                    sb.append(String.format(mContext.getString(R.string.comm_k_line_dividend),symbolChangePoint.effDate,symbolChangePoint.dividend,symbolChangePoint.currencyId));
                }else {
                    sb.append(String.format(mContext.getString(R.string.comm_k_line_dividend),symbolChangePoint.dividend,symbolChangePoint.currencyId,symbolChangePoint.effDate));
                }
                break;
            // earnings
            case 7:
                title = mContext.getString(R.string.comm_k_line_cai);
                pointColor = R.color.SC13;
                String effDate = String.format(mContext.getString(R.string.comm_k_line_earnings), symbolChangePoint.effDate);
                sb.append(effDate);
                final int time = symbolChangePoint.time;
                // A time of 1 or 2 appends one of two attention notes after the date; any other
                // value adds nothing.
                if (time == 1) {
                    sb.append(" ").append(mContext.getString(R.string.detail_plate_pq_attention));
                } else if (time == 2) {
                    sb.append(" ").append(mContext.getString(R.string.detail_plate_ph_attention));
                }
                break;
            // Unknown types reuse the split title and color and get an empty description.
            default:
                title = mContext.getString(R.string.comm_k_line_chai);
                pointColor = R.color.SC10;
                break;
        }
        describe = sb.toString();

        // The point's text size is twice the small text size.
        return new BigCasePoint.Point(title, describe, mContext.getResources().getColor(pointColor),mSmallTextSize*2);
    }

    /**
     * kLineRange must hold at least two values, and its first two are passed as the range; the
     * points keep the order of dataList.
     */
    public BigCasePoint getPoint(List<SymbolChangePoint> dataList, float[] kLineRange) {
        List<BigCasePoint.Point> points = new ArrayList<>();
        for (SymbolChangePoint symbolChangePoint : dataList) {
            points.add(getInnerPoint(symbolChangePoint));
        }
        return new BigCasePoint(kLineRange[0], kLineRange[1],points, mMinorColor, mMajorColor,mSmallTextSize,mLargeTextSize);
    }
}
