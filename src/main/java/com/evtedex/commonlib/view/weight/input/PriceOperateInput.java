/*
 * Numeric price field with plus and minus buttons that step the value by a tick size, plus an
 * optional aim button. initView inflates the button tail, finds the buttons and loads the stock
 * and option step rules, then wires the click handlers. It must therefore finish before any click,
 * and before setEnabled or setShowAim touch the buttons. Each click parses the current text and
 * steps it. It then reformats the result through setFormatPrice, which also writes the text back,
 * and reports the new value to the listener.
 */
package com.evtedex.commonlib.view.weight.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.lib.formatter.bigdecimal.AbsBigDecimalFormatter;
import com.evtedex.lib.transform.decimal.IOptionPriceStep;
import com.evtedex.lib.transform.decimal.IStockPriceStep;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格加减输入框
 */
public class PriceOperateInput extends LabelViewInput {

    /**
     * Chooses the step rules: true uses the stock steps, where a limit switches between a small
     * and a normal tick; false uses the single option step. It is changed through setStock.
     */
    private boolean stock = true;//现货 or 期权
    private IStockPriceStep stockPriceStep;
    private IOptionPriceStep optionPriceStep;
    private OnPriceChangeListener priceChangeListener;

    public PriceOperateInput(@NonNull Context context) {
        super(context);
    }

