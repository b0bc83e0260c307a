/*
 * An overlay for a candle chart that shows a candle detail view and a price label at a selected
 * position, placing them with BaseChartPositionLayout helpers. initView inflates
 * chart_candle_layout and binds both views. setPositionView fills them and shows them, and
 * clearLine hides them again. Until initView has bound candleView, the null checks make the color
 * and position setters leave it alone.
 */
package com.evtedex.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.model.GlobalQuote;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.view.BaseChartPositionLayout;
import com.evtedex.market.R;

public class MyCandleRelativeLayout extends BaseChartPositionLayout {
    private ChartCandleView candleView;

    public TextView price;

    /**
     * Converts the float to BigDecimal and formats it with the stock-price display strategy.
     */
    private String formatPrice(float price) {
        return BBEnvHelper.decimalStrategy().displayStockPrice(BBEnvHelper.toBigDecimal(price)).getResult();
    }

    public MyCandleRelativeLayout(Context context) {
        super(context);
    }

    public MyCandleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCandleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the values in fields inherited from the base layout; nothing is redrawn here.
     */
    @Override
    public void setPosition(int position, int max, int paddingTop, int linePadding) {
        this.position = position;
        this.max = max;
        this.paddingTop = paddingTop;
        this.linePadding = linePadding;
    }

    @Override
    public void setPositionColor(int upColor, int downColor, int plainColor) {
        if (candleView != null) {
            candleView.setPositionColor(upColor, downColor, plainColor);
        }
    }



    @Override
    public void setPositionView(GlobalQuote data, int position, float price) {
        if (candleView != null && data != null) {
            setPositionVisable(candleView, this.price, VISIBLE);
            candleView.setData(data, position);
            // A price of -1 hides the label; its text is still set below but not shown.
            this.price.setVisibility(price != -1f ? VISIBLE : GONE);
            this.price.setText(formatPrice(price));
            updatePoitionLay(candleView);
            // Posted so that updatePrice runs after the label has been laid out again with its new
            // text.
            this.price.post(() -> updatePrice(this.price));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void clearLine() {
        super.clearLine();
        // Hides both views with INVISIBLE, so they keep their space in the layout.
        setPositionVisable(candleView, price, INVISIBLE);
    }


    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chart_candle_layout, this);
        candleView = findViewById(R.id.chartpositionview);
        price = findViewById(R.id.price);
        padding = DensityUtil.dip2px(BbEnv.getApplication(), 10);
    }
}
