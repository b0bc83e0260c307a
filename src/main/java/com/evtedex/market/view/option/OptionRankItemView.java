/*
 * Renders one row of an option ranking list with volume, strike, price and expiry text. The
 * adapter passes the whole OptionRankPrice and a row index to updateViewByData, which picks that
 * item and formats each number through BBEnvHelper's decimal formatter. Colors and check icons are
 * read at construction the same way as in the option list row.
 */
package com.evtedex.market.view.option;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.model.option.OptionRankPrice;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.adapter.option.OptionListAdapter;

import java.util.List;

import me.grantland.widget.AutofitHelper;

public class OptionRankItemView extends LinearLayout {

    private View rootView;
    private TextView volTv, strikeTv, expiryTv, priceTv;
    private LinearLayout topLayout, bottomLayout;

    private OptionListAdapter.PositionCalBack positionCallBack;

    private int riseColor;
    private int fallColor;
    private int neutralColor;

    private Drawable selectedIcon;
    private Drawable uncheckedIcon;
    private Drawable checkableIcon;
    private boolean isWhiteStyle;

    public OptionRankItemView(Context context) {
        super(context);
        initViews();
    }

    public OptionRankItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OptionRankItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Turns both null and empty strings into an empty string, so setText always gets a non-null
     * value.
     */
    private String emptyToBlank(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    private void initViews() {
        // Inflated without a parent, so addView below supplies full width and wrapped height.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_option_rank_adapter, null);
        volTv = rootView.findViewById(R.id.option_item_vol);
        strikeTv = rootView.findViewById(R.id.option_item_strike);
        priceTv = rootView.findViewById(R.id.option_item_price);
        expiryTv = rootView.findViewById(R.id.option_item_expiry);
        // Each value shrinks its text, from 14 down to 6, to fit its column instead of being cut
        // off.
        AutofitHelper.create(volTv).setMaxTextSize(14).setMinTextSize(6);
        AutofitHelper.create(strikeTv).setMaxTextSize(14).setMinTextSize(6);
        AutofitHelper.create(priceTv).setMaxTextSize(14).setMinTextSize(6);
        AutofitHelper.create(expiryTv).setMaxTextSize(14).setMinTextSize(6);
        topLayout = rootView.findViewById(R.id.option_item_top_ln);
        bottomLayout = rootView.findViewById(R.id.option_item_bottom_ln);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Called before the icon choice because it sets isWhiteStyle from shared preferences.
        loadColors();
        // Icons are sized to a 15dp square because compound drawables are drawn with their own
        // bounds.
        int tempSize = DeviceUtil.dip2px(15.0F, getContext());
        selectedIcon = getContext().getResources().getDrawable(R.drawable.icon_select_success);
        if (isWhiteStyle) {
            uncheckedIcon = getContext().getResources().getDrawable(R.drawable.radio_button_unclickable_option_white);
            checkableIcon = getContext().getResources().getDrawable(R.drawable.radio_button_clickable_option_white);
        } else {
            uncheckedIcon = getContext().getResources().getDrawable(R.drawable.radio_button_no_checked_option);
            checkableIcon = getContext().getResources().getDrawable(R.drawable.radio_button_checkable_white);
        }
        selectedIcon.setBounds(0, 0, tempSize, tempSize);
        uncheckedIcon.setBounds(0, 0, tempSize, tempSize);
        checkableIcon.setBounds(0, 0, tempSize, tempSize);
    }

    /**
     * When the "isRed" preference is set, rises use SC9 and falls SC8, otherwise the two are
     * swapped; the neutral color depends on the white style.
     */
    private void loadColors() {
        isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        boolean isRed = SPUtility.getBoolean2SP("isRed");
        riseColor = isRed ? getContext().getResources().getColor(R.color.SC9) :
                getContext().getResources().getColor(R.color.SC8);
        fallColor = isRed ? getContext().getResources().getColor(R.color.SC8) :
                getContext().getResources().getColor(R.color.SC9);
        if (isWhiteStyle) {
            neutralColor = getResources().getColor(R.color.SC6);
        } else {
            neutralColor = getResources().getColor(R.color.SC3);
        }
    }

    public void setPositionCallBack(OptionListAdapter.PositionCalBack positionCallBack) {
        this.positionCallBack = positionCallBack;
    }

    /**
     * Binds item position of optionPrice.optionRankList and leaves the row unchanged when the
     * price or its list is null or empty; position must be a valid index into that list.
     */
    public void updateViewByData(final OptionRankPrice optionPrice, final int position) {
        if (optionPrice == null) return;
        List<OptionRankPrice.Item> optionPriceItems = optionPrice.optionRankList;
        if (optionPriceItems == null || optionPriceItems.size() <= 0) return;
        final OptionRankPrice.Item optionRankItem = optionPrice.optionRankList.get(position);

        // Volume is shown as a plain number string, while strike and price go through the
        // formatter's currency form.
        volTv.setText(BBEnvHelper.decimalFormatter(optionRankItem.vol).plainString());
        strikeTv.setText(BBEnvHelper.decimalFormatter(optionRankItem.strike).currency().getResult());
        priceTv.setText(BBEnvHelper.decimalFormatter(optionRankItem.price).currency().getResult());
        expiryTv.setText(emptyToBlank(optionRankItem.displayExpireDate));
    }

}
