/*
 * Fills one welfare voucher row from a WelfareItem and greys the row out for finished vouchers.
 * The constructor looks up the row's views through the RecyclerBaseViewHolder and records their
 * starting text colours and the type badge background. A reused row can then be restored after
 * setGray has painted over them. setData drives each bind: getStatusText picks the status label
 * and, as a side effect, restores or greys the colours before the texts are filled in.
 */
package com.evtedex.anno.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class WelfareRangeHolder {
    /**
     * Checked by each PatchProxy.proxy call below; when a call reports isSupported, that method
     * returns at once and its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView title, statusView, activityNameView, timeLimitView, amountView, unitDescView;
    private TextView txtType;
    private View typeContainer;
    private Context context;
    /**
     * Captured once at construction, before any setGray call, and reapplied by resetColors;
     * amountView and txtType are not captured because setGray never recolours them.
     */
    private ColorStateList titleColors, statusColors, activityNameColors, timeLimitColors, unitDescColors;
    /**
     * The badge's ConstantState rather than the Drawable itself, so each reset builds a fresh
     * Drawable; null when the container had no background, which resetColors restores as no
     * background.
     */
    private Drawable.ConstantState typeBackground;

    public WelfareRangeHolder(RecyclerBaseViewHolder holder, Context context) {
        this.context = context;

        // bindViews must run before the colour reads below, since they go through the fields it
        // assigns.
        bindViews(holder);
        titleColors = title.getTextColors();
        statusColors = statusView.getTextColors();
        activityNameColors = activityNameView.getTextColors();
        timeLimitColors = timeLimitView.getTextColors();
        unitDescColors = unitDescView.getTextColors();
        Drawable bg = typeContainer.getBackground();
        typeBackground = bg == null ? null : bg.getConstantState();
    }

    /**
     * Reapplies the captured colour lists and swaps the plain colour that setGray put on
     * typeContainer for a new copy of the captured background.
     */
    private void resetColors() {
        title.setTextColor(titleColors);
        statusView.setTextColor(statusColors);
        activityNameView.setTextColor(activityNameColors);
        timeLimitView.setTextColor(timeLimitColors);
        unitDescView.setTextColor(unitDescColors);
        typeContainer.setBackgroundDrawable(typeBackground == null ? null : typeBackground.newDrawable());
    }

    private void bindViews(RecyclerBaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4572, new Class[]{RecyclerBaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        title = (TextView) holder.getView(R.id.title);
        statusView = (TextView) holder.getView(R.id.status);
        activityNameView = (TextView) holder.getView(R.id.activity_name);
        timeLimitView = (TextView) holder.getView(R.id.time_limit);
        amountView = (TextView) holder.getView(R.id.amount);
        unitDescView = (TextView) holder.getView(R.id.unitdesc);
        txtType = (TextView) holder.getView(R.id.txt_type);
        typeContainer = holder.getView(R.id.type_container);
    }

    public void setData(WelfareItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4573, new Class[]{WelfareItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item leaves whatever the views showed before untouched.
        if (item == null) {
            return;
        }
        // Called before any text is set because it also recolours the row for the status.
        String statusText = getStatusText(item.status);

        title.setText(item.title);
        statusView.setText(statusText);
        activityNameView.setText(item.activityName);
        // Yields "<expire label>: <begin><to label><end>", with both dates passed through
        // DateUtils.fromEnglish2ymd and no spaces added around the to label.
        timeLimitView.setText(String.format(Locale.getDefault(),
                "%s: %s%s%s", context.getString(R.string.bbae_welfare_expiretime),
                DateUtils.fromEnglish2ymd(item.beginTime),
                context.getString(R.string.bbae_welfare_to),
                DateUtils.fromEnglish2ymd(item.expireTime)));

        amountView.setText(BigDecimalUtility.ToDecimal2Down(item.availableAmount));
        txtType.setText(item.voucherTag);
    }

    /**
     * Maps status to a label. 0 and 1 restore the default colours, and 3 and 4 grey the row. Any
     * other value, including 2, returns an empty string without touching colours, so a recycled
     * row keeps the colours of its previous item.
     */
    private String getStatusText(int status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4574, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (status) {
            case 0://未激活
                resetColors();
                return context.getString(R.string.bbae_welfare_inactive);
            case 1://激活
                resetColors();
                return context.getString(R.string.bbae_welfare_activation);
            case 4://已过期
                setGray();
                return context.getString(R.string.bbae_welfare_expired);
            case 3://已使用
                setGray();
                return context.getString(R.string.bbae_welfare_used);
            default:
                return "";
        }
    }

    /**
     * Replaces the badge's drawable with a plain colour, which is why resetColors rebuilds it from
     * typeBackground rather than just recolouring.
     */
    private void setGray() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        title.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        statusView.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        activityNameView.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        timeLimitView.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        unitDescView.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        unitDescView.setTextColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
        typeContainer.setBackgroundColor(context.getResources().getColor(R.color.repayment_list_project_name_color));
    }
}
