/*
 * Loads a news article's detail by its numeric id and type through MarketNetManager, shows a
 * loading view until the subscriber answers, and then fills the view through initData.
 */
package com.evtedex.market.fragment.news;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.market.net.MarketNetManager;

@Deprecated
public class InformationNewsDetailFragment extends InformationDetailFragment {

    @Override
    protected void initTrans() {
        showLoadingView();
        // Integer.parseInt throws NumberFormatException if information.id is not a whole number.
        mCompositeSubscription.add(
                MarketNetManager.getIns().getNewsDetail(Integer.parseInt(information.id), false, information.type)
                        .subscribeWith(newTransSubscriber()));

    }

    protected Subscriber<Information> newTransSubscriber() {
        return new Subscriber<Information>() {
            @Override
            public void onNext(Information information) {
                dissMisLoadingView();
                // A null result keeps the previous originalInformation, but initData still runs.
                if (information != null) {
                    originalInformation = information;
                }
                initData();

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissMisLoadingView();
                showError(ErrorUtils.checkErrorType(e, mContext));
                // After the error message, message 1 is sent to mHandler to report the failure.
                mHandler.sendEmptyMessage(1);
            }
        };
    }
}
