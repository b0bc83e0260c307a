/*
 * Shows an option spread cart. It reads the buy leg, sell leg and spread details from the shared
 * MultiLegManager singleton, then rebuilds the leg rows, the summary texts and the order button
 * from them. The view keeps only what it last read, so initDate has to run again whenever the
 * manager's cart changes; each constructor runs it once, after initViews, because it uses the
 * views found there. Delete callbacks on the rows write back to the manager and adjust the rows in
 * place. The host receives clicks through TradeCreateOrderListener and supplies the summed price
 * through setAdviesPrice.
 */
package com.evtedex.market.view.option;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.manager.MultiLegManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.option.OptionPrice;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.market.R;

import java.math.BigDecimal;

/**
 * 期权挂单组合view
 */
public class OptionCartView extends LinearLayout {

    /**
     * upIcon and downIcon toggle cartContent: downIcon collapses it and shows upIcon, and upIcon
     * expands it and hides itself.
     */
    private TextView upIcon;
    private ImageView downIcon;
    private TextView orderTitle;
    private TextView sumPrice;
    private TextView sumTip;
    private TextView maxIncome,maxLoss;
    private ImageView maxIncomeTip;
    private LinearLayout cartContent,sumContent,container;

    private Button createOrderButton;
    /**
     * Legs as last read by initDate; either may be null, and sellOption being non-null is what
     * enables the order button.
     */
    private OptionPrice.OptionPriceItem buyOption, sellOption;

    /**
     * Rows currently in container for each leg; set to null after deletion so later removals and
     * checks skip them.
     */
    private OptionOrderItemView buyItemView, sellItemView;
    private Context context;
    /**
     * Null until setCreateOrderListener is called; the click handlers skip the callback while it
     * is null.
     */
    private TradeCreateOrderListener createOrderListener;

    public interface TradeCreateOrderListener {
        void onClickSpreadRatio(String tag);

        void onClickCreate();
    }

    public OptionCartView(Context context) {
        super(context);
        this.context = context;
        initViews();
        initDate();
    }

