/*
 * A price input that steps by a caller-supplied increment instead of the parent's stock or option
 * step rules. Its initListener override replaces the parent's, so the plus and minus buttons get a
 * StepClickListener, while the parent's add and subtract layouts get no click handler and the
 * listeners registered through the parent are not invoked. setStep supplies the increment and
 * scale that both updatePrice and the clicks use. Until a non-null step is set, clicks change
 * nothing and updatePrice derives the scale from the price.
 */
package com.telbenex.ustrade.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.filters.NumericInputFilter;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

/**
 * 步长加减价格View
 */
public class StepTradePriceView extends TradePriceView {

    public StepTradePriceView(Context context) {
        super(context);
    }

    public StepTradePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepTradePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initListener() {
        // This runs inside the parent constructor, before this class's constructor body, so it
        // must not read stepValue or stepScale. The listeners read them only when clicked.
        mBtAdd.setOnClickListener(new StepClickListener(true));
        mBtSubtract.setOnClickListener(new StepClickListener(false));
    }

    /**
     * Null means no step has been set; clicks then leave the text as it is.
     */
    private BigDecimal stepValue;
    /**
     * Decimal places kept by every stepped or updated value; updatePrice also pushes it into the
     * input's NumericInputFilter.
     */
    private int stepScale;

    public void setStep(BigDecimal stepValue, int stepScale) {
        this.stepValue = stepValue;
        this.stepScale = stepScale;
    }

    @Override
    public void updatePrice(BigDecimal price) {
        // With no step set, the scale becomes BigDecimalUtility.getScale(price, 2) minus one. Once
        // a step is set, the scale given to setStep is kept.
        if (stepValue == null) {
            this.stepScale = BigDecimalUtility.getScale(price, 2) - 1;
        }
        // The first NumericInputFilter on the EditText, if there is one, is given the same scale
        // as the displayed value. Without such a filter, only the text is updated.
        InputFilter[] filters = mHintInput.getEditText().getFilters();
        NumericInputFilter targetFilter = null;
        for (InputFilter filter : filters) {
            if (filter instanceof NumericInputFilter) {
                targetFilter = (NumericInputFilter) filter;
                break;
            }
        }
        if (targetFilter != null) {
            targetFilter.setScale(stepScale);
        }
        // Truncates rather than rounds: with stepScale 2, a price of 12.349 is shown as 12.34.
        mHintInput.setText(BigDecimalUtility.toPlainString(price.setScale(stepScale, BigDecimal.ROUND_DOWN)));
    }

    private class StepClickListener implements View.OnClickListener {

        private final boolean addMode;

        public StepClickListener(boolean addMode) {
            this.addMode = addMode;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The current text is parsed on every click, so a value typed by hand is stepped from
            // as well.
            BigDecimal oldValue = BBEnvHelper.toBigDecimalBeforeCalculation(mHintInput.getText());
            if (stepValue != null) {
                if (addMode) {
                    // With a step of 0.05 and scale 2, 10.10 becomes 10.15.
                    mHintInput.setText(BigDecimalUtility.toPlainString(oldValue.add(stepValue).setScale(stepScale, BigDecimal.ROUND_DOWN)));
                } else {
                    // Clamped at zero before truncation: with a step of 0.1 and scale 2, 0.05
                    // becomes 0.00 rather than -0.05.
                    mHintInput.setText(BigDecimalUtility.toPlainString(oldValue.subtract(stepValue).max(BigDecimal.ZERO).setScale(stepScale, BigDecimal.ROUND_DOWN)));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
