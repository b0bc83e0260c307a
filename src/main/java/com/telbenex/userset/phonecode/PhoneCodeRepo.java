/*
 * Supplies the list of mobile country codes by reading a JSON cache in shared preferences first
 * and falling back to a network request. The outer getPhoneCodes asks StorageRepo, and only when
 * that reports null does it ask ServerRepo, forward the result to the caller and, if non-null,
 * write it back through StorageRepo.save. Network subscriptions are added to the
 * CompositeDisposable passed to the constructor, so clearing that container cancels a pending
 * request.
 */
package com.telbenex.userset.phonecode;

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

public class PhoneCodeRepo implements IPhoneCodeRepo {

    private final StorageRepo storageRepo;
    private final ServerRepo serverRepo;

    @Deprecated
    public PhoneCodeRepo(Context context, CompositeDisposable disposable) {
        this.storageRepo = new StorageRepo(context);
        this.serverRepo = new ServerRepo(disposable);
    }

    @Deprecated
    public static class StorageRepo implements IPhoneCodeRepo {

        public static final String MOBILE_COUNTRY_CODE = "MobileCountryCodeSp_version2";

        private final Context context;

        public StorageRepo(Context context) {
            this.context = context;
        }

        @Override
        public void getPhoneCodes(BI.ICallback<List<MobileCountryCode>> callback) {
            // The key is the prefix plus ViewUtil.getCountryCode(), the same key save writes, so
            // each country code value keeps its own cached list; a missing entry reads as an empty
            // string and is reported as null, which tells the outer getPhoneCodes to go to the
            // server.
            String prefCode = SharePreferenceUtils.getString(MOBILE_COUNTRY_CODE + ViewUtil.getCountryCode(), "", context);
            if (TextUtils.isEmpty(prefCode)) {
                callback.call(null);
            } else {
                List<MobileCountryCode> mobileCountryCodes = JsonUtils.getBeanList(prefCode, MobileCountryCode.class);
                callback.call(mobileCountryCodes);
            }
        }

        /**
         * Serialises the whole list with Gson under the same key getPhoneCodes reads, replacing
         * any earlier entry.
         */
        public void save(List<MobileCountryCode> mobileCountryCodes) {
            SharePreferenceUtils.setString(MOBILE_COUNTRY_CODE + ViewUtil.getCountryCode(), new Gson().toJson(mobileCountryCodes), context);
        }

    }

    public static class ServerRepo implements IPhoneCodeRepo {

        private final CompositeDisposable disposables;

        public ServerRepo(CompositeDisposable disposables) {
            this.disposables = disposables;
        }

        @Override
        public void getPhoneCodes(BI.ICallback<List<MobileCountryCode>> callback) {
            // The subscription is held by the shared CompositeDisposable, so the owner clearing it
            // cancels the request.
            disposables.add(UserSetNetManager.getIns().getMobileCountryCode().subscribeWith(new Subscriber() {

                @Override
                public void onNext(Object o) {
                    // Each emission is cast to a raw ArrayList and passed on unchanged, so the
                    // server observable must emit a list of MobileCountryCode.
                    deliverList((ArrayList) o);
                }

                private void deliverList(ArrayList o) {
                    BI.ICallback.callSafe(callback, o);
                }

                @Override
                public void onError(Throwable e) {
                    // Errors go through the argument-less callSafe, so no exception details reach
                    // the caller.
                    BI.ICallback.callSafe(callback);
                }

                @Override
                public void onCompleted() {
                }
            }));
        }

    }

    @Override
    public void getPhoneCodes(BI.ICallback<List<MobileCountryCode>> callback) {
        //优先读缓存
        storageRepo.getPhoneCodes((codes) -> {
            // Only a null from storage triggers a network call; any non-null cached list is
            // returned as it is.
            if (codes == null) {
                //缓存没有，去请求，请求完存缓存
                serverRepo.getPhoneCodes((list) -> {
                    // The caller is answered first and the list is persisted afterwards; a null
                    // result is not cached, so the next call tries the server again.
                    callback.call(list);
                    if (list != null) {
                        storageRepo.save(list);
                    }
                });
            } else {
                callback.call(codes);
            }
        });
    }
}
