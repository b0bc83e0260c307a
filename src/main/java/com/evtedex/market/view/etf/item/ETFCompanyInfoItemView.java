/*
 * Shows one ETF holding as a row with three text cells: symbol, holding name and holding
 * percentage. Every constructor inflates the same layout through initViews. updateView then fills
 * the cells from a CompanyInfo, shows "--" for any missing value and hides the whole row when the
 * info is null.
 */
package com.evtedex.market.view.etf.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.market.R;
import com.evtedex.market.model.ETFBaseInfoModel;

public class ETFCompanyInfoItemView extends LinearLayout {

    private View rootView;

    private TextView symbolView;
    private TextView companyView;
    private TextView assetView;

    public ETFCompanyInfoItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the layout's own root parameters are not applied; addView
        // below supplies full width and wrapped height instead.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.etf_company_info_item_layout, null);

        symbolView = rootView.findViewById(R.id.etf_company_item_symbol);
        companyView = rootView.findViewById(R.id.etf_company_item_company);
        assetView = rootView.findViewById(R.id.etf_company_item_asset);

        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the value, or "--" when it is null or empty, and returns whether the real value was
     * shown.
     */
    private boolean setTextOrDefault(TextView view, String value) {
        if(!TextUtils.isEmpty(value)) {
            view.setText(value);
            return true;
        } else {
            view.setText("--");
            return false;
        }
    }

    public void updateView(ETFBaseInfoModel.CompanyInfo info) {
        if(info == null) {
            setVisibility(View.GONE);
            return;
        }
        // Set back to visible because a row hidden by an earlier null update would otherwise stay
        // gone.
        setVisibility(View.VISIBLE);
        setTextOrDefault(symbolView, info.symbol);
        setTextOrDefault(companyView, info.holdingName);
        // The null check on holdingPercent comes first so that reading fmt cannot throw; a missing
        // object and empty text both end as "--".
        if(info.holdingPercent != null && !TextUtils.isEmpty(info.holdingPercent.fmt)) {
            setTextOrDefault(assetView, info.holdingPercent.fmt);
        } else {
            assetView.setText("--");
        }
    }

    public ETFCompanyInfoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ETFCompanyInfoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ETFCompanyInfoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
