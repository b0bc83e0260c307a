/*
 * Fills a welfare campaign row with the available amount, a validity date range and a background
 * that turns gray for untouched items. bindViews finds the views and recovers the layout's
 * original background. setData puts that background back on rows that are not untouched.
 */
package com.evtedex.anno.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.anno.R;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;

public class WelfareCampaignHolder {
    private TextView titleText, time, moneyText;
    private RelativeLayout backgroundView;
    private Drawable defaultBackground;
    private Context context;

    public WelfareCampaignHolder(RecyclerBaseViewHolder baseViewHolder, Context context) {
        this.context = context;
        bindViews(baseViewHolder);
    }

    private void bindViews(RecyclerBaseViewHolder baseViewHolder) {
        moneyText = (TextView) baseViewHolder.getView(R.id.money);
        time = (TextView) baseViewHolder.getView(R.id.time);
        titleText = (TextView) baseViewHolder.getView(R.id.tittle);
        backgroundView = (RelativeLayout) baseViewHolder.getView(R.id.rel_background);
        // A holder is made at each bind, so the layout's background is kept on the view at its
        // first bind, before a gray packet can replace it.
        Drawable[] saved = (Drawable[]) backgroundView.getTag(R.id.rel_background);
        // Wrapping the drawable in a one-element array lets a null tag mean "not saved yet", even
        // when the layout's own background is null.
        if (saved == null) {
            saved = new Drawable[]{backgroundView.getBackground()};
            backgroundView.setTag(R.id.rel_background, saved);
        }
        defaultBackground = saved[0];
    }

    public void setData(WelfareItem welfareItem) {
        if (welfareItem == null) {
            return;
        }
        moneyText.setText(BigDecimalUtility.ToDecimal2Down(welfareItem.availableAmount));
        // The text reads as the expiry label, the begin date, the "to" label, then the expiry
        // date, with each date converted by DateUtils.fromEnglish2ymd.
        time.setText(context.getString(R.string.bbae_welfare_expiretime)
                + DateUtils.fromEnglish2ymd(welfareItem.beginTime)
                + context.getString(R.string.bbae_welfare_to)
                + DateUtils.fromEnglish2ymd(welfareItem.expireTime));
        if (welfareItem.unTouch){
            backgroundView.setBackgroundResource(R.drawable.graypacket);
        } else {
            // Rows are reused, so the background must be restored here; without it, a row that
            // once showed the gray packet would stay gray for later items.
            backgroundView.setBackgroundDrawable(defaultBackground);
        }
    }
}
