/*
 * Builds one row for a PortfolioAsset with a color swatch, description, percentage and symbol, and
 * makes the row open the market ETF detail screen for that symbol when tapped. The constructor
 * runs view setup, data binding and click wiring in that order, since the last two use the views
 * found by the first. Assets whose symbol is empty or the placeholder '----' get a hidden arrow
 * and no click handler.
 */
package com.telbenex.smart.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.smart.R;
import com.telbenex.smart.model.PortfolioAsset;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

public class SmartDetailItemView extends LinearLayout {
    private ImageView colorImage;
    private ImageView arrowImage;
    private TextView symbolText;
    private TextView itemName;
    private TextView averagePercent;
    private Context mContext;
    private PortfolioAsset asset;
    private int color;

    public SmartDetailItemView(Context context, PortfolioAsset asset, int color) {
        super(context);
        mContext = context;
        this.asset = asset;
        this.color = color;
        initView();
        initData();
        initAction();
    }

    private void initView() {
        // Inflated with no parent and then added as a child, so this LinearLayout wraps the item
        // layout's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_smart_detail, null);
        colorImage = view.findViewById(R.id.img_color);
        arrowImage = view.findViewById(R.id.imgArrow);
        itemName = view.findViewById(R.id.item_name);
        averagePercent = view.findViewById(R.id.itme_average);
        symbolText = view.findViewById(R.id.itme_symbol);
        // Symbol and name text shrink to fit their width, from a maximum size of 12 down to 6.
        AutofitHelper.create(symbolText).setMaxTextSize(12f).setMinTextSize(6f);
        AutofitHelper.create(itemName).setMaxTextSize(12f).setMinTextSize(6f);
        addView(view);
    }

    private void initData() {
        if (asset == null || TextUtils.isEmpty(asset.symbol) || "----".equals(asset.symbol)) {
            // INVISIBLE keeps the arrow's space, so the other parts of the row do not shift.
            arrowImage.setVisibility(INVISIBLE);
        }
        colorImage.setBackgroundColor(color);
        itemName.setText(asset.description);
        String percent = BigDecimalUtility.ToDecimal2(asset.percent) + "%";
        averagePercent.setText(percent);
        symbolText.setText(asset.symbol);
    }

    private void initAction() {
        // Assets without a real symbol are not clickable
        if (asset == null || TextUtils.isEmpty(asset.symbol) || "----".equals(asset.symbol)) {
            return;
        }
        // throttleFirst passes the first click and drops any others within the following second,
        // so a quick double tap opens the detail screen only once.
        RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<kotlin.Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                Map<String, Object> params = new HashMap<>();
                // The symbol is passed to the scheme dispatcher under the key 'i1'.
                params.put("i1", asset.symbol);
                SchemeDispatcher.sendScheme(mContext, params, SchemeDispatcher.MARTKET_ETFDETAIL);
            }
        });
    }
}
