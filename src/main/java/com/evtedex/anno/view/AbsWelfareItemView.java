/*
 * Base view for one welfare item row. Subclasses draw the item in setData and supply the greyed
 * look in setGray. setItemStatus sets a status label and calls setGray for finished items.
 */
package com.evtedex.anno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: 福利item
 */
public abstract class AbsWelfareItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbsWelfareItemView(Context context) {
        super(context);
    }

    public AbsWelfareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsWelfareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setItemStatus calls setGray for used and expired items.
     */
    public abstract void setData(WelfareItem item);
    public abstract void setGray();

    public void setItemStatus(TextView tv, WelfareItem detail) {
        if (PatchProxy.proxy(new Object[]{tv, detail}, this, changeQuickRedirect, false, 4520,
                new Class[]{TextView.class, WelfareItem.class}, void.class).isSupported) {
            return;
        }
        // A null detail leaves tv unchanged.
        if (detail == null) return;
        int statusValue = detail.status;
        // Status 4 and 3 show the expired and used strings and call setGray; 1 and 0 show the
        // activation and inactive strings; any other value, such as 2, leaves the text and look
        // untouched. Nothing here undoes an earlier setGray.
        switch (statusValue) {
            case 4:
                tv.setText(getContext().getString(R.string.bbae_welfare_expired));
                setGray();
                break;
            case 1:
                tv.setText(getContext().getString(R.string.bbae_welfare_activation));
                break;
            case 3:
                tv.setText(getContext().getString(R.string.bbae_welfare_used));
                setGray();
                break;
            case 0:
                tv.setText(getContext().getString(R.string.bbae_welfare_inactive));
                break;
            default:
                break;
        }
    }
}