    public OptionCartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initDate();
    }

    public OptionCartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initDate();
    }

    private void initViews() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.option_cart_layout, this);
        upIcon = findViewById(R.id.iv_up);
        downIcon = findViewById(R.id.iv_down);
        orderTitle = findViewById(R.id.tv_order_title);
        sumPrice = findViewById(R.id.tv_sum_price);
        sumContent = findViewById(R.id.ll_sum_content);
        container = findViewById(R.id.ll_container);
        sumTip = findViewById(R.id.tv_sum_tip);
        maxIncome = findViewById(R.id.tv_max_income);
        maxLoss = findViewById(R.id.tv_max_loss);
        maxIncomeTip = findViewById(R.id.tv_max_income_tip);
        cartContent = findViewById(R.id.ll_cart_content);
        createOrderButton = findViewById(R.id.option_create_order);
        // upIcon is a TextView that draws a glyph from the icon typeface rather than an image.
        upIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
        upIcon.setText(context.getResources().getString(R.string.icon_up));
        createOrderButton.setText(context.getResources().getString(R.string.next));

        downIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartContent.setVisibility(GONE);
                upIcon.setVisibility(VISIBLE);

            }
        });

        upIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cartContent.setVisibility(VISIBLE);
                upIcon.setVisibility(GONE);

            }
        });

        createOrderButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createOrderListener != null) {
                    createOrderListener.onClickCreate();
                }

            }
        });

        maxIncomeTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createOrderListener != null) {
                    // Passes the current summed-price text as the tag; it is empty after
                    // resetValue and before any price is set.
                    createOrderListener.onClickSpreadRatio(sumPrice.getText().toString());
                }
            }
        });

        // Makes this view consume taps on its empty areas so they do not reach views behind it.
        setClickable(true);
    }

    /**
     * Returns the price label text, or "0" when the label is empty, e.g. after resetValue.
     */
    public String getSubPrice() {
        if (StringUtil.isEmpty(sumPrice.getText().toString())) {
            return "0";
        }
        return sumPrice.getText().toString();
    }

    public void initDate() {
        sellOption = MultiLegManager.getIns().getSellOption();
        buyOption = MultiLegManager.getIns().getBuyOption();
        SpreadRatioRspModel spreadRatioRspModel = MultiLegManager.getIns().getSpreadType();

        // Old rows are removed first so repeated calls do not stack duplicate rows in container.
        if (sellItemView != null) {
            container.removeView(sellItemView);
        }

        if (buyItemView != null) {
            container.removeView(buyItemView);
        }

        if (buyOption != null) {
            buyItemView = new OptionOrderItemView(context, buyOption, true);
            // Deleting the buy leg clears the whole cart, in the manager and on screen, so the
            // sell row goes too.
            buyItemView.setListener(new OptionOrderItemView.DeleteListener() {
                @Override
                public void onDelete() {
                    container.removeAllViews();
                    MultiLegManager.getIns().clearCart();
                    buyItemView = null;
                    sellItemView = null;
                }
            });

            // The buy row is deletable only while it is the sole leg; with a sell leg present, the
            // sell leg must be removed first.
            if (sellOption == null) {
                buyItemView.setIsDeleteAble(true);
            } else {
                buyItemView.setIsDeleteAble(false);
            }
            container.addView(buyItemView);
        } else {
            // No buy leg: empty container completely, including rows added by earlier calls.
            container.removeAllViews();
        }

        if (sellOption != null) {
            sellItemView = new OptionOrderItemView(context, sellOption, false);
            sellItemView.setListener(new OptionOrderItemView.DeleteListener() {
                @Override
                public void onDelete() {
                    // With a buy row still shown, only the sell leg is dropped from the manager,
                    // the buy row becomes deletable again and the summary is hidden; otherwise the
                    // whole cart is cleared.
                    if (buyItemView != null){
                        buyItemView.setIsDeleteAble(true);
                        MultiLegManager.getIns().setSellOption(null);
                        container.removeView(sellItemView);
                        sellItemView = null;
                        sumContent.setVisibility(GONE);
                    }else {
                        container.removeAllViews();
                        MultiLegManager.getIns().clearCart();
                        buyItemView = null;
                        sellItemView = null;
                    }

                }
            });
            sellItemView.setIsDeleteAble(true);
            container.addView(sellItemView);
            // The summary area is shown whenever a sell leg exists.
            sumContent.setVisibility(VISIBLE);

        } else {
            // Without a sell leg, the summary is hidden and the price and max values are blanked.
            sumContent.setVisibility(GONE);
            resetValue();
        }


        // spreadType "D" picks one label resource and any other value picks the other; gain and
        // loss go through ToDecimal2. Without a model both show "--", replacing the blanks that
        // resetValue may have just set.
        if (null != spreadRatioRspModel) {

            sumTip.setText(getContext().getString(StringUtil.isEqual(spreadRatioRspModel.spreadType, "D") ? R.string.tade_multileg_buy : R.string.trade_multileg_sell));
            orderTitle.setText(spreadRatioRspModel.spreadName);
            maxIncome.setText(BigDecimalUtility.ToDecimal2(spreadRatioRspModel.maxGain));
            maxLoss.setText(BigDecimalUtility.ToDecimal2(spreadRatioRspModel.maxLoss));

        } else {
            sumTip.setText("");
            orderTitle.setText(null);
            maxIncome.setText("--");
            maxLoss.setText("--");
        }
        // The button is enabled, white and selected only when a sell leg exists; otherwise it is
        // disabled and uses color SC3.
        createOrderButton.setEnabled(sellOption != null);
        createOrderButton.setTextColor(sellOption != null ? Color.WHITE : getResources().getColor(R.color.SC3));
        createOrderButton.setSelected(sellOption != null);
    }

    public void resetValue() {
        sumPrice.setText("");
        maxIncome.setText("");
        maxLoss.setText("");

    }

    /**
     * Formats with ToDecimal2Down; getSubPrice and the spread-ratio click later read this same
     * text.
     */
    public void setAdviesPrice(BigDecimal price) {
        this.sumPrice.setText(BigDecimalUtility.ToDecimal2Down(price));
    }

    public void setCreateOrderListener(TradeCreateOrderListener createOrderListener) {
        this.createOrderListener = createOrderListener;
    }
}
