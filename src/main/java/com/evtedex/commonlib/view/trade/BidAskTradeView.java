/*
 * Order-entry form of the bid/ask view: it inflates its own layout and adds a currency step to
 * price formatting, while sizes, bars and setData come unchanged from the parent.
 */
package com.evtedex.commonlib.view.trade;

import android.content.Context;
import android.util.AttributeSet;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;

import java.math.BigDecimal;

public class BidAskTradeView extends BaseBidAskView {

    public BidAskTradeView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.asktrade_view_order;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Adds currency() before split() and keeps the "--" fallback. The text still lands where the
     * parent's String overload puts it, which is mTvBid for this method.
     */
    @Override
    protected void setAskMoney(BigDecimal value) {
        super.setAskMoney(BBEnvHelper.decimalFormatter(value)
                .currency()
                .split()
                .defaultResult("--")
                .getResult());
    }

    @Override
    protected void setBidMoney(BigDecimal value) {

        super.setBidMoney(BBEnvHelper.decimalFormatter(value)
                .currency()
                .split()
                .defaultResult("--")
                .getResult());
    }

    public BidAskTradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BidAskTradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
