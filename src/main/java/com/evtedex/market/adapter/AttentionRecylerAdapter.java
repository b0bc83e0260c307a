/*
 * Binds a list of watched symbols into RecyclerView rows, each showing a name, a code, the last
 * price with a currency sign, either a scrolling percent change or a status label, and an
 * extended-hours or overnight quote strip. When the user is ready and position display is on, a
 * row whose symbol has positions gets a tappable left area that animates a nested list of position
 * lines open or closed. Two maps keyed by the symbol's toString() carry state across binds:
 * expandedStates remembers which rows are open, and lastPercentMap remembers the last percent
 * shown so the next bind can scroll from old to new. Quote pushes enter through
 * udateCapitalSymbolinfo and updateDetailInfo, which merge into the stored symbol found by equals
 * and refresh just that row, offset by headerCount. The position metric (total return, today's P&L
 * or current price) is cycled from a row's header, saved to shared preferences and applied to
 * every row.
 */
package com.evtedex.market.adapter;

import a.bbae.weight.custom.ScrollTextView;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.animation.ViewExpandAnimation;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.PositionModel;
import com.evtedex.commonlib.model.StockPlateInfo;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.AutoFitSizeTextView;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.liberation.adapter.RecyclerBaseAdapter;
import com.evtedex.liberation.adapter.RecyclerBaseViewHolder;
import com.evtedex.market.R;
import com.jakewharton.rxbinding3.view.RxView;
import com.orhanobut.logger.LoggerOrhanobut;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Items are CapitalSymbol entries held in the base class's datas list. The protected hooks
 * (setItemStartIcon, isPositionOpen, setPositionDetail and the income setters) can be overridden
 * to change per-row details.
 */
public class AttentionRecylerAdapter extends RecyclerBaseAdapter<CapitalSymbol> {
    private int iconToClose, iconToOpen;
    /**
     * Raw map from symbol.toString() to Boolean. A missing key counts as collapsed, so a symbol
     * starts closed until its first tap.
     */
    private Map expandedStates;
    /**
     * Hashtable from symbol.toString() to the last percent change drawn for that row. A null
     * percent is stored as zero, so a missing entry means the row has not been drawn with a
     * percent yet.
     */
    private Map lastPercentMap;
    private int beforeIcon, afterIcon, overnightIcon;
    private boolean isRedStyle = false;
    private boolean isWhiteStyle = false;
    private OnItemPositionClickListener positionClickListener;

    /**
     * The three display modes 0, 1 and 2 are cycled in that order by the switch in
     * bindPositionList and are read by setPositionDetail and getPositionTypeLabel.
     */
    protected final int positionTotalReturn = 0;
    protected final int positionTodayPnl = 1;

    private final int positionNowPrice = 2;
    protected int upColor;
    protected int downColor;
    protected int mainColor;
    protected int helpcolor;
    /**
     * Current display mode, shared by all rows and loaded from the preference
     * sp_main_position_type with a default of 0. A value outside 0 to 2 falls through to the
     * current-price branch in setPositionDetail.
     */
    protected int positionType;

    private DisplayMetrics displayMetrics;

    private int statusColor;

    private int hintColor;

    private int lineColor;


    public AttentionRecylerAdapter(Context context, View headerView, View footerView) {
        super(context, headerView, footerView);
        // The base list is replaced by a synchronized wrapper, so single calls such as get and
        // indexOf lock the list. Code that iterates over it must still lock it by hand.
        datas = Collections.synchronizedList(new ArrayList<CapitalSymbol>());
        displayMetrics = context.getResources().getDisplayMetrics();
        isRedStyle = SPUtility.getBoolean2SP("isRed");
        expandedStates = new HashMap<>();
        lastPercentMap = new Hashtable<String, BigDecimal>();
        isWhiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        positionType = SPUtility.getInt2SP("sp_main_position_type",0);
        // Both color setups read isRedStyle and isWhiteStyle, so they must run after those
        // preferences are loaded just above.
        initUpDownColors(isRedStyle);
        initThemeColors();
    }

    @Override
    protected int getLayoutID(int viewType) {
        return R.layout.attention_listview_item;
    }

