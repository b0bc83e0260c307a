/*
 * Icon-free variant of the notice row: it inflates the same row layout, hides the icon view and
 * pads the row on both sides instead. The text is fixed at construction.
 */
package com.evtedex.commonlib.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;

public class Detail_HintViewNoBean extends RelativeLayout {

    private String text;
    private Context context;

    public Detail_HintViewNoBean(Context context, String text) {
        super(context);
        this.context=context;
        this.text=text;

        initview();
    }

    public void initview() {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_hintview,null);
        TextView textView = view.findViewById(R.id.name);
        ImageView col= view.findViewById(R.id.col);
        // 14dp converted to pixels for the current screen density and applied to both sides; top
        // and bottom padding are set to zero.
        int padingleft= DeviceUtil.dip2px(14,context);
        col.setVisibility(GONE);
        view.setPadding(padingleft,0,padingleft,0);
        textView.setText(text);
        addView(view);

    }


}
