/*
 * Row view showing an asset's name, symbol, and a before and after percentage. The constructor
 * stores the values and calls initview, which inflates R.layout.exchangeview without a parent,
 * binds the four TextViews, fills them and adds the inflated view as a child. updateData later
 * overwrites the stored values and refreshes the same TextViews. The only constructor takes a
 * Context plus values, so the view cannot be inflated from XML.
 */
package com.telbenex.smart.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

/**
 * @description: 首次建仓component
 * *********************************************************
 */

public class ExchangeView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View view;
    private TextView nameView, beforeView, afterView, symbol;
    private String nameText, symbolText;
    private BigDecimal beforePercent, afterPercent;

    public ExchangeView(Context context, String nameText, BigDecimal beforePercent, BigDecimal afterPercent, String symbolText) {
        super(context);
        this.context = context;
        this.nameText = nameText;
        this.beforePercent = beforePercent;
        this.afterPercent = afterPercent;
        this.symbolText = symbolText;
        initview();
    }

    /**
     * 加载文件并注册控件
     */

    public void initview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null parent drops the XML root's layout params, so addView gives it
        // this RelativeLayout's default params.
        view = LayoutInflater.from(context).inflate(R.layout.exchangeview, null);
        nameView = view.findViewById(R.id.name);
        beforeView = view.findViewById(R.id.before);
        afterView = view.findViewById(R.id.after);
        symbol = view.findViewById(R.id.symbol);
        nameView.setText(nameText);
        // Concatenation uses BigDecimal.toString, so 12.50 shows as 12.50% with its scale kept,
        // very small or large values may appear in exponent form, and null shows as null%.
        beforeView.setText(beforePercent + "%");
        afterView.setText(afterPercent + "%");
        symbol.setText(symbolText);


        addView(view);

    }

    /**
     * Reuses the TextViews bound in initview instead of inflating again, so it can be called
     * repeatedly.
     */
    public void updateData(String nameText, BigDecimal beforePercent, BigDecimal afterPercent, String symbolText) {
        if (PatchProxy.proxy(new Object[]{nameText, beforePercent, afterPercent, symbolText}, this, changeQuickRedirect, false, 1030, new Class[]{String.class, BigDecimal.class, BigDecimal.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.nameText=nameText;
        this.beforePercent=beforePercent;
        this.afterPercent=afterPercent;
        this.symbolText=symbolText;
        nameView.setText(nameText);
        beforeView.setText(beforePercent + "%");
        afterView.setText(afterPercent + "%");
        symbol.setText(symbolText);

    }

}
