/*
 * A text-only variant of the hint row: it inflates the same row layout as the icon version, hides
 * the image and pads the row on both sides instead. The text comes from the string passed to the
 * constructor, which calls initview once.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 证券的View
 */

public class Detail_HintViewNoBean extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context; //上下文
    private String name;     //证券名字

    public Detail_HintViewNoBean(Context context, String name) {
        super(context);
        this.context = context;
        this.name = name;
        initview();
    }

    /**
     * 控件初始化
     */
    public void initview() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6967, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View convertView = LayoutInflater.from(context).inflate(R.layout.detail_hintview, null);
        TextView name = convertView.findViewById(R.id.name);
        ImageView col = convertView.findViewById(R.id.col);
        // The value DeviceUtil.dip2px returns for 14 and this context is applied below as left and
        // right padding, with none at top or bottom.
        int padding = DeviceUtil.dip2px(14.0F, context);
        // GONE rather than INVISIBLE, so the image takes no space in the row.
        col.setVisibility(View.GONE);
        convertView.setPadding(padding, 0, padding, 0);
        name.setText(this.name);
        this.addView(convertView);
    }
}
