/*
 * Wraps a RangeBar with three PopView labels inflated from a layout and keeps them in step with
 * the thumbs. RangeBar calls rangeLocationChanged after every draw, which centres the middle label
 * between the thumbs and refreshes all three texts from the bar's percentages; the two outer
 * labels are placed once, below the bar ends. When a drag ends RangeBar calls submit, which
 * forwards the three percentages to InterfacePercent. With setScrollingUpdate(true) they are also
 * sent on every redraw. No values arrive before setInterfacePercent has been called.
 */
package com.telbenex.smart.view.rangebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telbenex.smart.R;

public class CombRangeBar extends RelativeLayout implements RangeChangeLiseter {

    private PopView lowPop;
    private PopView middlePop;
    private PopView highPop;
    private RangeBar rangeBar;
    /**
     * Becomes true after the first placement of the outer labels; from then on onLayout no longer
     * lays out children, so the hand-set positions are kept and the middle label only moves
     * sideways.
     */
    private boolean laidOut = false;
    private InterfacePercent interfacePercent;
    private boolean scrollingUpdate = false;

    public void setInterfacePercent(InterfacePercent interfacePercent) {
        this.interfacePercent = interfacePercent;
    }

    public CombRangeBar(Context context) {
        super(context);
        initView(context);
    }

    public CombRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);


    }

    public CombRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 初始化view
     */
    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.comb_range_layout, this);

        lowPop = root.findViewById(R.id.low_pop);
        middlePop = root.findViewById(R.id.middle_pop);
        highPop = root.findViewById(R.id.high_pop);

        rangeBar = root.findViewById(R.id.comb_rangebar);

        lowPop.setParams(getResources().getString(R.string.low_range), "100%", true);
        middlePop.setParams(getResources().getString(R.string.midlle_range), "100%", false);
        highPop.setParams(getResources().getString(R.string.high_range), "100%", true);
        // Registering this view makes every RangeBar draw call back into rangeLocationChanged and
        // every finished gesture call submit.
        rangeBar.setRangeChangeLiseter(this);
    }

    /**
     * 将当前三段百分比回调给 InterfacePercent
     */
    private void notifyPercent() {
        int[] percents = getHundredPrecentTextNum();
        if (interfacePercent != null && percents.length >= 3) {
            interfacePercent.setvalue(percents[0],
                    percents[1], percents[2]);

        }
    }


    public int[] getHundredPrecentTextNum() {
        if (rangeBar != null) {
            return rangeBar.getHundredPrecntTextNum();
        }
        return null;
    }

    /**
     * Skipping the normal pass after the first placement stops a later layout from moving the
     * labels back to their inflated layout positions.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!laidOut)
            super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void rangeLocationChanged(int leftX, int rightX, final int bottomY) {
        int[] hundredNums = rangeBar.getHundredPrecntTextNum();

        // Midpoint between the thumb left edges plus half a thumb width: thumbs at 100 and 300
        // with 40-pixel thumbs give 220.
        int popX = (leftX + (rightX - leftX) / 2 + rangeBar.getmPointW() / 2);
        // While laidOut is false the label is placed with its bottom at bottomY minus its own
        // height; afterwards only its x changes. This view is passed as the bound for the right
        // edge.
        middlePop.setPopLocation(popX, bottomY -
                middlePop.getHeight(), rangeBar.getNumStr(hundredNums[1]), this, laidOut);
        lowPop.setRightText(rangeBar.getNumStr(hundredNums[0]));
        highPop.setRightText(rangeBar.getNumStr(hundredNums[2]));

        if (!laidOut) {
            // The low label starts at the bar's left margin and the high label ends at the right
            // margin; both tops sit half a thumb height below bottomY.
            lowPop.layout(rangeBar.getLeftMargin(), rangeBar
                            .getmPointH()/2 + bottomY, rangeBar.getLeftMargin() +
                            lowPop.getWidth(),
                    rangeBar.getmPointH()/2 + bottomY + lowPop.getHeight());

            highPop.layout((getWidth() - highPop.getWidth() -
                            rangeBar.getLeftMargin()),
                    rangeBar.getmPointH()/2 + bottomY,
                    getWidth() - rangeBar.getLeftMargin(),
                    bottomY + rangeBar.getmPointH()/2 + lowPop.getHeight());
            laidOut = true;
        }

        if (scrollingUpdate) {
            notifyPercent();
        }

    }

    public void setHundredPrecent(int slowRate, int middleRate, int highRate) {

        rangeBar.setHundredPercent(slowRate, middleRate, highRate);
    }


    public void setScrollingUpdate(boolean scroll) {
        scrollingUpdate = scroll;
    }


    @Override
    public void submit() {
        notifyPercent();
    }
}
