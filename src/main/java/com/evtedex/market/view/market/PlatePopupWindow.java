/*
 * Wraps a PlateChartLay in a full-width, wrap-height, focusable popup with a transparent
 * background that also closes on outside touches. The chart layout gets the overnight flag when it
 * is created, and the symbol, colours and visibility are forwarded to it. Dismissing the popup
 * stops the chart's polling.
 */
package com.evtedex.market.view.market;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.StockPlateInfo;
import com.evtedex.commonlib.view.BasePopupWindow;

/**
 * 行业板块
 * 查看行业板块的分时图像
 */
public class PlatePopupWindow extends BasePopupWindow {

    private PlateChartLay chartLay;
    private CapitalSymbol symbol;
    /**
     * initContent reads this when it builds the chart, so it must be assigned before that call;
     * the one-argument constructor leaves it false.
     */
    private boolean overnight;

    public PlatePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        initContent(activity);
        initWindow();
    }

    private void initContent(Activity activity) {
        // Passing this popup lets a click on the chart's details plate dismiss it.
        chartLay = new PlateChartLay(activity, this, overnight);
        setContentView(chartLay);
    }

    private void initWindow() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full alpha with backgroundAlpha(1), then stops the chart's update
                // thread, subscriptions and queued messages so nothing keeps polling after the
                // popup closes.
                backgroundAlpha(1);
                chartLay.cancleAll();
            }
        });

    }

    public void setColors(int colorOne, int colorTwo, int colorThree) {
        chartLay.setColors(colorOne, colorTwo, colorThree);
    }

    public void setDetailsInfo(StockPlateInfo item, CapitalSymbol symbol) {
        this.symbol = symbol;
        chartLay.setDetailsInfo(item, symbol);
    }

    public void setVisableToUser(boolean isVisableToUser) {
        chartLay.setVisableToUser(isVisableToUser);
    }

    public void updateDetailsInfo(StockPlateInfo item) {
        // Ignored until setDetailsInfo has stored a symbol, since the stock type comes from that
        // symbol.
        if (symbol == null) {
            return;
        }
        chartLay.updateDetailsPlate(item, symbol.StockType);
    }

    public PlatePopupWindow(Activity activity, boolean overnight) {
        super(activity);
        this.overnight = overnight;
        this.activity = activity;
        initContent(activity);
        initWindow();
    }
}
