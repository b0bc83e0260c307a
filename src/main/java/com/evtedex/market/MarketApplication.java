/*
 * Process-wide singleton, created lazily through a holder class. In onCreate it subscribes to
 * RxBus ComEventBusModel events. On PREPARE_LOGOUT it clears the WatchlistRepository cache and
 * calls EaseUtils.logoutHuanxin.
 */
package com.evtedex.market;

import android.app.Application;

import com.evtedex.commonlib.application.AppInit;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.lib.huanxin.utils.EaseUtils;
import com.evtedex.newstyle.market.cache.WatchlistRepository;

public class MarketApplication extends AppInit {

    RxBusSubscriber subscription;

    /**
     * The instance is built when Holder is first initialised, which happens on the first
     * getInstance call. JVM class initialisation makes that creation happen once.
     */
    abstract static class Holder {
        static final MarketApplication instance = new MarketApplication();
    }

    public static MarketApplication getInstance(){
        return MarketApplication.Holder.instance;
    }

    private MarketApplication() {
        super();
    }

    @Override
    public void onCreate(Application application) {
        // Disposing the earlier subscription keeps a repeated onCreate from handling each event
        // twice.
        if(subscription != null) {
            subscription.dispose();
        }

        subscription = RxBus.getInstance().toObservable(ComEventBusModel.class).subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
            @Override
            protected void onEvent(ComEventBusModel model) {
                if (model.tag == MessageSatus.PREPARE_LOGOUT) {
                    // 清理WatchlistRepository缓存
                    WatchlistRepository.getInstance().clearAll();
                    EaseUtils.logoutHuanxin();
                }
            }
        });
    }
}
