/*
 * Renders a market share page and makes it into one bitmap. The page is a scrollable card holding
 * price and chart bitmaps taken from static ObjectSaveManager fields, an optional list of stock
 * positions, an optional saved-commission row, a title, a time and a footer with a QR code.
 * onViewCreated looks up the views, then reads the fragment arguments and binds them. Any
 * exception while binding is swallowed, which leaves only the parts bound before it. getShotBitMap
 * draws the scroll view's full content, including the part scrolled out of sight, into a bitmap.
 */
package com.evtedex.commonlib.share.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.market.SaveMoneyModel;
import com.evtedex.commonlib.share.interfaces.OnShotBitMapListener;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.commonlib.share.view.ShareBottomView;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;

import java.math.BigDecimal;

import me.grantland.widget.AutofitHelper;

public class MainShareStockMarketFragment extends BaseRefreshFragment implements OnShotBitMapListener {

    private ScrollView scrollView;
    private TextView timeView;
    private TextView titleView;

    private ImageView priceImageView;
    private ImageView chartImageView;
    private ImageView realImageView;
    private ViewGroup realImageContainer;

    protected ShareBottomView mBottomPromotion;
    protected LinearLayout mPositionsLayout;
    protected LinearLayout mCommissionLayout;


    /**
     * Looks up every view that initData and getShotBitMap use, so it must run first.
     */
    private void initView() {
        timeView = findViewById(R.id.share_market_time);
        titleView = findViewById(R.id.share_market_title);
        ViewUtil.resetTextSize(mContext, findViewById(R.id.ll_main), timeView, titleView);
        scrollView = findViewById(R.id.scrollView);
        priceImageView = findViewById(R.id.share_market_price);
        chartImageView = findViewById(R.id.share_market_chart);
        mBottomPromotion = findViewById(R.id.share_market_bottom);
        mPositionsLayout = findViewById(R.id.share_market_item_position);
        mCommissionLayout = findViewById(R.id.share_market_item_commission);
        realImageView = findViewById(R.id.share_market_iv_real);
        realImageContainer = findViewById(R.id.share_market_real_iv_rl);

        // Sets the preview image to 80% of the window width; a width of zero or less keeps the
        // layout's own width.
        int width = (int) (DeviceUtil.getWindowsWidth(mContext) * 0.8);
        if (width > 0) {
            ViewGroup.LayoutParams layoutParams = realImageView.getLayoutParams();
            layoutParams.width = width;
            realImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Position rows are added only when the position flag is set and StockPosition is not empty;
     * each CapitalSymbol becomes one row appended to mPositionsLayout. With null content the
     * positions are hidden and the method returns before the commission row, title and time are
     * touched.
     */
    private void bindShareContent(boolean isPositionShare, @Nullable ShareContent shareContent) {
        if (isPositionShare && shareContent != null && CollectionUtils.isNotEmpty(shareContent.StockPosition)) {
            for (CapitalSymbol symbol : shareContent.StockPosition) {
                setPositionItem(shareContent, symbol);
            }
            mPositionsLayout.setVisibility(View.VISIBLE);
        } else {
            mPositionsLayout.setVisibility(View.GONE);
        }
        if (shareContent == null) {
            return;
        }
        SaveMoneyModel saveMoneyModel = shareContent.saveMoneyModel;
        if (saveMoneyModel != null && saveMoneyModel.isShowAccumulateAmount()) {
            mCommissionLayout.setVisibility(View.VISIBLE);
            // With attachToRoot set to true, inflate returns mCommissionLayout itself, so the
            // lookups below search the row that was just attached through its parent.
            View commissionView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_share_commission_item, mCommissionLayout, true);
            TextView commissionValueView = commissionView.findViewById(R.id.share_commission_value);
            ViewUtil.resetTextSize(mContext, findViewById(R.id.layout_commission),
                    commissionView.findViewById(R.id.share_commission_title), commissionValueView);
            // The accumulated amount is shown as a currency value with digit grouping.
            commissionValueView.setText(BBEnvHelper.decimalFormatter(saveMoneyModel.accumulateAmount).currency().split().getResult());
        } else {
            mCommissionLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shareContent.title)) {
            // Titles longer than two lines are cut with an ellipsis once the view has been laid
            // out.
            setMaxEcplise(titleView, 2, shareContent.title);
        }
        // An empty time hides the time view instead of showing a blank line.
        if (TextUtils.isEmpty(shareContent.time)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(shareContent.time);
        }
    }


