/*
 * Lists an ETF's top ten holdings as rows of ETFCompanyInfoItemView inside listContainer.
 * updateView hides the view when the list is missing or empty. Otherwise it grows or shrinks the
 * container to the list size, keeping and rebinding existing rows, and binds each entry in order.
 * It stripes odd rows with a colour chosen from the white-style flag in SPUtility. Any exception
 * while binding is printed, and the rows stay as far as they had been updated.
 */
package com.evtedex.market.view.etf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.market.R;
import com.evtedex.market.interfaces.UpdateViewInterface;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.evtedex.market.view.etf.item.ETFCompanyInfoItemView;

import java.util.List;

public class ETFCompanyTopTenView extends LinearLayout implements UpdateViewInterface<ETFBaseInfoModel> {

    private View contentView;

    private LinearLayout listContainer;

    public ETFCompanyTopTenView(Context context) {
        super(context);

        initView();
    }

    public ETFCompanyTopTenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ETFCompanyTopTenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public ETFCompanyTopTenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.etf_company_top_ten_layout, null);
        listContainer = contentView.findViewById(R.id.ln_etf_company_top_ten_content);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void updateView(ETFBaseInfoModel model) {
        if (model == null || model.top10HoldingList == null || model.top10HoldingList.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        try {
            List<ETFBaseInfoModel.CompanyInfo> companyInfoList = model.top10HoldingList;

            // Example: 10 entries and 7 rows gives diff 3, so three rows are appended. 4 entries
            // and 7 rows gives diff -3. The loop then runs for i = 0, -1 and -2, removing the
            // first child three times and leaving 4 rows, which are all rebound below.
            int diff = companyInfoList.size() - listContainer.getChildCount();
            if (diff > 0) {//list比container中大, 扩容
                for (int i = 0; i < diff; i++) {
                    listContainer.addView(new ETFCompanyInfoItemView(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else if (diff < 0) {//list比container中小, 缩容
                for (int i = 0; i > diff; i--) {
                    listContainer.removeViewAt(0);
                }
            }

            for (int i = 0; i < companyInfoList.size(); i++) {
                // The cast relies on the container holding only item views. Any other child throws
                // ClassCastException, which the catch below prints.
                ETFCompanyInfoItemView itemView = (ETFCompanyInfoItemView) listContainer.getChildAt(i);
                itemView.updateView(companyInfoList.get(i));

                //设置背景色
                if (i % 2 == 1) {
                    itemView.setBackgroundColor(getResources().getColor(SPUtility.getBoolean2SP("isWhiteStyle") ? R.color.etf_company_ten_item_bg_white : R.color.etf_company_ten_item_bg_black));
                } else {
                    itemView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
