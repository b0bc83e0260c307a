/*
 * Binds a welfare campaign card from a WelfareItem: the available amount shown to two decimals and
 * truncated, the validity period, and a title visible only in the Zh theme. Cards with unTouch
 * switch to a gray background and gray text, and every other card gets back the look saved from
 * the layout on its first bind.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.WelfareItem;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

import java.math.RoundingMode;

public class WelfareCampaignHolder {
    private final Context context;

    private TextView moneyView;
    private TextView timeView;
    private TextView titleView;
    private ViewGroup backgroundView;
    /**
     * Holds the background drawable followed by the money, title and time colour lists, in that
     * order; setData casts the entries by these indexes.
     */
    private Object[] defaults;

    public WelfareCampaignHolder(RecyclerBaseViewHolder holder, Context context) {
        this.context = context;
        bindViews(holder);
    }

    private void bindViews(RecyclerBaseViewHolder holder) {
        moneyView = holder.getView(R.id.money);
        timeView = holder.getView(R.id.time);
        titleView = holder.getView(R.id.tittle);
        backgroundView = (ViewGroup) holder.getView(R.id.rel_background);
        // A holder is made at each bind, so the layout's look is kept on the view at its first
        // bind, before the gray style can replace it.
        defaults = (Object[]) backgroundView.getTag(R.id.rel_background);
        if (defaults == null) {
            defaults = new Object[]{backgroundView.getBackground(), moneyView.getTextColors(),
                    titleView.getTextColors(), timeView.getTextColors()};
            backgroundView.setTag(R.id.rel_background, defaults);
        }
    }

    public void setData(WelfareItem item) {
        if(item == null) return;

        // The prefix is "$" outside the Zh theme and empty in it; the formatted amount is appended
        // after it.
        moneyView.setText(ThemeCompat.zhOr("", "$"));
        // Rounds down to two decimals before any trailing zeros are stripped, so 12.349 becomes
        // 12.34.
        moneyView.append(BBEnvHelper.decimalFormatter(item.availableAmount)
                .decimal(2)
                .roundingMode(RoundingMode.DOWN)
                .stripAllZerosDecimal()
                .getResult());

        // Both dates are converted with fromEnglish2ymd and placed into the validity_period string
        // as start and end.
        final String startDate = DateUtils.fromEnglish2ymd(item.beginTime);
        final String endDate = DateUtils.fromEnglish2ymd(item.expireTime);
        timeView.setText(S.t1(R.string.validity_period, context, startDate, endDate));

        ViewUtil.setVisible(ThemeCompat.isZh(), titleView);

        // unTouch grays the card; otherwise the layout's background and colours are restored.
        if (item.unTouch) {
            backgroundView.setBackgroundResource(R.drawable.graypacket);
            int color = Color.parseColor("#9DA3B1");
            moneyView.setTextColor(color);
            titleView.setTextColor(color);
            timeView.setTextColor(color);
        } else {
            backgroundView.setBackground((Drawable) defaults[0]);
            moneyView.setTextColor((ColorStateList) defaults[1]);
            titleView.setTextColor((ColorStateList) defaults[2]);
            timeView.setTextColor((ColorStateList) defaults[3]);
        }
    }
}
