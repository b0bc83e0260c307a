package com.evtedex.commonlib.http;

import com.evtedex.commonlib.http.api.NetWorkApi;
import com.evtedex.commonlib.model.trade.CheckBuyCard;
import com.evtedex.commonlib.model.trade.TradeCheckModel;

import io.reactivex.Observable;

/**
 * 单例类，封装了请求Api
 */
public class ApiWrapper extends CommonApiWrapper {

    private static volatile ApiWrapper instance;

    public static ApiWrapper getInstance() {
        if (instance == null) {
            synchronized (ApiWrapper.class) {
                // Checked again under the lock so a caller that waited behind another does not
                // build a second instance.
                if (instance == null) {
                    instance = new ApiWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * The account API for the token and session logins that repair an expired session.
     */
    public NetWorkApi loginApi() {
        return getNetWorkApi();
    }

    /**
     * Whether buying the product needs the user to accept terms first.
     */
    public Observable<CheckBuyCard> checkBuyInLimit(TradeCheckModel model) {
        return getNetWorkApi().checkBuyInLimit(model).compose(this.<CheckBuyCard>applySchedulers());
    }

    /**
     * Records that the user accepted the terms for trading penny stocks.
     */
    public Observable<Boolean> applyPennyStock() {
        return getNetWorkApi().applyPennyStock().compose(this.<Boolean>applySchedulers());
    }
}
