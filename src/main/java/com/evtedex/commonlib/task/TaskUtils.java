/*
 * Keeps one shared CompositeDisposable for app-wide background Rx work. That work covers interval
 * timers, a refresh every ten minutes that stores update info and business config in BbEnv, and
 * the symbol database sync. Each network call started by the refresh removes itself from the
 * composite when it finishes, so repeated ticks do not pile up finished calls. destroyInstance
 * passes the composite to NetWorkService.recycleCompositeDisposable, nulls the fields and drops
 * the singleton, so the next getInstance builds a new one.
 */
package com.evtedex.commonlib.task;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.flow.StockDBSync;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.UpdateInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TaskUtils {

    private static volatile TaskUtils instance;
    private boolean symbolsHandling = false;//标志位
    private boolean dbCopying;
    /**
     * Holds the subscriptions this class starts. It becomes null after destroyInstance, which is
     * why the refresh tick checks it before use.
     */
    private CompositeDisposable compositeDisposable;
    private ApiWrapper apiWrapper;

    private TaskUtils() {
        compositeDisposable = NetWorkService.newCompositeDisposable();
        apiWrapper = ApiWrapper.getInstance();
    }

    /**
     * Observable.interval emits 0, 1, 2 and so on: the first value after delay milliseconds, then
     * one every period milliseconds. The consumer gets them on a new thread because of observeOn.
     */
    private void subscribeInterval(long delay, long period, Consumer consumer) {
        compositeDisposable.add(Observable.interval(delay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().newThread())
                .subscribe(consumer));
    }

    /**
     * Reads the field into a local so a destroyInstance that nulls it between the check and the
     * call cannot cause a null dereference. delete only removes d from the composite and does not
     * dispose it.
     */
    private void dropFinishedCall(Disposable d) {
        CompositeDisposable cd = compositeDisposable;
        if (cd != null) {
            cd.delete(d);
        }
    }

    public static TaskUtils getInstance() {
        if (instance == null) {
            // The lock is RxBus.class, the same monitor that RxBus and RxSubscriptions use in
            // their getInstance.
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new TaskUtils();
                }
            }
        }
        return instance;
    }

    public void addTask(@NonNull Disposable task) {
        compositeDisposable.add(task);
    }

    public void clear() {
        NetWorkService.recycleCompositeDisposable(compositeDisposable);
    }

    /**
     * clear runs while compositeDisposable is still set. instance is nulled last, so the next
     * getInstance creates a new object.
     */
    public void destroyInstance() {
        clear();
        apiWrapper = null;
        compositeDisposable = null;
        instance = null;
    }

    public void excuteDicTask() {
        // 10 * 60 * 1000 is 600000 ms, so the first refresh comes ten minutes after this call and
        // then every ten minutes. Each call adds another interval, so calling this twice doubles
        // the requests.
        subscribeInterval(10 * 60 * 1000, 10 * 60 * 1000, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                handleTick(aLong);
            }

            public void handleTick(Long aLong) {
                try {
                    // Rechecked on every tick because destroyInstance may have nulled these fields
                    // while the interval was still running.
                    if (compositeDisposable != null && apiWrapper != null) {
                        compositeDisposable.add(apiWrapper.getUpDateInfo().subscribeWith(new Subscriber<Map>() {
                            @Override
                            public void onError(Throwable e) {
                                // Removing the finished call in both onError and onCompleted keeps
                                // the composite from growing by two entries every ten minutes.
                                dropFinishedCall(this);
                            }

                            @Override
                            public void onCompleted() {
                                dropFinishedCall(this);
                            }

                            @Override
                            public void onNext(Map map) {
                                handleUpdateInfo(map);
                            }

                            void handleUpdateInfo(Map map) {
                                // Each tick replaces the UpdateInfo held in BbEnv with one built
                                // from the latest raw map.
                                UpdateInfo info = new UpdateInfo(map);
                                BbEnv.getIns().setUpdateInfo(info);
                            }
                        }));

                        compositeDisposable.add(apiWrapper.getBizConfig(null).subscribeWith(new Subscriber<SmartConfig>() {
                            @Override
                            public void onError(Throwable e) {
                                dropFinishedCall(this);
                            }

                            @Override
                            public void onCompleted() {
                                dropFinishedCall(this);
                            }

                            @Override
                            public void onNext(SmartConfig config) {
                                handleSmartConfig(config);
                            }

                            void handleSmartConfig(SmartConfig config) {
                                BbEnv.getIns().setSmartConfig(config);
                            }
                        }));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Has no observeOn, and subscribeOn does not move where this interval overload emits. The
     * subscriber therefore gets ticks on the thread of RxJava's computation scheduler.
     */
    public void excuteIntervalTask(long delay, long period, @NonNull Subscriber<Long> subscriber) {
        compositeDisposable.add(Observable.interval(delay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribeWith(subscriber));
    }

    /**
     * The returned Disposable is not added to the composite. The caller owns it, and neither clear
     * nor destroyInstance stops it.
     */
    public Disposable getIntervalTask(long delay, long period, @NonNull Consumer<Long> subscriber) {
        return Observable.interval(delay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(subscriber);
    }

    /**
     * Brings the local symbol database up to date with the server, in the background.
     */
    public void excuteSymbolsDexTask() {
        StockDBSync.get().sync();
    }

    public boolean isDBCopying() {
        return dbCopying;
    }

    public boolean isSymbolsHandling() {
        return symbolsHandling;
    }

    public void setDBCopying(boolean dbCopying) {
        this.dbCopying = dbCopying;
    }

    /**
     * CompositeDisposable.remove also disposes the subscriber, unlike the delete used for finished
     * refresh calls.
     */
    public void clear(@NonNull Disposable subscriber) {
        compositeDisposable.remove(subscriber);
    }
}
