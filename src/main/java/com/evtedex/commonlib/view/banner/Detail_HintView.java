/*
 * Builds a single notice row by inflating a shared row layout, setting the given drawable as the
 * icon background and the given text, then adding the inflated view as its only child. All values
 * come from the constructor, so the row is built once and is not updated afterwards.
 */
package com.evtedex.commonlib.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;

public class Detail_HintView extends RelativeLayout {

    private int iconResId;
    private String text;
    private Context context;

    public Detail_HintView(Context context, int iconResId, String text) {
        super(context);
        this.context=context;
        this.iconResId=iconResId;
        this.text=text;
        initview();
    }

    public void initview() {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_hintview,null);
        TextView textView = view.findViewById(R.id.name);
        ImageView img= view.findViewById(R.id.col);
        img.setBackgroundResource(iconResId);
        textView.setText(text);
        addView(view);
    }

}
