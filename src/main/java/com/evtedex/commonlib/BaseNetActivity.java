/*
 * Helpers that subscribe an RxJava Observable and feed its items or its error into a BI.Consumer,
 * collecting the subscription into the activity's shared CompositeDisposable. When an
 * UpdateService is supplied, its update flag is switched off for the duration of the request and
 * restored afterwards.
 */
package com.evtedex.commonlib;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.service.UpdateService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseNetActivity extends BaseActivity {

    public <T> void easyRequest(@NonNull Observable<T> observable, @NonNull final BI.Consumer<T> consumer) {
        easyRequest(observable, null, consumer);
    }

    public <T> void easyRequestWithUpdateService(Observable<T> observable, final BI.Consumer<T> consumer) {
        easyRequest(observable, updateService, consumer);
    }

    public void setServiceIsUpdate(UpdateService updateService, boolean isUpdate) {
        if (updateService != null)
            updateService.setThreadIsUpdate(isUpdate);
    }

    /**
     * Returns without subscribing when observable or consumer is null. The service flag is cleared
     * before subscribing and set to !hasPaused on error or completion; for example, if the
     * activity paused during the request, the flag stays false.
     */
    public <T> void easyRequest(Observable<T> observable, UpdateService updateService, final BI.Consumer<T> consumer) {
        if (observable == null || consumer == null)
            return;
        if (updateService != null)
            setServiceIsUpdate(updateService, false);
        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                CompositeDisposable compositeDisposable = mCompositeSubscription;
                if (compositeDisposable != null)
                    compositeDisposable.add(d);
            }

            @Override
            public void onNext(Object bodyAction) {
                // This is an unchecked cast: the raw Observer relies on the observable really
                // emitting T.
                consumer.acceptOr((T) bodyAction, null);
            }

            @Override
            public void onError(Throwable throwable) {
                consumer.acceptOr(null, throwable);
                if (updateService != null)
                    setServiceIsUpdate(updateService, !hasPaused);
            }

            @Override
            public void onComplete() {
                if (updateService != null)
                    setServiceIsUpdate(updateService, !hasPaused);
            }
        };

        observable.subscribe(observer);
    }

}
