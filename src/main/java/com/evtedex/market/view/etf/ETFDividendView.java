/*
 * Lists an ETF's dividend records as rows of ETFDividendItemView inside listContainer. It follows
 * the same flow as the top-ten list: updateView hides the view for a missing or empty list,
 * otherwise makes the row count match the list, rebinds every row in order, and stripes the odd
 * rows. The stripe colours are the same resources the top-ten list uses, chosen from the
 * white-style flag in SPUtility. An exception during binding is printed and stops the update where
 * it occurred.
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
import com.evtedex.market.view.etf.item.ETFDividendItemView;

import java.util.List;

public class ETFDividendView extends LinearLayout implements UpdateViewInterface<ETFBaseInfoModel> {

    private View contentView;

    private LinearLayout listContainer;

    public ETFDividendView(Context context) {
        super(context);

        initView();
    }

    public ETFDividendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ETFDividendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public ETFDividendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.etf_dividend_layout, null);
        listContainer = contentView.findViewById(R.id.ln_etf_dividend_content);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void updateView(ETFBaseInfoModel model) {
        if (model == null || model.dividendInfoList == null || model.dividendInfoList.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        try {
            List<ETFBaseInfoModel.DividendInfo> dividendInfoList = model.dividendInfoList;

            // Positive diff appends that many new rows at the end. Negative diff removes rows from
            // the front, for example 2 records against 5 rows removes the first child three times.
            // Because every remaining row is rebound below, it does not matter which rows were
            // dropped.
            int diff = dividendInfoList.size() - listContainer.getChildCount();
            if (diff > 0) {//list比container中大, 扩容
                for (int i = 0; i < diff; i++) {
                    listContainer.addView(new ETFDividendItemView(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } else if (diff < 0) {//list比container中小, 缩容
                for (int i = 0; i > diff; i--) {
                    listContainer.removeViewAt(0);
                }
            }

            for (int i = 0; i < dividendInfoList.size(); i++) {
                // Assumes every child of the container is a dividend item view. Anything else
                // makes the cast throw, and the catch below prints it.
                ETFDividendItemView itemView = (ETFDividendItemView) listContainer.getChildAt(i);
                itemView.updateView(dividendInfoList.get(i));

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