    /**
     * Adds up the children's heights to get the full content height rather than the visible
     * height. For example, a width of 1000 with children of 800 and 1200 gives a 1000x2000 bitmap.
     * Before layout the width or height is zero and null is returned. RGB_565 stores two bytes per
     * pixel and has no alpha channel.
     */
    @Override
    public Bitmap getShotBitMap() {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() == 0 || h == 0) {
            return null;
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Argument i2 is the position flag, i3 the ShareContent and i4 the QR string.
     */
    protected void initData() {
        try {
            Bundle b = getArguments();
            if (b != null) {
                bindShareContent(b.getBoolean("i2", false), (ShareContent) b.getSerializable("i3"));
                String qr = b.getString("i4");
                Bundle bottomStyle = b.getParcelable("INTENT_SHARE_BOTTOM_STYLE");
                mBottomPromotion.updateCodeView(qr)
                        .setViewStyle(bottomStyle);

                // The price and chart bitmaps come from static ObjectSaveManager fields rather
                // than from the arguments.
                setSharedBitmap(ObjectSaveManager.sharedTopPriceViewBitmap, ObjectSaveManager.sharedBottomChartViewBitmap);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected int layout() {
        return R.layout.share_market_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because binding writes into the view fields it sets.
        initView();
        initData();
    }

    /**
     * Shows the value with sign and digit grouping followed by the unit, for example a % suffix.
     * Exactly zero uses the main text color; any other value takes the up or down color as
     * CommonUtility.isChangeUp decides. A null value shows -- in the main color.
     */
    protected void setHoldTestView(TextView textView, BigDecimal data, String SymbolUnit) {
        if (textView == null || data == null) {
            textView.setText("--");
            textView.setTextColor(ThemeCompat.mainTextColor(getContext()));
            return;
        }
        if (data.compareTo(BigDecimal.ZERO) == 0) {
            textView.setTextColor(ThemeCompat.mainTextColor(getContext()));
        } else {
            if (CommonUtility.isChangeUp(data)) {
                textView.setTextColor(ThemeCompat.upColor(getContext()));
            } else {
                textView.setTextColor(ThemeCompat.downColor(getContext()));
            }
        }
        textView.setText(BigDecimalUtility.withSignAndSplit(data) + SymbolUnit);
    }

    public void setMaxEcplise(final TextView tv, final int lineNum, final String txt) {
        // Posting defers the work until the view has a layout, so getLineCount and getLayout are
        // available. When the text runs past lineNum lines, it keeps everything up to three
        // characters before the end of line lineNum and appends three dots. For example, with
        // lineNum 2 and the second line ending at index 40, the first 37 characters plus the dots
        // remain.
        tv.post(() -> {
            tv.setText(txt);
            if (tv.getLineCount() > lineNum) {
                int lineEndIndex = tv.getLayout().getLineEnd(lineNum - 1);
                String text = txt.subSequence(0, lineEndIndex - 3) + "...";
                tv.setText(text);
            }
        });
    }

    /**
     * Builds one position row and appends it to mPositionsLayout; it is inflated without a parent,
     * so it gets default layout params when added. It shows cost price, today's change, total
     * change and a name chosen by amountType: 0 shows the equity label; 2, 3 and 4 with both legs
     * show the buy and sell leg symbols joined by a slash; other values show the single-leg label
     * for options and displaySymbol otherwise.
     */
    protected void setPositionItem(ShareContent shareContent, CapitalSymbol item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_position_item, null);
        LinearLayout container = view.findViewById(R.id.ll_container);
        TextView tvToday = view.findViewById(R.id.share_market_position_today);
        TextView tvPercent = view.findViewById(R.id.share_market_position_percent);
        TextView tvPrice = view.findViewById(R.id.share_market_position_price);
        TextView tvType = view.findViewById(R.id.share_market_position_type);
        TextView tvName = view.findViewById(R.id.tv_name);

        ViewUtil.resetTextSize(mContext, container, tvToday, view.findViewById(R.id.tv_position_today),
                tvPercent, view.findViewById(R.id.tv_position_percent), tvPrice, tvType, tvName);

        tvPrice.setText(BigDecimalUtility.toSplitString(item.CostPrice));
        // Both percentage views shrink from 12 to as small as 5 to fit their text.
        AutofitHelper.create(tvPercent).setMaxTextSize(12).setMinTextSize(5);
        AutofitHelper.create(tvToday).setMaxTextSize(12).setMinTextSize(5);

        setHoldTestView(tvToday, item.DailyPercentChange, "%");
        // alwaysWin shows the never_loss text in the up color instead of the percentage.
        if (item.alwaysWin) {
            tvPercent.setTextColor(ThemeCompat.upColor(getContext()));
            tvPercent.setText(R.string.never_loss);
        } else {
            setHoldTestView(tvPercent, item.PercentIncomeBalance, "%");
        }
        SpannableString spannableString = null;
        if (item.amountType == 0) {
            spannableString = new SpannableString(getString(R.string.position_equity));
        } else {
            if (item.amountType == 2) {
                if (shareContent.isOption && item.buyLeg != null && item.sellLeg != null) {
                    // splitPos is the index right after the slash. For example, ABC and XYZ give
                    // ABC/XYZ with splitPos 4: the span from 4 to 7 colors XYZ, and the span from
                    // 0 to 3 colors ABC without the slash.
                    String displaySymbol = item.buyLeg.displaySymbol + "/";
                    int splitPos = displaySymbol.length();
                    displaySymbol = displaySymbol + item.sellLeg.displaySymbol;

                    spannableString = new SpannableString(displaySymbol);
                    // When isBuyLegOption is null no span is set; true colors the sell-leg text,
                    // false colors the buy-leg text.
                    if (splitPos > 0 && item.isBuyLegOption != null) {
                        int color = ThemeCompat.helpColor(getContext());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

                        if (item.isBuyLegOption) {
                            spannableString.setSpan(foregroundColorSpan, splitPos, displaySymbol.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            if (splitPos <= displaySymbol.length()) {
                                spannableString.setSpan(foregroundColorSpan, 0, splitPos - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                    }
                } else {
                    spannableString = new SpannableString(item.displaySymbol);
                }
            } else if (item.amountType == 3 || item.amountType == 4) {
                if (item.buyLeg != null && item.sellLeg != null) {
                    String displaySymbol = item.buyLeg.displaySymbol + "/";
                    int splitPos = displaySymbol.length();
                    displaySymbol = displaySymbol + item.sellLeg.displaySymbol;
                    int color = ThemeCompat.helpColor(getContext());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    spannableString = new SpannableString(displaySymbol);
                    // For types 3 and 4, only option content gets a color, and it always goes on
                    // the buy-leg text.
                    if (shareContent.isOption) {
                        spannableString.setSpan(foregroundColorSpan, 0, splitPos - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } else {
                    spannableString = new SpannableString(item.displaySymbol);
                }
            } else {
                if (shareContent.isOption) {
                    spannableString = new SpannableString(mContext.getString(R.string.market_single_leg));
                } else {
                    spannableString = new SpannableString(item.displaySymbol);
                }
            }
        }
        tvName.setText(spannableString);
        tvType.setText(getString(R.string.detail_cbj));
        // The short-position label goes after the cost title when PositionType is 2, except for
        // amountType 2.
        if (item.amountType != 2 && item.PositionType == 2) {
            tvType.append(getString(R.string.share_pop_short));
        }
        mPositionsLayout.addView(view);
    }

    public void setSharedBitmap(Bitmap priceBitmap, Bitmap chartBitmap) {
        // A null bitmap leaves that image view as the layout defines it.
        if (priceBitmap != null) {
            priceImageView.setImageBitmap(priceBitmap);
        }
        if (chartBitmap != null) {
            chartImageView.setImageBitmap(chartBitmap);
        }
    }

}
