/*
 * Bottom popup that summarises an order: quantity, symbol, type, time, price, stop price, total
 * and estimated commission. The constructor stores the values, finds the views in initId, fills
 * them in fillViews, and only then attaches the finish button, whose tap calls close on the
 * hosting PreviewActivity. fillViews picks which price rows to show by matching orderType against
 * orderTypes.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.activity.PreviewActivity;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.BasePopupWindow;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

public class CommissionWindow extends BasePopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View popupView;
    private TextView orderAmountText;
    private TextView orderPriceText;
    private TextView orderCodeText;
    private TextView buyNumberText;
    private TextView typeText;
    private TextView tv_time;
    private String symbol;
    private TextView totalPriceText;
    private TextView commissionText;
    private TextView stopPriceText;
    private AccountButton orderButton;
    private RelativeLayout stopPriceLayout;
    private RelativeLayout priceLayout;
    private PreviewActivity activity;
    private int flag;
    private Context mContext;
    private String price;
    private int num;
    private double total;
    private double expectedCommission;
    private String type;
    private TextView totalText;
    private String orderType;
    private String time;
    private String stopPriceValue;
    /**
     * Compared in fillViews by index: 0 limit, 1 market, 2 stop; any other string is shown with
     * both price rows.
     */
    private String[] orderTypes = {"LIMIT", "MARKET", "STOP", "STOP_LIMIT"};

    public CommissionWindow(PreviewActivity activity, Context context, int flag, int num, String price, String symbol,
                            double total, double expectedCommission, String type, String orderType, String time, String stopPriceValue) {
        super(context);
        popupView = LayoutInflater.from(activity).inflate(R.layout.submit_buy, null);
        this.activity = activity;
        mContext = context;
        this.num = num;
        // price must be a numeric string, since new BigDecimal throws NumberFormatException
        // otherwise; the stored value is the ToDecimalOnly2 text, which fillViews parses again.
        this.price = BigDecimalUtility.ToDecimalOnly2(new BigDecimal(price));
        this.flag = flag;
        this.symbol = symbol;
        this.total = total;
        this.expectedCommission = expectedCommission;
        this.type = type;
        this.orderType = orderType;
        this.time = time;
        this.stopPriceValue = stopPriceValue;
        // initId must run first so that fillViews and the click listener below find non-null
        // views.
        initId();
        fillViews();
        orderButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4015, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The finish button's only action is handing control back to the activity through
                // its close method.
                CommissionWindow.this.activity.close();
            }
        });
        setContentView(popupView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fixed height of 620dp converted to pixels for this device, while the width spans the
        // parent.
        setHeight(DeviceUtil.dip2px(620.0F, context));
        // Focusable so the popup takes input focus while shown.
        setFocusable(true);
        setAnimationStyle(R.style.bottomDialog);
    }


    private void initId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout layout = popupView.findViewById(R.id.bg_layout);
        priceLayout = popupView.findViewById(R.id.rel_price);
        stopPriceLayout = popupView.findViewById(R.id.rel_stopprice);
        buyNumberText = popupView.findViewById(R.id.tv_buyin_number);
        orderAmountText = popupView.findViewById(R.id.orderAmount);
        orderPriceText = popupView.findViewById(R.id.orderPrice);
        totalPriceText = popupView.findViewById(R.id.totalPrice);
        commissionText = popupView.findViewById(R.id.yong);
        orderCodeText = popupView.findViewById(R.id.tv_orderCode);
        typeText = popupView.findViewById(R.id.type);
        tv_time = popupView.findViewById(R.id.time);
        totalText = popupView.findViewById(R.id.tv_trade_totle);
        stopPriceText = popupView.findViewById(R.id.stopPrice);
        orderButton = popupView.findViewById(R.id.order_button);
        // Background follows the isWhiteStyle preference, read each time a window is built.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            layout.setBackgroundResource(R.drawable.submit_bg_white);
        } else {
            layout.setBackgroundResource(R.drawable.submit_bg);
        }
    }


    private void fillViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // flag 1 uses the buynumbers label and 2 uses outnumbers; any other value keeps the
        // layout's own label text.
        if (flag == 1) {
            buyNumberText.setText(R.string.buynumbers);
        } else if (flag == 2) {
            buyNumberText.setText(R.string.outnumbers);
        }
        orderButton.setButtonText(mContext.getResources().getString(R.string.finish));
        // num is shown as an integer followed by the unit text getShares returns for that count.
        orderAmountText.setText(num + " " + BigDecimalUtility.getShares(mContext, new BigDecimal(num)));
        // Default price text; the limit and final branches below overwrite it, and the other
        // branches hide its row.
        orderPriceText.setText(String.valueOf("$" + BigDecimalUtility.ToDecimal2(price)));
        // new BigDecimal(double) takes the double's exact binary value, e.g. 0.1 becomes
        // 0.1000000000000000055511151231257827..., so the digits shown depend on how ToDecimal2
        // trims it.
        totalPriceText.setText(String.valueOf("$" + BigDecimalUtility.ToDecimal2(new BigDecimal(total))));
        commissionText.setText(String.valueOf("$" + BigDecimalUtility.ToDecimal2(new BigDecimal(expectedCommission))));
        orderCodeText.setText(symbol);
        typeText.setText(type);
        tv_time.setText(time);
        // Default total label; the market and stop branches switch it to account2expect.
        totalText.setText(R.string.account2);
        // orderType must be non-null since equals is called on it; e.g. MARKET hides both price
        // rows, while STOP shows only the stop row.
        if (orderType.equals(orderTypes[1])) {//市价
            stopPriceLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            totalText.setText(R.string.account2expect);
        } else if (orderType.equals(orderTypes[0])) {//限价
            priceLayout.setVisibility(View.VISIBLE);
            stopPriceLayout.setVisibility(View.GONE);
            orderPriceText.setText(String.valueOf("$" + BigDecimalUtility.ToDecimal2(new BigDecimal(price))));
        } else if (orderType.equals(orderTypes[2])) {//止损
            stopPriceLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            stopPriceText.setText(String.valueOf("$" + BigDecimalUtility.ToDecimal2(new BigDecimal(stopPriceValue))));
            totalText.setText(R.string.account2expect);
        } else {//止损限价
            stopPriceLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            orderPriceText.setText(String.valueOf("$" + BigDecimalUtility.ToDecimal2(new BigDecimal(price))));
            stopPriceText.setText(String.valueOf("$" + BigDecimalUtility.ToDecimal2(new BigDecimal(stopPriceValue))));
        }

    }

}
