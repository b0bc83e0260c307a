/*
 * Popup at screen width that shows a theoretical price, a theoretical previous close and a fixed
 * tip text; all views are inflated and set up in the constructor. Callers fill in the two prices
 * through the setters. The id field is a tag that the caller sets and reads back, and nothing else
 * here uses it.
 */
package com.evtedex.commonlib.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;

import java.math.BigDecimal;

public class TheoPricePopupWindow extends BasePopupWindow {

    private TextView theoPriceView;
    private TextView theoPreClosePriceView;

    private int id;
    private TextView tipView;

    public TheoPricePopupWindow(Activity activity) {
        super(activity);
        // setTheoPreClosePrice reads its label string from this activity.
        this.activity = activity;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popu_window_theo_price, null);
        theoPriceView = contentView.findViewById(R.id.tv_theo_price);
        theoPreClosePriceView = contentView.findViewById(R.id.tv_theo_pro_close_price);
        tipView = contentView.findViewById(R.id.tv_tip);

        setContentView(contentView);
        setWidth(SCREEN_WIDTH);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOnDismissListener(new BasePopupWindow.poponDismissListener());

        tipView.setText(R.string.TPriceDescrip);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTheoPreClosePrice(BigDecimal price) {
        // Builds the label, a colon and a space, followed by the formatter's plain string.
        theoPreClosePriceView.setText(String.format("%s: %s", activity.getString(R.string.str_t_preclose), BBEnvHelper.decimalFormatter(price).plainString()));
    }

    public void setTheoPrice(String price) {
        theoPriceView.setText(price);
    }

    public void setTheoPrice(BigDecimal price) {
        // Prefixes a literal T to the formatter's split result and then passes it to the String
        // overload.
        setTheoPrice(String.format("T%s", BBEnvHelper.decimalFormatter(price).split().getResult()));
    }
}
