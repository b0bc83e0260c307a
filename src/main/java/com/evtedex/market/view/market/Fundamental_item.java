/*
 * Custom RelativeLayout that shows one labelled value. The constructor stores the title, inflates
 * the item layout, finds its title, value and corner labels, sets the title and adds the inflated
 * view as the only child. setValue later fills the value label. Title and value text shrink to fit
 * between fixed sizes.
 */
package com.evtedex.market.view.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import me.grantland.widget.AutofitHelper;

public class Fundamental_item extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View view;
    private TextView titleView;
    private TextView valueView;
    private TextView cornerView;

    private String titleText;


    public Fundamental_item(Context context, String tittle) {
        super(context);
        this.context = context;
        titleText = tittle;
        // initview reads titleText, so the field must be assigned before this call.
        initview();
    }

    public void initview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view = LayoutInflater.from(context).inflate(R.layout.item_fundamental, null);
        initId();
        // initId must run first, because setTittle writes to the label references that initId
        // assigns.
        setTittle();
        addView(view);
    }

    private void initId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = view.findViewById(R.id.text_tittle);
        valueView = view.findViewById(R.id.text_value);
        cornerView = view.findViewById(R.id.conerText);
        AutofitHelper.create(titleView)
                .setMaxTextSize(11.0f).setMinTextSize(5.0f);
        AutofitHelper.create(valueView)
                .setMaxTextSize(12.0f).setMinTextSize(5.0f);
    }

    public void setTittle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null, empty or comma-free titles go straight to the title label, and the corner label
        // keeps its layout visibility.
        if (TextUtils.isEmpty(titleText) || !titleText.contains(",")) {
            titleView.setText(titleText);
            return;
        }
        // "title,corner": the part after the comma goes into the corner label
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        // The -1 limit keeps trailing empty parts, so parts[1] always exists once a comma is
        // present. "Price,TTM" shows Price with corner TTM, "Price," leaves the corner empty, and
        // "a,b,c" drops c.
        String[] parts = titleText.split(",", -1);
        titleView.setText(parts[0]);
        cornerView.setText(parts[1]);
        cornerView.setVisibility(VISIBLE);
    }

    public void setValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 10249, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        valueView.setText(value);
    }
}
