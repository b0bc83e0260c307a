/*
 * A fundamentals row that inflates its item layout, splits its text at commas into a title and a
 * corner label, and takes its value text from setValue.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.market.R;

/**
 * 基本面的item布局
 */
public class FundamentalItem extends RelativeLayout {

    private Context context;
    private TextView titleView;
    private TextView valueView;
    private TextView cornerView;
    private View itemView;
    private String text;

    public FundamentalItem(Context context, String text) {
        super(context);
        this.context = context;
        this.text = text;
        initview();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.text_tittle);
        valueView = itemView.findViewById(R.id.text_value);
        cornerView = itemView.findViewById(R.id.conerText);
    }

    public void initview() {
        // A null root means the layout's own root layout parameters are ignored, and addView gives
        // it default ones.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_fundamental, null);
        bindViews();
        setTittle();
        addView(itemView);
    }

    public void setTittle(){
        // "PE,TTM" gives title "PE" and corner "TTM"; pieces after the second are ignored. Text
        // that is empty or has no comma becomes the whole title, and the corner view is left as
        // inflated.
        if(!TextUtils.isEmpty(text) && text.contains(",")){
            String[] str=text.split(",", -1);
            titleView.setText(str[0]);
            cornerView.setText(str[1]);
            cornerView.setVisibility(VISIBLE);
        }else{
            titleView.setText(text);
        }
    }

    public void setValue(String tittle) {
        valueView.setText(tittle);
    }
}
