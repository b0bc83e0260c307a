/*
 * Base for option trade screens that links the fragment lifecycle to the view model's auto refresh
 * and passes margin results to subclasses. Once the view exists it observes the margin helper's
 * info and change streams. On either update it calls onMarginResult with the new value and the
 * other stream's latest value. onPause stops every auto refresh, and onResume restarts it before
 * telling the view model the page resumed. The two input helpers write a formatted number into a
 * field and put the cursor at its end.
 */
package com.telbenex.ustrade.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.telbenex.ustrade.model.MarginResultModel;
import com.telbenex.ustrade.viewmodel.trade.AbsBaseOptionTradeViewModel;
import com.telbenex.ustrade.viewmodel.trade.AbsOptionMarginHelper;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PriceOperateInput;

import java.math.BigDecimal;

public abstract class AbsBaseOptionTradeFragment<VM extends AbsBaseOptionTradeViewModel> extends AbsTradeFragment<VM> {

    private void observeMarginData() {
        LifecycleOwner owner = getViewLifecycleOwner();
        AbsOptionMarginHelper helper = tradeViewModel.getMarginHelper();
        LiveData<MarginResultModel> marginInfoLiveData = helper.getMarginInfoLiveData();
        LiveData<MarginResultModel> marginChangeLiveData = helper.getMarginChangeLiveData();
        // The other stream may not have emitted yet, so its getValue can be null and
        // onMarginResult can receive null for either argument.
        marginInfoLiveData.observe(owner, it -> onMarginResult(it, marginChangeLiveData.getValue()));
        marginChangeLiveData.observe(owner, it -> onMarginResult(marginInfoLiveData.getValue(), it));
    }

    @Override
    public void onPause() {
        super.onPause();
        tradeViewModel.pauseAllAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        tradeViewModel.resumeAllAutoRefresh();
        // Refreshing is resumed first, so the page-resume handling runs with auto refresh already
        // active.
        tradeViewModel.onPageResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeMarginData();
    }

    /**
     * 设置新的价格
     *
     * @param newPrice       新的价格
     * @param priceOperateInput 输入框
     */
    protected void setInputPrice(PriceOperateInput priceOperateInput, BigDecimal newPrice) {
        // The current filters are kept so they can be put back once the price is written
        // programmatically.
        InputFilter[] filters = priceOperateInput.getEditText().getFilters();
        priceOperateInput.getEditText().setFilters(new InputFilter[]{}); // 改之前清空filter避免截取
        priceOperateInput.setInput(BBEnvHelper.decimalFormatter(newPrice).defaultResult("").plainString());
        // The cursor goes to the end of whatever text the input actually holds after setInput.
        priceOperateInput.getEditText().setSelection(priceOperateInput.getEditText().getText().length());
        // Restoring the saved filters means later typing is limited again as before.
        priceOperateInput.getEditText().setFilters(filters);
    }

    protected final void applyAvailableQuantity(MagicInputTile input, BigDecimal quantity) {
        input.setInput(BBEnvHelper.decimalFormatter(quantity).defaultResult("").plainString());
        String text = input.getEditText().getText().toString();
        input.getEditText().setSelection(text.length());
        // The view model gets the text as it now stands in the field rather than the quantity
        // argument, so the stored quantity matches what the user sees.
        tradeViewModel.setInputQuantity(BBEnvHelper.toBigDecimalBeforeCalculation(text));
    }

    /**
     * Either argument may be null when its stream has no value yet.
     */
    protected abstract void onMarginResult(MarginResultModel marginInfo, MarginResultModel marginChange);
}
