/*
 * Caches the trusted contact person and the lookup lists used when entering that contact: contact
 * types, phone types, countries and mobile country codes. When force is false and a usable cached
 * value exists, each request method hands it straight to the callback. Otherwise it fetches from
 * the network, stores the reply, then calls back. The work is added to the caller's
 * CompositeDisposable, so disposing it cancels a pending fetch before anything is stored. A bus
 * event with tag 32 drops the person, contact types and phone types, while countries and mobile
 * codes stay cached.
 */
package com.telbenex.useraccount.manager;

import androidx.annotation.Nullable;

import com.telbenex.useraccount.model.ContactDesc;
import com.telbenex.useraccount.model.TrustedContactPerson;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.open.Country;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 信任联系人缓存，包括信息录入界面所需要的字典数据
 */
public enum TrustedContactCache {
    /**
     * Enum singleton: the constructor runs once, when INSTANCE is first touched, and that is when
     * the bus subscription is set up.
     */
    INSTANCE;

    private TrustedContactPerson person;
    private List<ContactDesc> contactTypes;
    private List<ContactDesc> phoneTypes;
    private List<Country> counties;
    private List<MobileCountryCode> mobileCodes;

    /**
     * 清除信任联系人缓存
     */
    public static void clearPerson() {
        INSTANCE.person = null;
    }

    @Nullable
    public static List<ContactDesc> getContactTypes() {
        return INSTANCE.contactTypes;
    }

    @Nullable
    public static List<Country> getCounties() {
        return INSTANCE.counties;
    }

    @Nullable
    public static List<MobileCountryCode> getMobileCodes() {
        return INSTANCE.mobileCodes;
    }

    @Nullable
    public static TrustedContactPerson getPerson() {
        return INSTANCE.person;
    }

    @Nullable
    public static List<ContactDesc> getPhoneTypes() {
        return INSTANCE.phoneTypes;
    }

    /**
     * The short overloads pass force as false, so a cached non-empty list is reused instead of
     * fetched.
     */
    public static void requestContactTypes(CompositeDisposable subscription, BI.ICallback<List<ContactDesc>> callback, BI.ICallback<Throwable> error) {
        requestContactTypes(subscription, callback, error, false);
    }

    /**
     * With force true the cache check is skipped, and the stored list is replaced when the reply
     * arrives.
     */
    public static void requestContactTypes(CompositeDisposable subscription, BI.ICallback<List<ContactDesc>> callback, BI.ICallback<Throwable> error, boolean force) {
        INSTANCE.fetchContactTypes(subscription, callback, error, force);
    }

    public static void requestCounties(CompositeDisposable subscription, BI.Consumer<List<Country>> callback) {
        requestCounties(subscription, callback, false);
    }

    public static void requestCounties(CompositeDisposable subscription, BI.Consumer<List<Country>> callback, boolean force) {
        INSTANCE.fetchCounties(subscription, callback, force);
    }

    public static void requestMobileCode(CompositeDisposable subscription, BI.Consumer<List<MobileCountryCode>> callback) {
        requestMobileCode(subscription, callback, false);
    }

    public static void requestMobileCode(CompositeDisposable subscription, BI.Consumer<List<MobileCountryCode>> callback, boolean force) {
        INSTANCE.fetchMobileCodes(subscription, callback, force);
    }

    public static void requestPhoneTypes(CompositeDisposable subscription, BI.ICallback<List<ContactDesc>> callback, BI.ICallback<Throwable> error) {
        requestPhoneTypes(subscription, callback, error, false);
    }

    public static void requestPhoneTypes(CompositeDisposable subscription, BI.ICallback<List<ContactDesc>> callback, BI.ICallback<Throwable> error, boolean force) {
        INSTANCE.fetchPhoneTypes(subscription, callback, error, force);
    }

    public static void requestTrustedContactPerson(CompositeDisposable subscription, BI.ICallback<TrustedContactPerson> callback, BI.ICallback<Throwable> error) {
        requestTrustedContactPerson(subscription, callback, error, false);
    }

    public static void requestTrustedContactPerson(CompositeDisposable subscription, BI.ICallback<TrustedContactPerson> callback, BI.ICallback<Throwable> error, boolean force) {
        INSTANCE.fetchTrustedContactPerson(subscription, callback, error, force);
    }

