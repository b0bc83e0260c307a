/*
 * Supplies mobile country codes from a local cache first, and from the network only when the cache
 * has nothing. getPhoneCodes asks StorageRepo, whose null answer means no cached data, and
 * fetchCodesIfMissing then asks ServerRepo. deliverAndSave hands the server result to the caller
 * and then writes it back to storage. Either repo can also be used alone, and the cache key
 * carries ViewUtil.getCountryCode(), so each of its values keeps a separate cache.
 */
package com.telbenex.userset.repo.phonecode;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.userset.net.UserSetNetManager;
import com.evtedex.commonlib.http.jsonParserUtils.JsonUtils;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhoneCodeRepo implements IPhoneCodeRepo {
    private final StorageRepo storageRepo;
    private final ServerRepo serverRepo;

    public PhoneCodeRepo(Context context, CompositeDisposable disposables) {
        this.storageRepo = new StorageRepo(context);
        // StorageRepo reads and writes preferences through the Context, and ServerRepo registers
        // its request on the given disposables.
        this.serverRepo = new ServerRepo(disposables);
    }

    @Override
    public void getPhoneCodes(BI.ICallback<List<MobileCountryCode>> callback) {
        this.storageRepo.getPhoneCodes(storageCallback -> fetchCodesIfMissing(callback, storageCallback));
    }

    private void fetchCodesIfMissing(BI.ICallback callback, List list) {
        // Only null sends the request to the network; a cached empty list is non-null and is
        // delivered as it is.
        if (list == null) {
            this.serverRepo.getPhoneCodes(serverCallback ->
                    deliverAndSave(callback, serverCallback));
        } else {
            // A cached list goes straight to the caller with no network call.
            callback.call(list);
        }
    }

    private void deliverAndSave(BI.ICallback callback, List list) {
        callback.call(list);
        // The caller gets the list before it is saved. Null results are not saved, so after a
        // failed fetch the cache stays empty and the next call goes to the server again.
        if (list != null) {
            storageRepo.save(list);
        }
    }

    public static class ServerRepo implements IPhoneCodeRepo {
        private final CompositeDisposable disposables;

        public ServerRepo(CompositeDisposable disposables) {
            this.disposables = disposables;
        }

        @Override
        public void getPhoneCodes(BI.ICallback<List<MobileCountryCode>> callback) {
            // Adding the subscription to disposables lets its owner cancel a pending fetch by
            // disposing them. onCompleted does nothing because the result arrives in onNext.
            disposables.add(UserSetNetManager.getIns().getMobileCountryCode().subscribeWith(new Subscriber<ArrayList<MobileCountryCode>>() {
                @Override
                public void onError(Throwable e) {
                    // On an error the callback is passed to callSafe without any list.
                    BI.ICallback.callSafe(callback);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onNext(@NotNull ArrayList<MobileCountryCode> mobileCountryCodes) {
                    BI.ICallback.callSafe(callback, mobileCountryCodes);
                }
            }));
        }
    }

    public static class StorageRepo implements IPhoneCodeRepo {
        private final Context mContext;
        public static final String MOBILE_COUNTRY_CODE = "MobileCountryCodeSp_version2";

        public StorageRepo(Context context) {
            mContext = context;
        }

        @Override
        public void getPhoneCodes(BI.ICallback<List<MobileCountryCode>> callback) {
            // An empty default stands for a missing entry, which the callback receives as null so
            // that the caller knows to fetch.
            String saveData = SharePreferenceUtils.getString(MOBILE_COUNTRY_CODE + ViewUtil.getCountryCode(), "", mContext);
            if (TextUtils.isEmpty(saveData)) {
                callback.call(null);
            } else {
                callback.call(JsonUtils.getBeanList(saveData, MobileCountryCode.class));
            }
        }

        public void save(List<MobileCountryCode> list) {
            // Gson writes the list as JSON under the same key that getPhoneCodes reads, replacing
            // any earlier value.
            SharePreferenceUtils.setString(MOBILE_COUNTRY_CODE + ViewUtil.getCountryCode(), new Gson().toJson(list), mContext);
        }
    }
}
