/*
 * Renders a welfare coupon card from a WelfareItem, choosing a renderer by item.type: 1 cash, 2
 * discount, 3 deduction, 4 stock reward. Any other type leaves the views untouched. The shared
 * base render fills the name, type label, validity, invitee phone, total amount, available symbols
 * and the active or inactive style. Amount coupons then add a used-amount status line, while
 * discount coupons hide the status and replace the count with a discount figure. Views can be
 * looked up from a plain View or from a RecyclerBaseViewHolder through IViewFinder, and the inner
 * renderer classes write directly into this holder's view fields.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.WelfareItem;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.S;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.widget.AutoSizeLabel;
import com.hjq.shape.layout.ShapeConstraintLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class WelfareDefaultHolder {
    private final Context context;

    private TextView nameView;
    private TextView statusView;
    private TextView purposeView;
    private TextView expireView;
    private TextView inviteView;
    private AutoSizeLabel countLabel;
    private TextView symbolsView;
    private Group symbolsGroup;
    private ShapeConstraintLayout rightLayout;

    /**
     * Both public constructors adapt their source to IViewFinder through a method reference.
     */
    public WelfareDefaultHolder(View rootView, Context context) {
        this(rootView::findViewById, context);
    }

    public WelfareDefaultHolder(RecyclerBaseViewHolder holder, Context context) {
        this(holder::getView, context);
    }

    public WelfareDefaultHolder(IViewFinder viewFinder, Context context) {
        this.context = context;
        bindViews(viewFinder);
    }

    private void bindViews(IViewFinder v) {
        nameView = (TextView) v.getView(R.id.acitivityname);
        statusView = (TextView) v.getView(R.id.status);
        purposeView = (TextView) v.getView(R.id.purpose);
        expireView = (TextView) v.getView(R.id.expiretime);
        inviteView = (TextView) v.getView(R.id.invitePhone);
        countLabel = (AutoSizeLabel) v.getView(R.id.count);
        // The count colour is set once here; neither style method changes it.
        countLabel.setTextColor(ContextCompat.getColor(context, R.color.SC1));
        symbolsView = (TextView) v.getView(R.id.txt_available_symbols);
        symbolsGroup = (Group) v.getView(R.id.group_available_symbols);
        rightLayout = (ShapeConstraintLayout) v.getView(R.id.layout_right);
    }

    /**
     * Used for status 3 or 4: grey SC3 text and a flat grey fill on the right panel.
     */
    private void applyInactiveStyle() {
        this.nameView.setTextColor(ContextCompat.getColor(context, R.color.SC3));
        this.purposeView.setTextColor(ContextCompat.getColor(context, R.color.SC3));
        this.expireView.setTextColor(ContextCompat.getColor(context, R.color.SC3));
        this.symbolsView.setTextColor(ContextCompat.getColor(context, R.color.SC3));
        this.rightLayout.getShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#CCCCCC"))
                .buildBackgroundDrawable();
    }

    /**
     * Used for every other status: coloured text and a two-colour gradient on the right panel.
     */
    private void applyActiveStyle() {
        this.nameView.setTextColor(ContextCompat.getColor(context, R.color.SC4));
        this.purposeView.setTextColor(ContextCompat.getColor(context,R.color.SC11));
        this.expireView.setTextColor(Color.parseColor("#4F5460"));
        this.symbolsView.setTextColor(Color.parseColor("#20282f"));
        this.rightLayout.getShapeDrawableBuilder()
                .setSolidGradientColors(Color.parseColor("#ffa0e1ff"), Color.parseColor("#ff49a5ff"))
                .buildBackgroundDrawable();
    }

    /**
     * Rebuilds the right panel's background with the new bottom-right radius on top of the
     * builder's current fill settings.
     */
    public void setBottomRightRadius(int radius) {
        this.rightLayout.getShapeDrawableBuilder()
                .setBottomRightRadius(radius)
                .buildBackgroundDrawable();
    }

    public void setData(WelfareItem item) {
        if (item == null) return;

        WelfareRenderer welfareRenderer = null;

        // Each call creates a new renderer; an unknown type leaves the renderer null and the card
        // as it was.
        switch (item.type) {

            case 1:
                welfareRenderer = new CashWelfare();
                break;

            case 2:
                welfareRenderer = new DiscountWelfare();
                break;
            case 3: {
                welfareRenderer = new DeductionWelfare();

                break;
            }

            case 4: {
                welfareRenderer = new StockRewardWelfare();
                break;
            }

        }

        if (welfareRenderer != null) {
            welfareRenderer.render(item);
        }
    }

    interface WelfareRenderer {
        void render(WelfareItem item);
    }

    /**
     * Template for every coupon type: render fills the fields shared by all coupons, and
     * subclasses supply only the type label and any extra fields.
     */
    abstract class WelfareBase implements WelfareRenderer {

        public void render(WelfareItem item) {
            nameView.setText(item.purpose);
            purposeView.setText(getTypeLabel(item));

            final String startDate = DateUtils.fromEnglish2ymd(item.beginTime);
            final String endDate = DateUtils.fromEnglish2ymd(item.expireTime);
            expireView.setText(S.t1(R.string.validity_period, context, startDate, endDate));

            // The text is the invite label followed by the phone. The view is made visible and
            // then hidden again when the phone is empty.
            inviteView.setVisibility(View.VISIBLE);
            inviteView.setText(context.getString(R.string.bbae_coupon_invitePhine));
            if(!TextUtils.isEmpty(item.inviteePhone)){
                inviteView.append(item.inviteePhone);
            }
            ViewUtil.setVisible(!TextUtils.isEmpty(item.inviteePhone), inviteView);

            StringBuilder builder = new StringBuilder(ThemeCompat.zhOr("", "$"));
            builder.append(BBEnvHelper.decimalFormatter(item.totalAmount)
                    .decimal(2)
                    .roundingMode(RoundingMode.DOWN)
                    .stripAllZerosDecimal()
                    .getResult()
            );
            // In the Zh theme the js_achUSD text is passed as a second part of the count label.
            if(ThemeCompat.isZh()){
                countLabel.setText(builder, context.getString(R.string.js_achUSD));
            }else {
                countLabel.setText(builder);
            }

            // With no symbols, the right panel gets a 5dp bottom-right radius and the symbols
            // group is hidden. Otherwise the radius is 0 and the group is shown.
            final boolean stocksEmpty = TextUtils.isEmpty(item.symbols);
            setBottomRightRadius(stocksEmpty ? ViewUtil.dp(5) : 0);

            ViewUtil.setGone(stocksEmpty, symbolsGroup);
            symbolsView.setText(stocksEmpty ? "" : item.symbols);

            // Status 3 or 4 selects the inactive style; every other status, including 0, selects
            // the active one.
            if (ObjectUtil.equalsAny(item.status, 3, 4)) {
                applyInactiveStyle();
            } else {
                applyActiveStyle();
            }
        }

        protected abstract CharSequence getTypeLabel(WelfareItem item);

    }

    /**
     * Shared by cash, deduction and stock reward coupons: after the base render it writes the
     * total amount again and shows a status line of the form "used label: amount".
     */
    abstract class AmountWelfare extends WelfareBase {
        @Override
        public void render(WelfareItem item) {
            super.render(item);
            StringBuilder builder = new StringBuilder(ThemeCompat.zhOr("", "$"));
            builder.append(BBEnvHelper.decimalFormatter(item.totalAmount)
                    .decimal(2)
                    .roundingMode(RoundingMode.DOWN)
                    .stripAllZerosDecimal()
                    .getResult()
            );
            if(ThemeCompat.isZh()){
                countLabel.setText(builder, context.getString(R.string.js_achUSD));
            }else {
                countLabel.setText(builder);
            }

            statusView.setText(R.string.bbae_welfare_uesdammount);
            statusView.append(": ");
            // The used amount is rounded down to two decimals, the same way as the total.
            statusView.append(BBEnvHelper.decimalFormatter(item.usedAmount)
                    .decimal(2)
                    .roundingMode(RoundingMode.DOWN)
                    .stripAllZerosDecimal()
                    .getResult()
            );
            ViewUtil.visible(statusView);

            // Status 0 replaces the used-amount text with the inactive label; the status view
            // stays visible.
            if(item.status == 0){
                statusView.setText(R.string.bbae_welfare_inactive);
            }
        }
    }

    class StockRewardWelfare extends AmountWelfare {

        @Override
        protected CharSequence getTypeLabel(WelfareItem item) {
            return context.getString(R.string.stock_reward_coupon);
        }
    }

    class DeductionWelfare extends AmountWelfare {

        @Override
        protected CharSequence getTypeLabel(WelfareItem item) {
            return context.getString(R.string.welfare_type_deduction);
        }
    }

    class CashWelfare extends AmountWelfare {

        @Override
        protected CharSequence getTypeLabel(WelfareItem item) {
            return context.getString(R.string.welfare_type_cash);
        }
    }

    /**
     * Discount coupons show no status line and override the count with the discount value.
     */
    class DiscountWelfare extends WelfareBase {
        @Override
        public void render(WelfareItem item) {
            super.render(item);
            ViewUtil.gone(statusView);

            // With a null discount the count shows "--" and the discount formatting below is
            // skipped.
            if (item.discount == null) {
                countLabel.setText("--");
                return;
            }

            // For off-coupons, the Zh theme divides the discount by ten to three places using
            // HALF_EVEN, while other themes keep the raw value and add "%". Both then append the
            // fold text.
            if (item.isOffCoupon()) {
                String discountText = ThemeCompat.zhOr(BigDecimalUtility.ToDecimal3RoundDown(item.discount.divide(BigDecimal.TEN, 3, RoundingMode.HALF_EVEN)), BigDecimalUtility.ToDecimal3RoundDown(item.discount)) +
                        ThemeCompat.zhOr("", "%") +
                        context.getString(R.string.bbae_welfare_fold);

                // The text is split at the decimal separator and passed as two parts. For example,
                // "8.5" plus the suffix gives "8" and ".5" plus the suffix. With no separator, the
                // whole text is the main part and the second part is empty.
                final int spacingPos = discountText.indexOf(BBEnvHelper.getDecimalSeparator());
                if (spacingPos < 0) {
                    countLabel.setText(discountText, "");
                } else {
                    String mainText = discountText.substring(0, spacingPos);
                    String subText = discountText.substring(spacingPos);
                    countLabel.setText(mainText, subText);
                }
                return;
            }

            // divide(TEN) is exact and raises the scale by one, so both 85 and 85.0 give 8.5.
            // Non-Zh shows the raw value with 0 decimals,
            // truncated.
            countLabel.setText(BBEnvHelper.decimalFormatter(ThemeCompat.zhOr(item.discount.divide(BigDecimal.TEN), item.discount))
                            .decimal(ThemeCompat.zhOr(1, 0))
                            .roundingMode(RoundingMode.DOWN)
                            .getResult(), ThemeCompat.zhOr("", "%") + context.getString(R.string.bbae_welfare_fold));
        }

        /**
         * The label is the same discount string for every discount coupon, whatever its value.
         */
        @Override
        protected CharSequence getTypeLabel(WelfareItem item) {
            return context.getString(R.string.welfare_type_discount);
        }
    }

    /**
     * Lets bindViews work the same way with any source that can return a view by id; the returned
     * view is expected to be non-null.
     */
    public interface IViewFinder {
        @NonNull View getView(int id);
    }
}