    /**
     * Only events with tag 32 clear the cache; all other bus events are ignored.
     */
    TrustedContactCache() {
        RxBus.getInstance().toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel model) {
                        if (!(model.tag == 32)) return;

                        clearCache();
                    }
                });
    }

    /**
     * counties and mobileCodes are left in place here, so they survive the tag 32 event.
     */
    void clearCache() {
        contactTypes = null;
        person = null;
        phoneTypes = null;
    }

    void fetchContactTypes(CompositeDisposable subscription, BI.ICallback<List<ContactDesc>> callback, BI.ICallback<Throwable> error, boolean force) {
        // An empty list counts as not cached, so an empty reply is fetched again on the next call.
        if (contactTypes != null && !contactTypes.isEmpty() && !force) {
            BI.ICallback.callSafe(callback, contactTypes);
            return;
        }

        subscription.add(AccountNetManager.getIns().contactTypeList().subscribeWith(new Subscriber<List<ContactDesc>>() {
            @Override
            public void onNext(List<ContactDesc> contactDescList) {
                // The reply is stored before the callback runs, so getContactTypes already returns
                // it inside the callback.
                contactTypes = contactDescList;
                BI.ICallback.callSafe(callback, contactTypes);
            }

            @Override
            public void onError(Throwable e) {
                // A failure leaves any earlier cached list untouched and is reported only through
                // the error callback.
                BI.ICallback.callSafe(error, e);
            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    void fetchCounties(CompositeDisposable subscription, BI.Consumer<List<Country>> callback, boolean force) {
        if (counties != null && !counties.isEmpty() && !force) {
            BI.Consumer.callSafe(callback, counties);
            return;
        }

        subscription.add(ApiWrapper.getInstance().countryAllList().subscribeWith(new Subscriber<List<Country>>() {
            @Override
            public void onNext(List<Country> countries) {
                counties = countries;
                BI.Consumer.callSafe(callback, counties);
            }

            @Override
            public void onError(Throwable e) {
                // This method has no separate error callback, so the error is handed to
                // BI.Consumer.callSafe along with the same consumer; the cached list is not
                // changed.
                BI.Consumer.callSafe(callback, e);
            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    void fetchMobileCodes(CompositeDisposable subscription, BI.Consumer<List<MobileCountryCode>> callback, boolean force) {
        // Same rule as countries: reused only when non-null and non-empty and force is false.
        if (mobileCodes != null && !mobileCodes.isEmpty() && !force) {
            BI.Consumer.callSafe(callback, mobileCodes);
            return;
        }

        subscription.add(ApiWrapper.getInstance().getMobileCountryCode().subscribeWith(new Subscriber<List<MobileCountryCode>>() {
            @Override
            public void onNext(List<MobileCountryCode> mobileCountryCodes) {
                mobileCodes = mobileCountryCodes;
                BI.Consumer.callSafe(callback, mobileCodes);
            }

            @Override
            public void onError(Throwable e) {
                // As with countries, the failure goes through callSafe with the list consumer, and
                // mobileCodes keeps its old value.
                BI.Consumer.callSafe(callback, e);
            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    void fetchPhoneTypes(CompositeDisposable subscription, BI.ICallback<List<ContactDesc>> callback, BI.ICallback<Throwable> error, boolean force) {
        if (phoneTypes != null && !phoneTypes.isEmpty() && !force) {
            BI.ICallback.callSafe(callback, phoneTypes);
            return;
        }

        subscription.add(AccountNetManager.getIns().phoneTypeList().subscribeWith(new Subscriber<List<ContactDesc>>() {
            @Override
            public void onNext(List<ContactDesc> contactDescs) {
                phoneTypes = contactDescs;
                BI.ICallback.callSafe(callback, phoneTypes);
            }

            @Override
            public void onError(Throwable e) {
                // The cached phone types stay as they were, so an earlier list survives a failed
                // forced refresh.
                BI.ICallback.callSafe(error, e);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    void fetchTrustedContactPerson(CompositeDisposable subscription, BI.ICallback<TrustedContactPerson> callback, BI.ICallback<Throwable> error, boolean force) {
        // The person is reused on any non-null value, unlike the lists, which must also be
        // non-empty.
        if (person != null && !force) {
            BI.ICallback.callSafe(callback, person);
            return;
        }

        subscription.add(AccountNetManager.getIns().getTrustedContactPerson().subscribeWith(new Subscriber<TrustedContactPerson>() {
            @Override
            public void onNext(TrustedContactPerson trustedContactPerson) {
                // Stored before calling back, so getPerson returns the new value inside the
                // callback.
                person = trustedContactPerson;
                BI.ICallback.callSafe(callback, person);
            }

            @Override
            public void onError(Throwable e) {
                BI.ICallback.callSafe(error, e);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

}
