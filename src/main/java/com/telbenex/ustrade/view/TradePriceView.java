/*
 * A price entry field with add and subtract controls that step the typed value using the
 * environment's stock or option step rules, chosen by the stock flag. Construction inflates the
 * layout, calls the overridable initListener and then loads the step strategies; the handlers read
 * the strategies only on a tap. Each tap parses the field's locale-formatted text, writes back the
 * stepped value, moves the cursor to the end and then notifies listeners registered through
 * addAddClickListener or addSubClickListener. updatePrice formats an externally supplied price to
 * the same step precision.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.lib.transform.decimal.IOptionPriceStep;
import com.evtedex.lib.transform.decimal.IStockPriceStep;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易界面的价格输入View
 */
public class TradePriceView extends RelativeLayout {

    /**
     * True selects the stock step rules and false the option rules. It is read at tap and update
     * time, so changing it does not reformat the current text.
     */
    private boolean stock = true;

    public TradePriceView(Context context) {
        super(context);
        init();
    }

    public TradePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TradePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Protected so that subclasses can rebind the buttons and write to the input directly.
     */
    protected HintEditText mHintInput;
    protected TextView mBtAdd;
    protected TextView mBtSubtract;
    private RelativeLayout subtractLayout;
    private RelativeLayout addLayout;

    private String formattedPrice;

    private IOptionPriceStep optionPriceStep;
    private IStockPriceStep stockPriceStep;
    /**
     * Raw lists holding this class's own OnClickListener type. Entries are cast back and called in
     * registration order, and a listener added twice is called twice.
     */
    private List subClickListeners;
    private List addClickListeners;

    private void init() {
        initViews();
        // initListener runs before the step strategies are loaded, so an override must not use the
        // strategies during setup.
        initListener();
        stockPriceStep = BBEnvHelper.decimalStrategy().stockPriceStep();
        optionPriceStep = BBEnvHelper.decimalStrategy().optionPriceStep();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.trade_price_input_view, this);

