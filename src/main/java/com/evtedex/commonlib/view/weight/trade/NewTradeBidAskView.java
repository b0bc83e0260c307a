/*
 * Shows one bid/ask quote row as an Android compound view: it inflates its layout, holds each
 * side's price and size, sizes two bars by the two sizes, and shrinks the price text to fit
 * whatever width is left. Quotes come in through setData or setBid/setAsk. Each update sets the
 * texts, recomputes the bar weights and queues one posted text-fitting pass. Taps are reported to
 * the listener only for a side whose BigDecimal price is set, and setBid/setAsk always clear that
 * price.
 */
package com.evtedex.commonlib.view.weight.trade;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * 新交易页买卖盘组件
 */
public class NewTradeBidAskView extends LinearLayout {

    /**
     * Side codes passed to the listener; the touch handler picks one from the tap's horizontal
     * half.
     */
    public static final int SIDE_BID = 0;
    public static final int SIDE_ASK = 1;

    private TextView bidLabel;
    private TextView askLabel;
    private View bidBar;
    private View askBar;
    private TextView bidSizeView;
    private TextView bidPriceView;
    private TextView bidSpreadView;
    private TextView askSpreadView;
    private TextView askPriceView;
    private TextView askSizeView;
    private LinearLayout bidQuoteLayout;
    private LinearLayout askQuoteLayout;
    /**
     * Stays null when a side is set through setBid/setAsk or the quote lacks that price, and
     * notifyQuoteClick then skips that side.
     */
    private BigDecimal bidPrice;
    private BigDecimal askPrice;
    /**
     * Both sizes are clamped to zero or more and double as the bar weights.
     */
    private int bidSize = 0;
    private int askSize = 0;
    private OnQuoteClickListener quoteClickListener;
    private boolean showExchangeName=false;

    /**
     * Price text size in pixels as inflated, before any fitting; fitTextToWidth always measures
     * from it, so repeated fits never compound a shrink.
     */
    private float baseTextSize;
    private int touchSlop;
    private float downX;
    private float downY;

    /**
     * Set while a fitting pass is posted, so that several updates in one frame share a single
     * pass.
     */
    private boolean layoutPending = false;

    public NewTradeBidAskView(@NonNull Context context) {
        this(context, null);
    }

