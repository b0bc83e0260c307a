/*
 * An overlay for a time-trend chart that shows a position detail view and a price label at a
 * selected point, placing them with BaseChartPositionLayout helpers. initView inflates
 * chart_position_layout and binds both views. setPositionView fills them and shows them, and
 * clearLine hides them. The volume and unit setters forward straight to the position view.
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
import com.evtedex.commonlib.model.TimeTrendInfo;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.view.BaseChartPositionLayout;
import com.evtedex.market.R;

import java.math.BigDecimal;

public class MyRelativeLayout extends BaseChartPositionLayout {
    private TextView priceText;
    private ChartPositionView positionView;


    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPositionColor(int upColor, int downColor, int plainColor) {
        if (positionView != null) {
            positionView.setPositionColor(upColor, downColor, plainColor);
        }
    }

    @Override
    public void setPositionView(TimeTrendInfo info, boolean longPress, BigDecimal price,int currentTimeMRT) {
        // Nothing changes if initView has not yet bound the position view, or if info is null.
        if (positionView != null && info != null) {


            positionView.setData(info, longPress, currentTimeMRT);
            // The price is formatted with the shared decimal formatter, not with the stock-price
            // strategy the candle overlay uses.
            priceText.setText(BBEnvHelper.decimalFormatter(price).getResult());

            setPositionVisable(positionView, priceText, VISIBLE);

            updatePoitionLay(positionView);
            // Posted so that updatePrice measures the label after its new text has been laid out.
            priceText.post(() -> updatePrice(priceText));

        }
    }

    @Override
    public void clearLine() {
        super.clearLine();
        setPositionVisable(positionView, priceText, INVISIBLE);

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
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chart_position_layout, this);
        positionView = findViewById(R.id.chartpositionview);
        priceText = findViewById(R.id.price);
        padding = DensityUtil.dip2px(BbEnv.getApplication(), 10);
    }

    /**
     * Unlike the color setter, this forwarder and setUnitType have no null check, so initView must
     * bind positionView before either is called.
     */
    public void setVolumeShow(int volumeShow) {
        positionView.setVolumeShow(volumeShow);
    }

    public void setUnitType(int type) {
        positionView.setUnit(type);
    }
}