        mHintInput = findViewById(R.id.trade_price_input);
        mBtAdd = findViewById(R.id.trade_price_btn_add);
        mBtSubtract = findViewById(R.id.trade_price_btn_subtract);
        mBtAdd.setTypeface(TypeFaceManager.getIns().getTypeFace());
        mBtSubtract.setTypeface(TypeFaceManager.getIns().getTypeFace());
        addLayout = findViewById(R.id.trade_price_rl_add);
        subtractLayout = findViewById(R.id.trade_price_rl_subtract);
        subClickListeners = new ArrayList();
        addClickListeners = new ArrayList();

    }

    /**
     * Add listeners run after every add tap, even when parsing failed and the text was left
     * unchanged.
     */
    public void addAddClickListener(OnClickListener listener){
        addClickListeners.add(listener);
    }

    public void addSubClickListener(OnClickListener listener){
        subClickListeners.add(listener);
    }

    public HintEditText getHintInput() {
        return mHintInput;
    }

    protected void initListener() {
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    String priceStr = mHintInput.getText();
                    // An empty field is stepped from zero, so the first tap gives a single step.
                    if(TextUtils.isEmpty(priceStr)) priceStr = "0";
                    // Grouping separators must be removed before the decimal separator is swapped.
                    // Where grouping is '.' and decimal is ',', 1.234,5 becomes 1234,5 and then
                    // 1234.5; the reverse order would strip the decimal point too.
                    priceStr = priceStr.replace(Character.toString(BBEnvHelper.decimalFormatConfig().getGroupingSeparator()), "");      // 去除千分位格式化
                    priceStr = priceStr.replace(Character.toString(BBEnvHelper.decimalFormatConfig().getDecimalSeparator()), ".");      // 符号格式化
                    BigDecimal priceValue = BBEnvHelper.toBigDecimal(priceStr);
                    if(stock) {
                        // 股票
                        if (priceValue.compareTo(stockPriceStep.limitValue()) >= 0) {
                            // At or above limitValue, the normal step and normalSize precision
                            // apply, and the result is truncated rather than rounded.
                            mHintInput.setText(BBEnvHelper.decimalFormatter(priceValue.add(stockPriceStep.normalValue()))
                                    .decimal(stockPriceStep.normalSize())
                                    .roundingMode(RoundingMode.DOWN)
                                    .getResult());
                        } else {
                            // Below the limit the small step is added, and the precision is chosen
                            // from the new value: normalSize once it reaches 1, smallSize below
                            // that.
                            priceValue = priceValue.add(stockPriceStep.smallValue());
                            mHintInput.setText(BBEnvHelper.decimalFormatter(priceValue)
                                    .decimal(priceValue.compareTo(BigDecimal.ONE) >= 0 ? stockPriceStep.normalSize() : stockPriceStep.smallSize())
                                    .roundingMode(RoundingMode.DOWN)
                                    .getResult());
                        }
                    } else {
                        // Options always add the normal step. No rounding mode is set, so the
                        // formatter's default applies.
                        mHintInput.setText(BBEnvHelper.decimalFormatter(priceValue.add(optionPriceStep.normalValue()))
                                .decimal(optionPriceStep.normalSize())
                                .getResult());
                    }

                    // Moving the cursor to the end means further typing appends to the new value.
                    mHintInput.getEditText().setSelection(mHintInput.getEditText().length());
                }catch (NumberFormatException e){
                    // A NumberFormatException thrown inside the try shows the priceformat1 toast
                    // and skips the update; the listeners below still run.
                    Toast.makeText(getContext(), getResources().getString(R.string.priceformat1),  Toast.LENGTH_SHORT).show();
                }
                if(addClickListeners!=null && !addClickListeners.isEmpty()){
                    for (Object object:addClickListeners) {
                        ((OnClickListener)object).onClick(v);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        subtractLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    String priceStr = mHintInput.getText();
                    if(TextUtils.isEmpty(priceStr)) priceStr = "0";
                    priceStr = priceStr.replace(Character.toString(BBEnvHelper.decimalFormatConfig().getGroupingSeparator()), "");      // 去除千分位格式化
                    priceStr = priceStr.replace(Character.toString(BBEnvHelper.decimalFormatConfig().getDecimalSeparator()), ".");      // 符号格式化
                    BigDecimal priceValue = BBEnvHelper.toBigDecimal(priceStr);
                    if(stock) {
                        // A tap at or below smallValue changes nothing and leaves the cursor where
                        // it is. The text is parsed again here, which gives the same value as
                        // priceValue.
                        if (BBEnvHelper.toBigDecimal(priceStr).compareTo(stockPriceStep.smallValue()) > 0) {    // 大于最小步长才能减
                            // Values up to and including 1 step down by smallValue with smallSize
                            // decimals. Anything above 1 steps down by normalValue with normalSize
                            // decimals, truncated in both cases.
                            if(priceValue.compareTo(BigDecimal.ONE) <= 0){
                                // <= 1
                                mHintInput.setText(BBEnvHelper.decimalFormatter(priceValue.subtract(stockPriceStep.smallValue()))
                                        .decimal(stockPriceStep.smallSize())
                                        .roundingMode(RoundingMode.DOWN)
                                        .getResult());
                            }else{
                                // > 1
                                mHintInput.setText(BBEnvHelper.decimalFormatter(priceValue.subtract(stockPriceStep.normalValue()))
                                        .decimal(stockPriceStep.normalSize())
                                        .roundingMode(RoundingMode.DOWN)
                                        .getResult());
                            }
                            mHintInput.getEditText().setSelection(mHintInput.getEditText().length());
                        }
                    } else {
                        // Options subtract only when the value exceeds one normal step, so the
                        // subtracted value stays above zero.
                        if (priceValue.compareTo(optionPriceStep.normalValue()) > 0) {    // 大于步长才能减
                            mHintInput.setText(BBEnvHelper.decimalFormatter(priceValue.subtract(optionPriceStep.normalValue()))
                                    .decimal(optionPriceStep.normalSize())
                                    .getResult());
                            mHintInput.getEditText().setSelection(mHintInput.getEditText().length());
                        }
                    }
                }catch (NumberFormatException e){
                    Toast.makeText(getContext(), getResources().getString(R.string.priceformat1),  Toast.LENGTH_SHORT).show();
                }
                // Subtract listeners run after every tap, including taps that changed nothing.
                if(subClickListeners!=null && !subClickListeners.isEmpty()){
                    for (Object object:subClickListeners) {
                        ((OnClickListener)object).onClick(v);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only later taps and updatePrice calls are affected; the current text keeps its old
     * precision.
     */
    public void setStock(boolean stock){
        this.stock = stock;
    }

    /**
     * A callback type separate from View.OnClickListener, used for the extra add and subtract
     * listeners; it receives the tapped layout.
     */
    public interface OnClickListener{
        public void onClick(View v);
    }
    /**
     * 更新输入框提示文字
     * @param hint
     */
    public void updateHint(String hint) {
        // A null or empty hint leaves the existing hint in place.
        if (!TextUtils.isEmpty(hint)) {
            mHintInput.setHintText(hint);
        }
    }

    /**
     * 更新price
     */
    public void updatePrice(BigDecimal price) {
        // A null price is ignored and the field keeps its text.
        if(price == null){
            return ;
        }
        // Unlike the taps, this rounds HALF_UP and picks precision by limitValue alone: normalSize
        // at or above it, smallSize below it.
        if(stock){
            // 股票
            if(price.compareTo(stockPriceStep.limitValue()) >= 0){
                formattedPrice = BBEnvHelper.decimalFormatter(price).decimal(stockPriceStep.normalSize()).roundingMode(RoundingMode.HALF_UP)
                        .getResult();
            }else{
                formattedPrice = BBEnvHelper.decimalFormatter(price).decimal(stockPriceStep.smallSize()).roundingMode(RoundingMode.HALF_UP)
                        .getResult();
            }
        } else {
            // 期权
            formattedPrice = BBEnvHelper.decimalFormatter(price).decimal(this.optionPriceStep.normalSize())
                    .getResult();
        }

        mHintInput.setText(formattedPrice);
    }
}