    @Override
    protected void onBindView(RecyclerBaseViewHolder holder, int position) {
        // Footer rows have no data item, so nothing is bound for them.
        if (isFooter(position)) {
            return;
        }
        // The wrapper looks up every child view again on each bind and keeps no state between
        // binds.
        AttentionViewHolder viewHolder = new AttentionViewHolder(holder);
        // Adapter positions include the headers, so the data index is position minus headerCount.
        // For example, with one header, adapter position 1 maps to datas[0].
        final CapitalSymbol symbol = datas.get(position - headerCount);
        if (symbol != null) {
            setTypeIcon(symbol, viewHolder);
            viewHolder.nameView.setText(DataDealUtil.getShowName(symbol));
            viewHolder.nameView.setTextColor(mainColor);
            viewHolder.orderProgressView.setVisibility(symbol.hasWorkingOrders ? View.VISIBLE : View.GONE);
            viewHolder.subheadingView.setText(symbol.Symbol);
            // The position panel is shown only when all three hold: the symbol has at least one
            // position, the show-positions preference is on, and the account is ready.
            if ((CollectionUtils.isNotEmpty(symbol.positionList)) && isPositionOpen() && AccountManager.getIns().isUserReady()) {
                // 有持仓
                viewHolder.positionToggleView.setVisibility(View.VISIBLE);
                viewHolder.typeIconView.setVisibility(View.GONE);
                viewHolder.leftLayout.setClickable(true);
                // Taps that come within 500 ms of an accepted tap are dropped, which covers the
                // 300 ms animation started by toggleExpand.
                RxView.clicks(viewHolder.leftLayout)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe((unit) -> {
                            toggleExpand(symbol, viewHolder);
                        });

                // The position lines are rebuilt before measuring, so the measured height below
                // includes every line.
                bindPositionList(viewHolder, symbol);

                // 展开与收起
                int deviceWidth = displayMetrics.widthPixels;
                float density = displayMetrics.density;
                // The panel is measured at screen width minus 10 dp, with a height spec of 0,
                // which is UNSPECIFIED mode. For example, a 1080 px screen at density 3 gives an
                // exact width of 1050 px.
                int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (deviceWidth - density * 10), View.MeasureSpec.EXACTLY);
                viewHolder.positionDetailLayout.measure(widthSpec, 0);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.positionDetailLayout.getLayoutParams();
                // A collapsed panel is hidden and pulled up by a negative bottom margin equal to
                // its full measured height, while an open panel has a zero margin. This keeps a
                // recycled row in the state stored for its symbol.
                if (expandedStates.get(symbol.toString()) != null && (boolean) expandedStates.get(symbol.toString())) {
                    params.bottomMargin = 0;
                    viewHolder.positionDetailLayout.setVisibility(View.VISIBLE);
                    viewHolder.positionToggleView.setText(R.string.icon_slide_up);
                } else {
                    params.bottomMargin = -viewHolder.positionDetailLayout.getMeasuredHeight();
                    viewHolder.positionDetailLayout.setVisibility(View.GONE);
                    viewHolder.positionToggleView.setText(R.string.icon_slide_down);
                }
            } else {
                // A recycled row may still hold a previous symbol's panel, click state and toggle,
                // so all three are reset here.
                viewHolder.positionToggleView.setVisibility(View.GONE);
                viewHolder.positionDetailLayout.setVisibility(View.GONE);
                viewHolder.leftLayout.setOnClickListener(null);
                viewHolder.leftLayout.setClickable(false);
            }

            // A status of exactly 0, or a halted flag, replaces the percent with a label. A null
            // status does not count as 0.
            final boolean isTradingStatus = (symbol.getStatus() != null && symbol.getStatus() == 0) || symbol.tradingHalted;
            if (isTradingStatus) {

                viewHolder.percentView.setVisibility(View.GONE);
                if (symbol.getStatus() != null && symbol.getStatus() == 0) {
                    // For status 0 the label depends on whether Type is 5. Otherwise, which means
                    // the row is halted, a single fixed label is used.
                    viewHolder.tradingStatusView.setText(context.getResources().getString((symbol.Type==5)?R.string.bbae_app_outTime:R.string.bbae_app_ts));
                } else {
                    viewHolder.tradingStatusView.setText(context.getResources().getString(R.string.tp));
                }

                viewHolder.tradingStatusView.setVisibility(View.VISIBLE);
                viewHolder.tradingStatusView.setTextColor(statusColor);
                viewHolder.incomeView.setTextColor(helpcolor);
                viewHolder.incomeUnitView.setTextColor(helpcolor);
                // Any scroll left from a previous bind of this recycled view is cleared, because
                // the percent view is hidden here. lastPercentMap is not updated in this branch.
                viewHolder.percentView.clearInOutAnimation();
                viewHolder.incomeView.setText(BigDecimalUtility.toSplitString(symbol.Last));
            } else {
                viewHolder.incomeView.setTextColor(mainColor);
                viewHolder.incomeUnitView.setTextColor(mainColor);
                viewHolder.incomeView.setText(BigDecimalUtility.toSplitString(symbol.Last));
                viewHolder.percentView.setVisibility(View.VISIBLE);
                viewHolder.tradingStatusView.setVisibility(View.GONE);
                if (symbol.PercentChangeFromPreviousClose != null) {
                    updatePercentScroll(symbol, viewHolder.percentView);
                } else {
                    // With no percent, the view is cleared directly and lastPercentMap is left
                    // untouched.
                    viewHolder.percentView.setCurrentText("");
                }
            }
            // An overnight price takes precedence. The extended-hours strip from the PA fields is
            // used only when overnightPrice is null.
            if (symbol.overnightPrice != null ) {
                bindOvernightInfo(viewHolder,symbol.overnightPrice,symbol.overnightPercentChangeFromDayClose);
            } else {
                bindPlateInfo(new StockPlateInfo(symbol.PATradingPeriod, symbol.PAPrice, symbol.PAChangeFromDayClose, symbol.PAPercentChangeFromDayClose, symbol.PAVolume, symbol.PATime,false), viewHolder, symbol.Type);
            }
            viewHolder.lineView.setBackgroundColor(lineColor);
            // Hook for subclasses to add an icon beside the name. It does nothing here.
            setItemStartIcon(viewHolder.nameView,symbol);
        }
    }

    private void bindPositionList(AttentionViewHolder viewHolder, CapitalSymbol symbol) {
        // A recycled holder still has the previous symbol's lines, so they are removed before new
        // ones are added.
        viewHolder.positionDetailLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(symbol.positionList)) {
            // The layout holds one header view followed by one inflated line per position, each
            // inflated without a parent.
            View topView = LayoutInflater.from(context).inflate(R.layout.item_attention_position_top, null);
            viewHolder.positionDetailLayout.addView(topView);
            // Each tap cycles the shared mode 0 to 1 to 2 and back to 0, saves it and redraws
            // every row, so every open panel switches to the new metric.
            topView.findViewById(R.id.iv_switch).setOnClickListener((view)->{
                if (positionType == positionTotalReturn) {
                    positionType = positionTodayPnl;
                } else if (positionType == positionTodayPnl) {
                    positionType = positionNowPrice;
                } else {
                    positionType = positionTotalReturn;
                }
                SPUtility.add2SP("sp_main_position_type",positionType);
                notifyDataSetChanged();
            });
            TextView desc = topView.findViewById(R.id.tv_position_type);
            desc.setText(getPositionTypeLabel());

            ImageView positionModeSwitchIC = topView.findViewById(R.id.iv_switch);
            positionModeSwitchIC.setImageResource(isWhiteStyle ? R.drawable.icon_shift_white : R.drawable.icon_shift_black);
            for (PositionModel model : symbol.positionList) {
                View child = LayoutInflater.from(context).inflate(R.layout.item_attention_position, null);
                setPositionDetail(child, model);
                // The listener captures this row's symbol and this line's model. With no listener
                // registered, taps do nothing.
                child.setOnClickListener(view -> {
                    if (positionClickListener != null) {
                        positionClickListener.onItemPositionClick(symbol, model);
                    }
                });

                viewHolder.positionDetailLayout.addView(child);
            }
        }
    }

    private void setTypeIconAndCurrency(int type, AttentionViewHolder viewHolder, int iconResId, String currency, BigDecimal last) {
        if (viewHolder != null && viewHolder.typeIconView != null) {
            // Type 1 always shows the index icon and no currency sign, whatever iconResId was
            // passed.
            if (type == 1) {
                viewHolder.typeIconView.setVisibility(View.VISIBLE);
                viewHolder.typeIconView.setImageResource(R.drawable.icon_index);
                viewHolder.incomeUnitView.setText("");
            } else {
                if (iconResId != -1) {
                    viewHolder.typeIconView.setVisibility(View.VISIBLE);
                    viewHolder.typeIconView.setImageResource(iconResId);
                } else {
                    viewHolder.typeIconView.setVisibility(View.GONE);
                }
                // The sign is shown only when there is a last price. USD and HKD get their own
                // signs, RMB gets ¥, and any other or null currency falls back to $, so "EUR"
                // shows $.
                if (last == null) {
                    viewHolder.incomeUnitView.setText("");
                } else if ("USD".equals(currency)) {
                    viewHolder.incomeUnitView.setText("$");
                } else if ("HKD".equals(currency)) {
                    viewHolder.incomeUnitView.setText("HK$");
                } else if ("RMB".equals(currency)) {
                    viewHolder.incomeUnitView.setText("¥");
                } else {
                    viewHolder.incomeUnitView.setText("$");
                }
            }
        }
    }

    /**
     * Builds the suffix " (enable/current)" with US locale formatting. When the position's own
     * type is 2, each non-zero amount gets a leading minus.
     */
    protected String getAvalideAmount(PositionModel position){
        return String.format(Locale.US," (%s/%s)",formatAmount(position.enableAmount,position.positionType),formatAmount(position.currentAmount,position.positionType));
    }

    /**
     * This positionType parameter is the PositionModel's own type and hides the adapter's
     * display-mode field of the same name. Zero and null amounts never get the minus sign.
     */
    private String formatAmount(BigDecimal amount, int positionType) {
        if(amount != null && amount.compareTo(BigDecimal.ZERO)!=0 && positionType == 2)
            return "-" + BigDecimalUtility.withSplit(amount);
        return BigDecimalUtility.withSplit(amount);
    }

    private String getPositionTypeLabel() {
        // Any display mode other than 1 or 2 keeps the total-return label.
        int res = R.string.detail_zyk;
        if (positionType == positionTotalReturn) {
            res = R.string.detail_zyk;
        } else if (positionType == positionTodayPnl) {
            res = R.string.detail_jryk;
        }else if (positionType == positionNowPrice){
            res = R.string.now_price;
        }
        return context.getResources().getString(res);
    }

    private void initUpDownColors(boolean isRed) {
        // The red style swaps which of the two colors stands for up and which for down.
        if (isRed) {
            upColor = context.getResources().getColor(R.color.SC9);
            downColor = context.getResources().getColor(R.color.SC8);
        } else {
            upColor = context.getResources().getColor(R.color.SC8);
            downColor = context.getResources().getColor(R.color.SC9);
        }
    }

    private void initThemeColors() {
        // The white style takes the first color and icon set, and any other style takes the
        // second. The colors are fixed when the adapter is built.
        if (isWhiteStyle) {
            helpcolor = context.getResources().getColor(R.color.SC6);//help
            mainColor = context.getResources().getColor(R.color.SC4);//main_value
            iconToClose = R.drawable.icon_to_close_white;
            iconToOpen = R.drawable.icon_to_open_white;
            hintColor = context.getResources().getColor(R.color.SC15);
            lineColor = context.getResources().getColor(R.color.SC7);
            statusColor = context.getResources().getColor(R.color.SC5);
            beforeIcon = R.drawable.before_white_new;
            afterIcon = R.drawable.after_white_new;
            overnightIcon = R.drawable.overnight_white;
        } else {
            helpcolor = context.getResources().getColor(R.color.SC3);//help
            mainColor = context.getResources().getColor(R.color.SC1);//main_value
            iconToClose = R.drawable.icon_to_close_black;
            iconToOpen = R.drawable.icon_to_open_black;
            hintColor = context.getResources().getColor(R.color.SC16);
            lineColor = context.getResources().getColor(R.color.SC4);
            statusColor = context.getResources().getColor(R.color.SC2);
            beforeIcon = R.drawable.before_black_new;
            afterIcon = R.drawable.after_black_new;
            overnightIcon = R.drawable.overnight_black;
        }
    }

    private void toggleExpand(final CapitalSymbol stock, final AttentionViewHolder viewHolder) {
        // The stored state flips as soon as the animation starts, but the toggle glyph changes
        // only in onAnimationEnd. A rebind during the 300 ms therefore already draws the new
        // state.
        if (expandedStates.get(stock.toString()) != null && (boolean) expandedStates.get(stock.toString())) {
            // Both branches build the same animation on the panel and differ only in the glyph set
            // at the end and the state stored.
            ViewExpandAnimation expandAni = new ViewExpandAnimation(viewHolder.positionDetailLayout, 300);
            expandAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewHolder.positionToggleView.setText(R.string.icon_slide_down);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewHolder.positionDetailLayout.startAnimation(expandAni);
            expandedStates.put(stock.toString(), Boolean.FALSE);
        } else {
            ViewExpandAnimation expandAni = new ViewExpandAnimation(viewHolder.positionDetailLayout, 300);
            expandAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewHolder.positionToggleView.setText(R.string.icon_slide_up);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewHolder.positionDetailLayout.startAnimation(expandAni);
            expandedStates.put(stock.toString(), Boolean.TRUE);
        }
    }

    /**
     * Zero gets the main color and no sign, an upward change gets "+" and the up color, and
     * anything else gets the down color. Null shows "--" and leaves the next text color unchanged.
     */
    private void setPercentText(ScrollTextView percentView, BigDecimal change, boolean isCurrent) {
        StringBuilder changeBuilder = new StringBuilder();
        if (null != change) {
            if (change.compareTo(BigDecimal.ZERO) == 0) {
                percentView.setNextTextColor(mainColor);
            } else if (CommonUtility.isChangeUp(change)) {
                changeBuilder.append("+");
                percentView.setNextTextColor(upColor);
            } else {
                percentView.setNextTextColor(downColor);
            }
            changeBuilder.append(BigDecimalUtility.toSplitString(change)).append("%");
        } else {
            changeBuilder.append("--");
        }
        // isCurrent chooses between the view's setText and setCurrentText. updatePercentScroll
        // uses both forms to set up a scroll from the old value to the new one.
        if (isCurrent) {
            percentView.setText(changeBuilder.toString());
        } else {
            percentView.setCurrentText(changeBuilder.toString());
        }
    }

    /**
     * Shows the stored old value as current text, then either cancels the scroll when the values
     * are equal or calls next() when they differ, and then sets the new value. For example, with
     * 1.20 stored and 1.35 arriving, "+1.20%" is placed, next() runs, "+1.35%" is set, and 1.35 is
     * stored. Equality uses compareTo, so 1.2 and 1.20 count as unchanged.
     */
    private void updatePercentScroll(CapitalSymbol stock, ScrollTextView percentView) {
        BigDecimal lastPercent = (BigDecimal) lastPercentMap.get(stock.toString());
        if (lastPercent != null) {
            setPercentText(percentView, lastPercent, false);
            if (stock.PercentChangeFromPreviousClose != null && lastPercent.compareTo(stock.PercentChangeFromPreviousClose) == 0) {
                percentView.clearInOutAnimation();
            } else {
                percentView.next();
            }
        } else {
            // On the first bind for a symbol there is no old value, so "--" is placed without
            // scrolling.
            percentView.clearInOutAnimation();
            setPercentText(percentView, null, false);
        }
        setPercentText(percentView, stock.PercentChangeFromPreviousClose, true);
        if (stock.PercentChangeFromPreviousClose == null) {
            lastPercentMap.put(stock.toString(), BigDecimal.ZERO);
        } else {
            lastPercentMap.put(stock.toString(), stock.PercentChangeFromPreviousClose);
        }
    }

    protected void setItemStartIcon(TextView nameView,CapitalSymbol item){}

    /**
     * The preference positonIsShow defaults to true, so positions show until the user turns them
     * off.
     */
    protected boolean isPositionOpen() {
        return SPUtility.getBooleanWithDefault("positonIsShow", true);
    }

    /**
     * Wraps the base holder's cached view lookup and adds two per-bind settings: the waiting-order
     * icon for the current theme and the icon font that draws the toggle glyph strings.
     */
    class AttentionViewHolder {
        private ImageView typeIconView;
        private TextView nameView;
        private ImageView orderProgressView;
        private TextView subheadingView;
        private ScrollTextView percentView;
        private TextView incomeView;
        private TextView tradingStatusView;
        private TextView incomeUnitView;
        private TextView positionToggleView;
        private View iconNameLayout;
        private LinearLayout positionDetailLayout;
        private LinearLayout leftLayout;
        private View lineView;
        private ConstraintLayout platePercentLayout;
        private LinearLayout platePriceLayout;
        private TextView platePercentView;
        private ImageView plateNameView;
        private TextView plateIncomeView;

        public AttentionViewHolder(RecyclerBaseViewHolder viewHolder) {
            bindViews(viewHolder);
        }

        private void bindViews(RecyclerBaseViewHolder viewHolder) {
            // 标题/收盘价
            typeIconView = (ImageView) viewHolder.getView(R.id.attentionitem_typeicon);
            nameView = (TextView) viewHolder.getView(R.id.attentionitem_name);
            orderProgressView = (ImageView) viewHolder.getView(R.id.iv_order_progress);
            subheadingView = (TextView) viewHolder.getView(R.id.attentionitem_subheading);
            percentView = (ScrollTextView) viewHolder.getView(R.id.attention_percent);
            incomeView = (TextView) viewHolder.getView(R.id.attention_income);
            tradingStatusView = (TextView) viewHolder.getView(R.id.attention_tradingStatus);
            incomeUnitView = (TextView) viewHolder.getView(R.id.attention_income_unit);
            positionDetailLayout = (LinearLayout) viewHolder.getView(R.id.attentionitem_positiondetail);
            positionToggleView = (TextView) viewHolder.getView(R.id.attentionitem_isposition);
            iconNameLayout = viewHolder.getView(R.id.attentionitem_iconnamelayout);
            lineView = viewHolder.getView(R.id.attention_line);
            // 盘前/盘后码清价
            platePercentLayout = (ConstraintLayout) viewHolder.getView(R.id.plate_percentlay);
            platePriceLayout = (LinearLayout) viewHolder.getView(R.id.plate_pricelay);
            leftLayout = (LinearLayout) viewHolder.getView(R.id.leftView);
            plateIncomeView = (TextView) viewHolder.getView(R.id.plate_income);
            platePercentView = (TextView) viewHolder.getView(R.id.plate_percent);
            plateNameView = (ImageView) viewHolder.getView(R.id.plate_name);

            orderProgressView.setImageResource(ThemeCompat.resources(R.drawable.ic_order_waiting_light,R.drawable.ic_order_waiting_dark));
            positionToggleView.setTypeface(TypeFaceManager.getIns().getTypeFace());
        }
    }

    private void bindPlateInfo(StockPlateInfo stockPlate, AttentionViewHolder viewHolder, int type) {
        // Filling the strip is skipped when applyPlateVisibility hides it.
        if (stockPlate == null || !applyPlateVisibility(stockPlate, viewHolder)) {
            return;
        }

        // A trading period of 1 picks the before-hours icon. Any other visible period picks the
        // after-hours icon.
        viewHolder.plateNameView.setImageResource(stockPlate.PATradingPeriod == 1 ? beforeIcon : afterIcon);
        viewHolder.plateIncomeView.setText(BigDecimalUtility.toSplitString(stockPlate.PAPrice));
        viewHolder.platePercentView.setText(BigDecimalUtility.withSignAndPercent(stockPlate.PAPercentChangeFromDayClose));
    }

    /**
     * The overnight strip is always made visible, even when price or percent is null, and the
     * formatter decides what null shows.
     */
    private void bindOvernightInfo(AttentionViewHolder viewHolder, BigDecimal last, BigDecimal percent) {
        viewHolder.platePercentLayout.setVisibility(View.VISIBLE);
        viewHolder.platePriceLayout.setVisibility(View.VISIBLE);
        viewHolder.plateNameView.setImageResource(overnightIcon);
        viewHolder.plateIncomeView.setText(BBEnvHelper.decimalFormatter(last)
                .split().getResult());
        viewHolder.platePercentView.setText(BBEnvHelper.decimalFormatter(percent).sign().percent().getResult());
    }

    /**
     * Period 2 always hides the strip. Any other period shows it only when a price exists. The
     * result is read back from the percent layout, so it matches what was just set.
     */
    private boolean applyPlateVisibility(StockPlateInfo stockPlate, AttentionViewHolder viewHolder) {
        if (stockPlate.PATradingPeriod == 2) {
            viewHolder.platePercentLayout.setVisibility(View.GONE);
            viewHolder.platePriceLayout.setVisibility(View.GONE);
        } else {
            if (stockPlate.PAPrice != null) {
                viewHolder.platePercentLayout.setVisibility(View.VISIBLE);
                viewHolder.platePriceLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.platePercentLayout.setVisibility(View.GONE);
                viewHolder.platePriceLayout.setVisibility(View.GONE);
            }
        }

        return viewHolder.platePercentLayout.getVisibility() == View.VISIBLE;
    }

    private void setTypeIcon(CapitalSymbol stock, AttentionViewHolder viewHolder) {
        if (viewHolder == null || stock == null) {
            return;
        }

        // StockType "1" gets no icon, "3" gets icon_hk and "2" gets icon_sh.
        // setTypeIconAndCurrency still shows the index icon when Type is 1.
        if ("1".equals(stock.StockType)) {
            setTypeIconAndCurrency(stock.Type, viewHolder, -1, stock.Currency, stock.Last);
        } else if ("3".equals(stock.StockType)) {
            setTypeIconAndCurrency(stock.Type, viewHolder, R.drawable.icon_hk, stock.Currency, stock.Last);
        } else if ("2".equals(stock.StockType)) {
            setTypeIconAndCurrency(stock.Type, viewHolder, R.drawable.icon_sh, stock.Currency, stock.Last);
        } else if (viewHolder.typeIconView != null) {
            viewHolder.typeIconView.setVisibility(View.GONE);
            viewHolder.incomeView.setText(BigDecimalUtility.toSplitString(stock.Last));
            viewHolder.incomeUnitView.setText("");
        }
    }

    /**
     * Returns the live synchronized list itself, so changes made through it affect what the
     * adapter shows.
     */
    public List<CapitalSymbol> getData() {
        return datas;
    }

    /**
     * The incoming symbol is matched to a stored one with indexOf, so CapitalSymbol's equals
     * decides which row updates. Symbols not in the list are ignored, and the row is redrawn only
     * if the merge reports a change.
     */
    public void udateCapitalSymbolinfo(CapitalSymbol stock) {
        if (stock == null || datas.size() == 0) {
            return;
        }
        int index = datas.indexOf(stock);
        if(index>=0){
            CapitalSymbol oldStock = datas.get(index);
            if(mergeSymbolChanges(oldStock,stock)) {
                LoggerOrhanobut.i("更新-->" + oldStock.Symbol,"Fast");
                notifyItemChanged(index+ headerCount);
            }
        }
    }

    /**
     * All three merges always run: the first two are stored before combining, and the plate merge
     * sits left of the ||. The method returns true when any merge reports a change.
     */
    private boolean mergeSymbolChanges(CapitalSymbol oldStock, CapitalSymbol stock){
        if(oldStock==null || stock == null) return false;
        boolean isQuoteUpdate = oldStock.updateDetailData(stock);
        boolean isPositionUpdate = oldStock.updatePostionData(stock);

        boolean changed = isPositionUpdate || isQuoteUpdate;
        if (oldStock.updatePlatePositionData(stock) || changed) {
            return true;
        }
        return false;
    }

    public void updateDetailInfo(CapitalSymbol stock) {
        if (stock == null || datas.size() == 0) {
            return;
        }
        int index = datas.indexOf(stock);
        if (index >= 0) {
            // The stored element must be a MainCapitalSymbol, because the cast fails for any other
            // subclass.
            MainCapitalSymbol symbolInInner = (MainCapitalSymbol) datas.get(index);
            // Like mergeSymbolChanges, both merges run on every pass, so neither one skips the
            // other.
            boolean isDetailUpdate = symbolInInner.updatePostionDetailData(stock);
            if (symbolInInner.updatePlatePositionData(stock) || isDetailUpdate) {
                notifyItemChanged(index + headerCount);
            }
        }
    }

    /**
     * The signed, grouped value is colored by its own profit-or-loss sign.
     */
    protected void setTotalIncome(BigDecimal value,TextView target){
        TradeUtils.setTextByPnlColor(target, value, BBEnvHelper.decimalFormatter(value).sign().split().getResult());
    }


    /**
     * The bracketed text " [signed percent]" takes its color from the sign of the percent.
     */
    protected void setTotalIncomePercent(BigDecimal value,BigDecimal percent,TextView target){
        String valuePercentDesc = " ["+ BBEnvHelper.decimalFormatter(percent).signPercent()+"]";
        TradeUtils.setTextByPnlColor(target, percent, valuePercentDesc);
    }

    protected void setPositionDetail(View child, PositionModel position) {
        AutoFitSizeTextView nameView = child.findViewById(R.id.attentionitem_name);
        TextView totalIncomeView = child.findViewById(R.id.attentionitem_totalincome);
        TextView totalIncomePercentView = child.findViewById(R.id.attentionitem_totalincome_Percent);

        String positionName;
        // amountType 0 uses the fixed equity label. Every other type uses the model's displayName,
        // and a null name becomes "--".
        if(position.amountType == 0){
            positionName = context.getString(R.string.position_equity);
        } else if (position.amountType == 2) {
            positionName = position.displayName;
        } else {
            positionName = position.displayName;
        }

        if (positionName == null) {
            positionName = "--";
        }

        int positionNameLen = positionName.length();
        // Only the name part gets the help color. For example, "--" plus " (1/2)" colors indices 0
        // to 2, and the amounts after it keep the view's default color.
        SpannableStringBuilder builder = new SpannableStringBuilder(positionName+getAvalideAmount(position));
        ForegroundColorSpan span = new ForegroundColorSpan(helpcolor);
        builder.setSpan(span, 0, positionNameLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        nameView.setText(builder);
        // Mode 0 shows total income with its percent, or a never-loss label in the up color when
        // alwaysWin is set. Mode 1 shows today's change with its percent.
        if (positionType == positionTotalReturn) {
            setTotalIncome(position.incomeBalance,totalIncomeView);
            if (position.alwaysWin) {
                // 保本
                totalIncomePercentView.setTextColor(upColor);
                totalIncomePercentView.setText(" [" + context.getString(R.string.never_loss_money) + "]");
            } else {
                setTotalIncomePercent(position.incomeBalance,position.percentIncomeBalance,totalIncomePercentView);
            }
        } else if (positionType == positionTodayPnl) {

            setTotalIncome(position.dailyChange,totalIncomeView);
            setTotalIncomePercent(position.dailyChange,position.dailyPercentChange,totalIncomePercentView);
        } else {

            // In the price mode the percent view is colored first, and the price view then copies
            // that color, so this order must stay.
            TradeUtils.setTextByPnlColor(totalIncomePercentView,position.PercentChangeFromPreviousClose, " ["
                    + BBEnvHelper.decimalFormatter(position.PercentChangeFromPreviousClose).signPercent() + "]");
            totalIncomeView.setText(BBEnvHelper.decimalFormatter(position.Last).split().getResult());
            totalIncomeView.setTextColor(totalIncomePercentView.getTextColors());
        }

    }

    public void setItemPositionClickListener(OnItemPositionClickListener listener) {
        positionClickListener = listener;
    }

    /**
     * Receives the row's symbol and the tapped position line.
     */
    public interface OnItemPositionClickListener {
        void onItemPositionClick(CapitalSymbol stock, PositionModel position);
    }

    @Override
    public void onViewRecycled(RecyclerBaseViewHolder holder) {
        super.onViewRecycled(holder);

    }


}
