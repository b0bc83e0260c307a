/*
 * Renders a welfare item in its range layout. initView inflates item_welfare_view_range and caches
 * its views. setData writes the status, title, activity name, validity window, available amount
 * and voucher tag, and setGray recolours them grey. There are no per-type branches: every item is
 * shown with the same amount layout.
 */
package com.evtedex.anno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class WelfareRangeItemView extends AbsWelfareItemView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WelfareRangeItemView(Context context) {
        super(context);
        initView(context);
    }

    public WelfareRangeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WelfareRangeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Declared after the constructors but assigned in initView, which each constructor calls, so
     * they are set before setData runs. unitDescView is only recoloured in setGray; setData never
     * writes to it.
     */
    private TextView title, statusView, activityNameView, timeLimitView, amountView, unitDescView, txtType;
    private View typeContainer;

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4544, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.item_welfare_view_range, this);
        title = findViewById(R.id.title);
        statusView = findViewById(R.id.status);//活动状态
        activityNameView = findViewById(R.id.activity_name);//活动名称
        timeLimitView = findViewById(R.id.time_limit);//过期时间
        amountView = findViewById(R.id.amount);//金额
        unitDescView = findViewById(R.id.unitdesc);//单位描述
        txtType = findViewById(R.id.txt_type);
        typeContainer = findViewById(R.id.type_container);

    }

    @Override
    public void setData(WelfareItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4545, new Class[]{WelfareItem.class}, void.class).isSupported) {
            return;
        }
        // A null item leaves the previous contents in place.
        if (item == null) {
            return;
        }
        // Status comes first, through the parent's shared logic applied to this view's status
        // text.
        setItemStatus(statusView, item);
        title.setText(item.title);
        activityNameView.setText(item.activityName);//活动名称
        // Builds the label, a colon and a space, then the begin date, the "to" string and the
        // expire date, formatted with the default locale.
        timeLimitView.setText(String.format(Locale.getDefault(), "%s: %s%s%s", getContext().getString(R.string.bbae_welfare_expiretime), DateUtils.fromEnglish2ymd(item.beginTime), getContext().getString(R.string.bbae_welfare_to), DateUtils.fromEnglish2ymd(item.expireTime)));//过期时间
        // The amount shown is availableAmount, passed through ToDecimal2Down.
        amountView.setText(BigDecimalUtility.ToDecimal2Down(item.availableAmount));//金额
        // The voucher tag text goes into txtType without an empty check; typeContainer's
        // visibility is not changed here.
        txtType.setText(item.voucherTag);
    }

    @Override
    public void setGray() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4546, new Class[0], void.class).isSupported) {
            return;
        }
        title.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        statusView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        activityNameView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        timeLimitView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        unitDescView.setTextColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
        // The tag container gets the grey as its background fill rather than as a text color;
        // amountView and txtType keep their colors.
        typeContainer.setBackgroundColor(getContext().getResources().getColor(R.color.repayment_list_project_name_color));
    }
}
