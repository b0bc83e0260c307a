/*
 * Builds one row of the new portfolio detail's asset list from a SmartNewPortfolioAsset. The
 * constructor inflates the row, fills in the icon, name, symbol and two percentages, then wires up
 * a click. Rows whose symbol is empty or "----" get a hidden arrow and no click handler. Other
 * rows send the MARTKET_ETFDETAIL scheme with the symbol, at most once per second. Each method
 * first offers the call to Robust's PatchProxy and skips its own body when a patch handles it.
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
import com.telbenex.smart.model.SmartNewPortfolioAsset;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.grantland.widget.AutofitHelper;

/**
 * 新版组合详情 资产占比 item
 */
public class SmartNewDetailItemView extends LinearLayout {
    /**
     * Views looked up in initView and written once by initData; none is reassigned afterwards.
     */
    private ImageView typeImage;
    private TextView nameText;
    private TextView percentText;
    private TextView newPercentText;
    private TextView symbolText;
    private ImageView arrowImage;

    private Context mContext;
    /**
     * Row data fixed at construction; initData, initAction and the click consumer all read it.
     */
    private SmartNewPortfolioAsset asset;
    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmartNewDetailItemView(Context context, SmartNewPortfolioAsset asset) {
        super(context);
        this.mContext = context;
        this.asset = asset;
        // initView must run first, because initData writes to the views it looks up and initAction
        // subscribes on this view.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null root drops the layout_ attributes of the row's root element, so
        // addView below gives it this LinearLayout's default layout parameters.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_smart_new_detail, null);
        typeImage = contentView.findViewById(R.id.itme_img);
        arrowImage = contentView.findViewById(R.id.imgArrow);
        nameText = contentView.findViewById(R.id.item_name);
        percentText = contentView.findViewById(R.id.itme_average);
        newPercentText = contentView.findViewById(R.id.itme_average_new);
        symbolText = contentView.findViewById(R.id.itme_symbl);

        // Each text shrinks from size 12 down to no smaller than 6, so long names and percentages
        // fit the row width.
        AutofitHelper.create(nameText).setMaxTextSize(12).setMinTextSize(6);
        AutofitHelper.create(percentText).setMaxTextSize(12).setMinTextSize(6);
        AutofitHelper.create(newPercentText).setMaxTextSize(12).setMinTextSize(6);

        addView(contentView);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1089, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Same symbol test as initAction, so the arrow shows only on rows that initAction makes
        // clickable.
        if (asset == null || TextUtils.isEmpty(asset.symbol) || "----".equals(asset.symbol)) {
            arrowImage.setVisibility(INVISIBLE);
        }
        typeImage.setImageResource(asset.typeImg);
        nameText.setText(asset.description);
        symbolText.setText(asset.symbol);

        // Both values pass through BigDecimalUtility.ToDecimal2 and get a literal percent sign
        // appended; the current and new percentages are shown side by side.
        String percentStr = BigDecimalUtility.ToDecimal2(asset.percent) + "%";
        String newPercentStr = BigDecimalUtility.ToDecimal2(asset.newpercentage) + "%";
        percentText.setText(percentStr);
        newPercentText.setText(newPercentStr);

    }

    private void initAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1090, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (asset == null || TextUtils.isEmpty(asset.symbol) || "----".equals(asset.symbol)) {
            return;
        }
        // throttleFirst lets the first click through and drops any others in the following second,
        // so a quick double tap dispatches the scheme once.
        RxView.clicks(SmartNewDetailItemView.this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    // The anonymous consumer has its own patch hook, separate from the outer
                    // class's field.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit o) throws Exception {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1091, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("i1", asset.symbol);
                        SchemeDispatcher.sendScheme(mContext, map, SchemeDispatcher.MARTKET_ETFDETAIL);
                    }
                });
    }
}