    public NewTradeBidAskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewTradeBidAskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because readAttributes writes labels and quotes into the
        // inflated child views.
        initView();
        readAttributes(context, attrs);
    }

    private int dipToPx(float dip) {
        return DeviceUtil.dip2px(dip);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Without XML attributes the layout's default label and quote texts stay unchanged.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewTradeBidAskView);
        String bidLabel = typedArray.getString(R.styleable.NewTradeBidAskView_new_trade_bid_label);
        String askLabel = typedArray.getString(R.styleable.NewTradeBidAskView_new_trade_ask_label);
        String bidPrice = typedArray.getString(R.styleable.NewTradeBidAskView_new_trade_bid_price);
        int bidSize = typedArray.getInt(R.styleable.NewTradeBidAskView_new_trade_bid_size, this.bidSize);
        String askPrice = typedArray.getString(R.styleable.NewTradeBidAskView_new_trade_ask_price);
        int askSize = typedArray.getInt(R.styleable.NewTradeBidAskView_new_trade_ask_size, this.askSize);
        typedArray.recycle();
        // A missing or empty label attribute falls back to the string resource.
        setLabels(
                firstNonEmpty(bidLabel, getContext().getString(R.string.bbae_ask_buy)),
                firstNonEmpty(askLabel, getContext().getString(R.string.bbae_ask_sell))

        );
        setBid(bidPrice, bidSize);
        setAsk(askPrice, askSize);
    }

    /**
     * The listener returns true for every event, so it consumes all touches on the row. Down
     * records the position, and up counts as a tap only if it stays within touch slop on both
     * axes. The side then comes from the tap's half, so at width 400 an up at x=150 gives
     * SIDE_BID. Drags beyond slop are dropped without notice.
     */
    private void setupTouchListener(View view) {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        view.setOnTouchListener((target, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                        return true;
                    }
                    int side = event.getX() < target.getWidth() / 2f ? SIDE_BID : SIDE_ASK;
                    notifyQuoteClick(side);
                    // Lets the row's own click handling and accessibility click event still run,
                    // even though the touch was consumed.
                    target.performClick();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    return true;
                default:
                    return true;
            }
        });
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        setBackgroundColor(getResources().getColor(R.color.bbae_new_trade_form_surface));
        LayoutInflater.from(getContext()).inflate(R.layout.view_new_trade_bid_ask, this, true);
        bidLabel = findViewById(R.id.tv_bid_label);
        askLabel = findViewById(R.id.tv_ask_label);
        bidBar = findViewById(R.id.view_bid_bar);
        askBar = findViewById(R.id.view_ask_bar);
        bidSizeView = findViewById(R.id.tv_bid_size);
        bidPriceView = findViewById(R.id.tv_bid_price);
        bidSpreadView = findViewById(R.id.tv_bid_spread);
        askSpreadView = findViewById(R.id.tv_ask_spread);
        askPriceView = findViewById(R.id.tv_ask_price);
        askSizeView = findViewById(R.id.tv_ask_size);
        bidQuoteLayout = findViewById(R.id.layout_bid_quote);
        askQuoteLayout = findViewById(R.id.layout_ask_quote);
        View quoteRow = findViewById(R.id.quote_row);
        // Taps on each quote block also notify the listener and are reported to the analytics
        // helper.
        bidQuoteLayout.setOnClickListener((view) -> {
            notifyQuoteClick(SIDE_BID);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        askQuoteLayout.setOnClickListener((view) -> {
            notifyQuoteClick(SIDE_ASK);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setupTouchListener(quoteRow);
        // Read before either price view is ever resized, so it is the true base size.
        baseTextSize = bidPriceView.getTextSize();

        // set autoSizeTypeNone
        TextViewCompat.setAutoSizeTextTypeWithDefaults(bidPriceView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(askPriceView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
    }

    /**
     * Width the text takes at the view's current paint size, rounded up, plus horizontal padding;
     * the view's laid-out width and max width are not used.
     */
    private int measureFullWidth(TextView view) {
        CharSequence text = view.getText();
        int textWidth = (int) Math.ceil(view.getPaint().measureText(text.toString()));
        return textWidth + view.getPaddingLeft() + view.getPaddingRight();
    }

    /**
     * A width of zero or less forces 5sp text capped at 30dp. Otherwise the text is measured at
     * the base size, which is restored, with no width cap, when it fits. If not, the size steps
     * down 1sp at a time until it fits. With base 42px and scaledDensity 3 (14sp) and 90px
     * available, 14 and 13sp fail and 12sp (36px) fits. The view then gets 36px text and a 90px
     * max width.
     */
    private void fitTextToWidth(TextView textView, int availableWidth) {
        if (availableWidth <= 0) {
            textView.setMaxWidth(dipToPx(30));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
            textView.requestLayout();
            return;
        }

        String content = textView.getText().toString();
        float density = getResources().getDisplayMetrics().scaledDensity;
        float spSize = baseTextSize / density;
        // A copy of the paint is used, so trial sizes never touch the view's own paint.
        TextPaint painter = new TextPaint(textView.getPaint());
        painter.setTypeface(textView.getTypeface());
        painter.setTextSize(baseTextSize);
        float measuredWidth = painter.measureText(content);
        if (measuredWidth <= availableWidth) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
            textView.setMaxWidth(Integer.MAX_VALUE);
            textView.requestLayout();
            return;
        }
        // The sp size can be fractional, so trials run base, base−1 and so on while still at least
        // 2. When none fits, the loop ends below 2 and the clamp below raises it back to 2.
        float spMin = 2;
        float spSize1;
        for (spSize1 = spSize; spSize1 >= spMin; spSize1 -= 1f) {
            painter.setTextSize(spSize1 * density);
            measuredWidth = painter.measureText(content);
            if (measuredWidth <= availableWidth) {
                break;
            }
        }
        // nothing fits: fall back to the minimum size
        if (!(spSize1 >= spMin)) {
            spSize1 = spMin;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spSize1 * density);
        textView.setMaxWidth(availableWidth);
        textView.requestLayout();
    }

    /**
     * Price room is the block width minus the size text, minus the spread text (zero when GONE),
     * minus 8dp twice. At density 3, a 300px block with a 60px size gives 300−60−0−48 = 192px. If
     * the bid block has no width yet, the ask side is skipped as well.
     */
    private void adjustTextSizes() {
        int leftWidth = bidQuoteLayout.getWidth();
        if (leftWidth <= 0) {
            return;
        }
        int sizeWidth = measureFullWidth(bidSizeView);
        int priceWidth = measureFullWidth(bidSpreadView);
        if(bidSpreadView.getVisibility()==View.GONE){
            priceWidth=0;
        }
        int availablePriceWidth = leftWidth - sizeWidth - priceWidth - dipToPx(8) * 2;
        fitTextToWidth(bidPriceView, availablePriceWidth);

        int rightWidth = askQuoteLayout.getWidth();
        if (rightWidth <= 0) {
            return;
        }
        int askSpreadWidth = measureFullWidth(askSizeView);
        int askSizeActualWidth = askSpreadView.getVisibility() == View.GONE ? 0 : measureFullWidth(askSpreadView);
        int availableAskPriceWidth = rightWidth - askSpreadWidth - askSizeActualWidth - dipToPx(8) * 2;
        fitTextToWidth(askPriceView, availableAskPriceWidth);
    }

    /**
     * Posting defers fitting until the new texts have been laid out, so the block widths it reads
     * are current.
     */
    private void scheduleLayout() {
        if (layoutPending) {
            return;
        }
        layoutPending = true;
        post(() -> {
            layoutPending = false;
            adjustTextSizes();
        });
    }

    private void updateBid(CharSequence price, @Nullable BigDecimal bidPrice, int size) {
        this.bidPrice = bidPrice;
        // Negative sizes are shown and weighted as zero.
        bidSize = Math.max(0, size);
        bidPriceView.setText(displayOrDash(price));
        bidSizeView.setText(formatSize(bidSize));
        updateBarWeights();
        scheduleLayout();
    }

    private void updateAsk(CharSequence price,@Nullable BigDecimal askPrice, int size) {
        this.askPrice = askPrice;
        askSize = Math.max(0, size);
        askPriceView.setText(displayOrDash(price));
        askSizeView.setText(formatSize(askSize));
        updateBarWeights();
        scheduleLayout();
    }

    /**
     * Bars split the row in the ratio of the sizes: 300 against 100 gives 3:1. Both zero gives
     * equal halves, and a zero on only one side gives that bar no share.
     */
    private void updateBarWeights() {
        float bidWeight = bidSize;
        float askWeight = askSize;
        if (bidSize == 0 && askSize == 0) {
            bidWeight = 1f;
            askWeight = 1f;
        }
        ((LinearLayout.LayoutParams) bidBar.getLayoutParams()).weight = bidWeight;
        ((LinearLayout.LayoutParams) askBar.getLayoutParams()).weight = askWeight;
        bidBar.requestLayout();
        askBar.requestLayout();
    }

    /**
     * Null or empty price text is shown as "--".
     */
    private CharSequence displayOrDash(CharSequence value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    private String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private CharSequence formatSize(int size) {
        // Renders 25 as "[25]".
        return "[" + size + "]";
    }

    /**
     * With no listener, or no stored price for the side, the tap is dropped.
     */
    private void notifyQuoteClick(int side) {
        if (quoteClickListener == null) {
            return;
        }
        if (side == SIDE_BID && bidPrice != null) {
            quoteClickListener.onQuoteClick(SIDE_BID, bidPrice, bidSize);
        } else if (side == SIDE_ASK && askPrice != null) {
            quoteClickListener.onQuoteClick(SIDE_ASK, askPrice, askSize);
        }
    }

    public TextView getAskPriceView() {
        return askPriceView;
    }

    public int getAskSize() {
        return askSize;
    }

    public TextView getAskSizeView() {
        return askSizeView;
    }

    public TextView getBidPriceView() {
        return bidPriceView;
    }

    public int getBidSize() {
        return bidSize;
    }

    public TextView getBidSizeView() {
        return bidSizeView;
    }

    /**
     * Sets display text only: the stored price is cleared to null, so taps on this side no longer
     * notify.
     */
    public void setAsk( CharSequence price, int size) {
        updateAsk(price,null, size);
    }

    public void setBid( CharSequence price, int size) {
        updateBid(price,null, size);
    }

    /**
     * 设置组件数据，并执行正确的显示和隐藏逻辑
     * @param quote
     */
    public void setData(QuoteInfo quote) {
        // A null quote, or one not flagged for handling, hides the whole view. An empty list shows
        // dashes, zero sizes and empty but visible spread fields. Otherwise only the first list
        // entry is used.
        if (quote == null || !quote.needHandleQuote) {
            setVisibility(GONE);
            return;
        }
        if (quote.quoteList == null || quote.quoteList.isEmpty()) {
            // 显示BBAR数据，但value为空
            setBid(null, 0);
            setAsk(null, 0);
            setSpread("", "");
        } else {
            QuoteInfo.BidAsk data = quote.quoteList.get(0);
            // A null price yields null text, which updateBid shows as "--". A non-null price goes
            // through the currency formatter, which falls back to "--".
            String bid = data.bidPrice!=null
                    ? BBEnvHelper.decimalFormatter(data.bidPrice)
                    .currency()
                    .split()
                    .defaultResult("--")
                    .getResult():null;
            String ask = data.askPrice!=null
                    ? BBEnvHelper.decimalFormatter(data.askPrice)
                    .currency()
                    .split()
                    .defaultResult("--")
                    .getResult():null;
            updateBid(bid, data.bidPrice, data.bidSize != null ? data.bidSize : 0);
            updateAsk(ask, data.askPrice, data.askSize != null ? data.askSize : 0);
            // Exchange names appear only when enabled and both are present. Otherwise both spread
            // views are GONE, and adjustTextSizes then counts no spread width.
            if(showExchangeName && data.bidExchangeShortName!=null && data.askExchangeShortName!=null){
                setSpread(data.bidExchangeShortName, data.askExchangeShortName);
            }else{
                bidSpreadView.setVisibility(GONE);
                askSpreadView.setVisibility(GONE);
            }
        }
        setVisibility(VISIBLE);
    }
    /**
     * Same flow as the QuoteInfo overload, with the quote fields read straight from the option
     * object.
     */
    public void setData(TinyOptionInfo bbar) {
        if (bbar == null || !bbar.needHandleQuote) {
            setVisibility(GONE);
            return;
        }
        String bid = bbar.bidPrice!=null
                ? BBEnvHelper.decimalFormatter(bbar.bidPrice)
                .currency()
                .split()
                .defaultResult("--")
                .getResult():null;
        String ask = bbar.askPrice!=null
                ? BBEnvHelper.decimalFormatter(bbar.askPrice)
                .currency()
                .split()
                .defaultResult("--")
                .getResult():null;
        updateBid(bid, bbar.bidPrice, bbar.bidSize != null ? bbar.bidSize : 0);
        updateAsk(ask, bbar.askPrice, bbar.askSize != null ? bbar.askSize : 0);
        if(showExchangeName && bbar.bidExchangeShortName!=null && bbar.askExchangeShortName!=null){
            setSpread(bbar.bidExchangeShortName, bbar.askExchangeShortName);
        }else{
            bidSpreadView.setVisibility(GONE);
            askSpreadView.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    public void setLabels(CharSequence bidLabelText,   CharSequence askLabelText) {
        bidLabel.setText(bidLabelText);
        askLabel.setText(askLabelText);
    }

    public void setOnQuoteClickListener( OnQuoteClickListener listener) {
        quoteClickListener = listener;
    }

    /**
     * 初始化时，设置是否显示交易所名称
     * @param showExchangeName  是否显示交易所名称
     */
    public void setShowExchangeName(boolean showExchangeName) {
        this.showExchangeName = showExchangeName;
    }

    /**
     * Makes both fields visible even for empty text, so their padding still counts when the price
     * text is fitted.
     */
    public void setSpread( CharSequence bidSpread,   CharSequence askSpread) {
        bidSpreadView.setText(bidSpread);
        askSpreadView.setText(askSpread);
        bidSpreadView.setVisibility(VISIBLE);
        askSpreadView.setVisibility(VISIBLE);
        scheduleLayout();
    }

    /**
     * Receives a side code, that side's non-null price and its clamped size.
     */
    public interface OnQuoteClickListener {
        void onQuoteClick(int side, @NonNull BigDecimal quotePrice, int quoteSize);
    }
}
