/*
 * Base view model that talks to its view by putting ViewEvent objects into eventEmitter, which the
 * binding activity and fragment observe. RxJava subscriptions are collected in a
 * CompositeDisposable obtained from NetWorkService and handed back to it in onCleared.
 */
package com.evtedex.base.viewbinding;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.model.ViewEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends ViewModel {
    public final MutableLiveData<ViewEvent> eventEmitter = new MutableLiveData<>();
    protected final CompositeDisposable compositeDisposable = NetWorkService.newCompositeDisposable();

    /**
     * 这个方法会在ViewBinding绑定LiveData之后调用
     */
    public void onReady() {
        // do nothing
    }

    public void clearEvent() {
        // LiveData replays its latest value to each new observer, so overwriting it with
        // ACTION_RESET stops an old event from firing again when a view re-observes.
        eventEmitter.setValue(new ViewEvent(BaseEventWhat.ACTION_RESET));
    }

    protected void collectDisposable(@NonNull final Disposable disposable) {
        // Disposables are dropped without being tracked when NetWorkService supplied no container.
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    protected void showLoading() {
        // setValue must be called on the main thread; these helpers are not safe to call from
        // background threads.
        eventEmitter.setValue(new ViewEvent(BaseEventWhat.SHOW_LOADING));
    }

    protected void dismissLoading() {
        eventEmitter.setValue(new ViewEvent(BaseEventWhat.DISMISS_LOADING));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Returns the container to NetWorkService instead of disposing it here.
        NetWorkService.recycleCompositeDisposable(compositeDisposable);
    }
}
