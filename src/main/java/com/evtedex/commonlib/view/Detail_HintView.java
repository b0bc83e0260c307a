/*
 * One hint row: the constructor stores the context, icon resource and text, then initview inflates
 * the row layout, sets the icon as the image's background and the text, and adds the row as this
 * view's child.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 证券的View
 */

public class Detail_HintView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context; //上下文
    private String name;     //证券名字
    private int icon;        //图标

    public Detail_HintView(Context context, int icon, String name) {
        super(context);
        this.context = context;
        this.icon = icon;
        this.name = name;
        initview();
    }

    /**
     * 控件初始化
     */
    public void initview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so layout parameters declared on the layout's root are not
        // applied; addView below then gives the row default parameters.
        View convertView = LayoutInflater.from(context).inflate(R.layout.detail_hintview, null);
        TextView name = convertView.findViewById(R.id.name);
        ImageView col = convertView.findViewById(R.id.col);

        col.setBackgroundResource(icon);
        name.setText(this.name);
        this.addView(convertView);
    }
}
