/*
 * Shows a drop-down popup of four sort choices, and the selected state exists only as the text
 * colors of those views. The constructor must inflate the layout first, then bind the click
 * handlers and capture the normal and selected colors from how the layout first draws two of the
 * items. Clicking an item that already shows the selected color clears the sort to 0, and clicking
 * any other item selects it. setSelectItem recolors all four items and then onSelectSort closes
 * the window. The expiry-date choice is shown only when the caller passes "option" or "strategy".
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PositionSortPop extends BasePopupWindow {

    private TextView todayPnlView;
    private TextView positionPnlView;
    private TextView expDateView;
    private TextView marketValueView;
    /**
     * Both are read from the layout's initial styling in captureColors. Every selection test
     * compares a view's current text color against selectedColor.
     */
    private int normalColor;
    private int selectedColor;

    public PositionSortPop(Context context) {
        super(context);
        // initView assigns the four view fields that the next two calls dereference, so it has to
        // come first.
        initView();
        bindClickListeners();
        captureColors();
        // Together with the non-null background set below, outside touches let the window close
        // when the user taps outside it.
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置pop窗体背景
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    private void captureColors() {
        // The layout draws the today item in the normal color and the position item in the
        // selected one. After both are copied, the other three are set to normal so no item looks
        // selected at the start.
        normalColor = todayPnlView.getCurrentTextColor();
        selectedColor = positionPnlView.getCurrentTextColor();
        positionPnlView.setTextColor(normalColor);
        expDateView.setTextColor(normalColor);
        marketValueView.setTextColor(normalColor);
    }

    // 排序项：0 默认，1 今日盈亏，2 持仓盈亏，3 到期日，4 市值
    private void bindClickListeners() {
        todayPnlView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The item's color acts as its selected flag, so clicking the active item again
                // resets the sort to 0. If the layout draws both sampled items in one color, every
                // color matches and every click resets to 0.
                if (todayPnlView.getCurrentTextColor() == selectedColor) {
                    setSelectItem(0);
                } else {
                    setSelectItem(1);
                }
                // Click tracking runs after the selection change and the dismissal it triggers.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        positionPnlView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (positionPnlView.getCurrentTextColor() == selectedColor) {
                    setSelectItem(0);
                } else {
                    setSelectItem(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        expDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (expDateView.getCurrentTextColor() == selectedColor) {
                    setSelectItem(0);
                } else {
                    setSelectItem(3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        marketValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (marketValueView.getCurrentTextColor() == selectedColor) {
                    setSelectItem(0);
                } else {
                    setSelectItem(4);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        // Inflated with no parent, so the root's XML size is not applied; the popup's size comes
        // from the constructor's WRAP_CONTENT calls.
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.pop_position_sort, null);
        todayPnlView = mMenuView.findViewById(R.id.tv_today_pnl);
        positionPnlView = mMenuView.findViewById(R.id.tv_position_pnl);
        expDateView = mMenuView.findViewById(R.id.tv_exp_date);
        marketValueView = mMenuView.findViewById(R.id.tv_market_value);
        //设置弹窗的内容View
        setContentView(mMenuView);
    }

    /**
     * Receives the chosen sort code, 0 to 4, after the colors change; here it only closes the
     * popup.
     */
    public void onSelectSort(int type) {
        dismiss();
    }

    /**
     * Any value other than 1 to 4, including 0 and negatives, falls through to the last branch and
     * leaves all four items in the normal color.
     */
    public void setSelectItem(int item) {
        if (item == 1) {
            todayPnlView.setTextColor(selectedColor);
            positionPnlView.setTextColor(normalColor);
            expDateView.setTextColor(normalColor);
            marketValueView.setTextColor(normalColor);
        } else if (item == 2) {
            positionPnlView.setTextColor(selectedColor);
            expDateView.setTextColor(normalColor);
            todayPnlView.setTextColor(normalColor);
            marketValueView.setTextColor(normalColor);
        } else if (item == 3) {
            positionPnlView.setTextColor(normalColor);
            todayPnlView.setTextColor(normalColor);
            marketValueView.setTextColor(normalColor);
            expDateView.setTextColor(selectedColor);
        } else if (item == 4) {
            positionPnlView.setTextColor(normalColor);
            todayPnlView.setTextColor(normalColor);
            marketValueView.setTextColor(selectedColor);
            expDateView.setTextColor(normalColor);
        } else {
            positionPnlView.setTextColor(normalColor);
            todayPnlView.setTextColor(normalColor);
            expDateView.setTextColor(normalColor);
            marketValueView.setTextColor(normalColor);
        }
        // Every path ends here, so any call, including one made before the popup is shown, ends in
        // dismiss().
        onSelectSort(item);
    }

    public void showAsDropDown(View anchor, int xpos, int ypos, String from) {
        // Calling equals on the literal means a null from simply hides the expiry item. Visibility
        // is updated even when the call below only closes an already open popup.
        if ("option".equals(from) || "strategy".equals(from)) {
            expDateView.setVisibility(View.VISIBLE);
        } else {
            expDateView.setVisibility(View.GONE);
        }
        showAsDropDown(anchor,xpos,ypos);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Acts as a toggle: a second call while the popup is open closes it and does not reopen it
        // at the new position.
        if(isShowing()){
            dismiss();
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
