/*
 * Serves as the base direction helper for option trades, keeping the option view model and
 * exposing the amount per contract as LiveData, which the option view model observes and reads
 * when computing order amounts.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;

public abstract class AbsBaseOptionTradingDirectionHelper extends AbsTradingDirectionHelper {

    protected final AbsBaseOptionTradeViewModel tradeViewModel;
    /**
     * Created with no value; while it is empty, updateCalcResult treats the contract size as zero.
     */
    protected final MutableLiveData<BigDecimal> amountPerContract;

    public AbsBaseOptionTradingDirectionHelper(AbsBaseOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;
        amountPerContract = new MutableLiveData<BigDecimal>();
    }

    public LiveData<BigDecimal> getAmountPerContractLivaData(){
        return amountPerContract;
    }
}