    public PriceOperateInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceOperateInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes the formatter's text result into the input; only the stock branch of setFormatPrice
     * uses it.
     */
    private void setPrice(AbsBigDecimalFormatter formatter) {
        mCoreInput.setText(formatter.getResult());
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initAttrs(context, attrs, defStyleAttr);
        // Restyles the bottom tips after the parent has set them up; the background goes on the
        // tips' parent, and only when that parent is a View.
        mBottomTips.setTextSize(12f);
        mBottomTips.setPadding(0, DeviceUtil.dip2px(3f), 0, DeviceUtil.dip2px(3f));
        mBottomTips.setTextColor(ThemeCompat.moreTextColor(getContext()));
        if (mBottomTips.getParent() instanceof View) {
            ((View) mBottomTips.getParent()).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tipsBackgroundColor));
        }
    }

    private View addButton;
    private View subtractButton;
    private View aimButton;
    private TextView aimButtonText;

    /**
     * Needs addButton and subtractButton already found, which initView does just before calling
     * this.
     */
    protected void initListener() {
        addButton.setOnClickListener(v -> {
            try {
                String tempPrice = mCoreInput.getText().toString();
                if (TextUtils.isEmpty(tempPrice)) {
                    // An empty field counts as zero, so pressing plus on an empty field steps up
                    // from 0 instead of failing to parse.
                    tempPrice = "0";
                }
                // Turns locale text into plain decimal form. Grouping separators are removed first
                // so the decimal point made next is not stripped: with '.' grouping and ','
                // decimal, "1.234,5" becomes "1234,5" and then "1234.5".
                tempPrice = tempPrice
                        .replace(Character.toString(BBEnvHelper.decimalFormatConfig().getGroupingSeparator()), "")
                        .replace(Character.toString(BBEnvHelper.decimalFormatConfig().getDecimalSeparator()), ".");

                BigDecimal priceBigDecimal = BBEnvHelper.toBigDecimal(tempPrice);
                setTag("show_label");
                BigDecimal tempObject;
                // At or above the limit the normal tick is added, below it the small one. With a
                // limit of 1, a normal step of 0.01 and a small step of 0.0001, 0.9999 becomes
                // 1.0000, and the next press adds 0.01.
                if (stock) {
                    if (priceBigDecimal.compareTo(stockPriceStep.limitValue()) >= 0) {
                        tempObject = setFormatPrice(priceBigDecimal.add(stockPriceStep.normalValue()));
                    } else {
                        tempObject = setFormatPrice(priceBigDecimal.add(stockPriceStep.smallValue()));
                    }
                } else {//期权
                    tempObject = setFormatPrice(priceBigDecimal.add(optionPriceStep.normalValue()));
                }
                // The listener gets the value returned by setFormatPrice, not the raw sum.
                if (priceChangeListener != null) {
                    priceChangeListener.onIncrement(tempObject);
                }
                // Puts the cursor after the last character once the text has been replaced.
                mCoreInput.setSelection(mCoreInput.getText().length());
            } catch (NumberFormatException e) {
                // A parse failure happens before any text is written, so the text stays unchanged,
                // only the format toast shows, and the listener is not called.
                Toast.makeText(getContext(), getResources().getString(R.string.priceformat1), Toast.LENGTH_SHORT).show();
            }
            // Reports the click for tracking whether or not parsing succeeded.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        subtractButton.setOnClickListener(v -> {
            try {
                String tempPrice = mCoreInput.getText().toString();
                if (TextUtils.isEmpty(tempPrice)) {
                    tempPrice = "0";
                }
                tempPrice = tempPrice
                        .replace(Character.toString(BBEnvHelper.decimalFormatConfig().getGroupingSeparator()), "")
                        .replace(Character.toString(BBEnvHelper.decimalFormatConfig().getDecimalSeparator()), ".");
                BigDecimal priceBigDecimal = BBEnvHelper.toBigDecimal(tempPrice);

                setTag("show_label");
                BigDecimal tempObject;
                if (stock) {
                    // Unlike plus, a price exactly at the limit counts as the lower band and steps
                    // down by the small tick. With a limit of 1 and a small step of 0.0001, 1
                    // becomes 0.9999 rather than 0.99.
                    if (priceBigDecimal.compareTo(stockPriceStep.limitValue()) > 0) {
                        tempObject = setFormatPrice(priceBigDecimal.subtract(stockPriceStep.normalValue()));
                    } else {
                        // The lower band is clamped so the price never drops below zero: 0.00005
                        // minus 0.0001 gives 0.
                        tempObject = setFormatPrice(priceBigDecimal.subtract(stockPriceStep.smallValue()).max(BigDecimal.ZERO));
                    }
                } else {//期权
                    // Option prices step down by the normal tick, with no clamp at zero in this
                    // branch.
                    tempObject = setFormatPrice(priceBigDecimal.subtract(optionPriceStep.normalValue()));
                }

                mCoreInput.setSelection(mCoreInput.getText().length());
                if (priceChangeListener != null) {
                    priceChangeListener.onDecrement(tempObject);
                }
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), getResources().getString(R.string.priceformat1), Toast.LENGTH_SHORT).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initView() {
        super.initView();

        if (mTitleTxt != null) {
            mTitleTxt.setTextSize(15f);
        }

        if (mCoreInput != null) {
            mCoreInput.setTextSize(15f);
            mCoreInput.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color05));
        }

        if (mLine != null) {
            mLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gapBackgroundColor04));
        }

        if (mErrorTxt != null) {
            mErrorTxt.setTextSize(12f);
            mErrorTxt.setPadding(DeviceUtil.dip2px(14f), DeviceUtil.dip2px(3f), DeviceUtil.dip2px(14f), DeviceUtil.dip2px(3f));
            mErrorTxt.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tipsBackgroundColor));
        }

        mCenterContent.setMinimumHeight(DeviceUtil.dip2px(60f));

        // The tail layout must be inflated before the buttons can be found. The step rules must be
        // loaded before initListener wires the handlers that read them.
        setInputTail(R.layout.layout_limit_input_action);
        addButton = findViewById(R.id.trade_price_rl_add);
        subtractButton = findViewById(R.id.trade_price_rl_subtract);
        aimButton = findViewById(R.id.trade_price_rl_aim);
        aimButtonText = findViewById(R.id.trade_price_btn_aim);
        stockPriceStep = BBEnvHelper.decimalStrategy().stockPriceStep();
        optionPriceStep = BBEnvHelper.decimalStrategy().optionPriceStep();
        initListener();
    }

    /**
     * The aim button becomes visible only once a listener is supplied.
     */
    public void setAimClickListener(OnClickListener listener) {
        if (aimButton != null) {
            aimButton.setVisibility(VISIBLE);
            aimButton.setOnClickListener(listener);
        }
    }

    public void setCenterContentClickAgent(OnClickListener listener) {
        this.mCenterContentClickAgent.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // label need force to be enabled
        setTextEnabled(true, ThemeCompat.mainTextColor(getContext()), mTitleTxt);
        // The input text follows the requested state. The buttons below also follow it, and they
        // need initView to have run.
        setTextEnabled(enabled, ThemeCompat.mainTextColor(getContext()), mCoreInput);
        addButton.setEnabled(enabled);
        subtractButton.setEnabled(enabled);
        aimButton.setEnabled(enabled);
    }

    /**
     * Formats a stepped price, writes it into the input and returns the formatted value; null
     * returns null without touching the text.
     */
    public BigDecimal setFormatPrice(BigDecimal value) {
        if (value == null) {
            return null;
        }
        BigDecimal tempObject;
        if (stock) {//现货
            // Stock prices use the normal number of decimals at or above the limit and the small
            // number below it. Extra digits are cut rather than rounded: with 2 decimals, 1.239
            // shows as 1.23.
            AbsBigDecimalFormatter formatter = BBEnvHelper
                    .decimalFormatter(value)
                    .decimal(value.compareTo(stockPriceStep.limitValue()) >= 0 ? stockPriceStep.normalSize() : stockPriceStep.smallSize())
                    .roundingMode(RoundingMode.DOWN);
            setPrice(formatter);

            tempObject = formatter.getBigDecimal();
        } else {//期权
            // Option values below the normal step are returned as given, and the text is not
            // rewritten.
            if (value.compareTo(optionPriceStep.normalValue()) >= 0) {
                AbsBigDecimalFormatter formatter = BBEnvHelper
                        .decimalFormatter(value)
                        .decimal(optionPriceStep.normalSize());
                mCoreInput.setText(formatter.getResult());

                tempObject = formatter.getBigDecimal();
            } else {
                tempObject = value;
            }
        }

        return tempObject;
    }

    public void setOnPriceChangeListener(OnPriceChangeListener listener) {
        priceChangeListener = listener;
    }

    /**
     * True colours the aim label with the theme primary colour; false uses the color07 resource.
     */
    public void setShowAim(boolean showAim) {
        aimButtonText.setTextColor(showAim
                ? ThemeCompat.primaryColor(getContext())
                : ContextCompat.getColor(getContext(), R.color.color07)
        );
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    /**
     * Called after each plus or minus press with the value setFormatPrice returned; a parse
     * failure calls neither method.
     */
    public interface OnPriceChangeListener {
        void onIncrement(BigDecimal value);

        void onDecrement(BigDecimal value);
    }



}
