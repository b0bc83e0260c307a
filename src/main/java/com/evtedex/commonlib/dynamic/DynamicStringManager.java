/*
 * Serves server-delivered string and string-array patches for the current app language to
 * BBAEResources, as a process-wide singleton. Patches come from Countly's i18n patch module into
 * patchCache, keyed by resource entry name. Lookups reload the cache at most once a minute, and
 * going to background or calling forceUpdate reloads it too. A patch replaces a value only while
 * isOpen is set, the resource name starts with the app id and the patch's old value matches the
 * shipped one. Cache updates and lookups synchronize on the instance.
 */
package com.evtedex.commonlib.dynamic;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.manager.AppBackgroundManager;
import com.evtedex.commonlib.view.ThemeCompat;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.BBAEModuleI18nPatch;
import ly.count.android.sdk.Countly;
import ly.count.android.sdk.model.i18n_patch.I18nArrayPatch;
import ly.count.android.sdk.model.i18n_patch.I18nPatch;
import ly.count.android.sdk.model.i18n_patch.I18nStringPatch;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicStringManager {

    static {
        AppCompatDelegate.isCompatVectorFromResourcesEnabled();
    }

    public static final String TAG = "DynamicStringManager";
    /**
     * When false, both proxy methods return the shipped value without a cache lookup.
     */
    public volatile static boolean isOpen = true;

    /**
     * Starting at 0 makes the first lookup refresh.
     */
    private long cacheExpiryTime = 0;
    long cacheLoadTime = 0;
    long totalLookupNanos = 0;

    final Map patchCache = new HashMap<String, I18nPatch>();

    /**
     * Keeps the text after the last slash, so pkg:string/title becomes title; a name without a
     * slash is returned whole.
     */
    private String keyFromResourceName(String resourceName) {
        int index = resourceName.lastIndexOf("/");
        if (index > -1) {
            return resourceName.substring(index + 1);
        }
        return resourceName;
    }

    private int sizeOf(Map map) {
        if (map == null) {
            return 0;
        } else {
            return map.size();
        }
    }

    public static DynamicStringManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    I18nPatch getPatch(String key) {
        long startAt = System.nanoTime();
        Map patchCache = getRefreshedCache();
        long now = System.nanoTime();
        totalLookupNanos += (now - startAt);
        if (patchCache != null) {
            synchronized (this) {
                return (I18nPatch) patchCache.get(key);
            }
        }
        return null;
    }

    /**
     * Only the first caller past expiry refreshes. The expiry moves 60000 ms ahead only when
     * refreshPatches succeeds, so without a patch module every lookup retries. Example: a refresh
     * at time 1000 sets expiry 61000.
     */
    Map getRefreshedCache() {
        long now = System.currentTimeMillis();
        if (now > cacheExpiryTime) {
            synchronized (this) {
                if (now > cacheExpiryTime) {
                    L.td(TAG, "shouldRefreshCache");
                    if (refreshPatches()) {
                        cacheExpiryTime = now + 60000; //1 minutes
                    }
                }
            }
        }
        return patchCache;
    }

    /**
     * Uses reflection to store a BBAEResources wrapping resources in AppCompatActivity's private
     * mResources field. Any failure, such as a missing field, is printed and returns false.
     */
    public boolean createActivityResourceProxy(AppCompatActivity activity, Resources resources){
        try {
            Class<AppCompatActivity> activity_class = AppCompatActivity.class;
            Field resource_field = activity_class.getDeclaredField("mResources");
            resource_field.setAccessible(true);
            BBAEResources bbaeResources = new BBAEResources(resources);
            resource_field.set(activity, bbaeResources);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Replaces the whole cache for the current language. A null map leaves the cache empty yet
     * counts as success; only a missing module returns false.
     */
    boolean refreshPatches() {
        BBAEModuleI18nPatch.InnerI18nPatch i18nPatch = Countly.sharedInstance().i18nPatch();
        if (i18nPatch == null) {
            return false;
        }
        String currentLanguage = ThemeCompat.currentCountLang();
        Map<String, I18nPatch> freshPatches = i18nPatch.getValuesForLocale(currentLanguage);
        L.td(TAG, "updateCachePatches"
                , "currentLanguage:", currentLanguage
                , "cachedPatches.size:", sizeOf(patchCache), "freshPatches.size:", sizeOf(freshPatches)
        );
        synchronized (this) {
            patchCache.clear();
            if (freshPatches != null) {
                patchCache.putAll(freshPatches);
            }
        }
        return true;
    }

    public void forceUpdate(){
        refreshPatches();
    }

    /**
     * Reads the module directly, bypassing the cache, and returns {language: {key: patch}}
     * serialized via Gson. It keeps keys that start with startPrefix, or all keys when startPrefix
     * is null; prefix home_ over home_title and about keeps only home_title.
     */
    public JSONObject  getPrefixAllLangValueByJson(@Nullable String startPrefix){
        JSONObject jsonObject = new JSONObject();
        BBAEModuleI18nPatch.InnerI18nPatch i18nPatch = Countly.sharedInstance().i18nPatch();
        if (i18nPatch == null) {
            return jsonObject;
        }
        String currentLanguage = ThemeCompat.currentCountLang();
        Map<String, I18nPatch> freshPatches = i18nPatch.getValuesForLocale(currentLanguage);
        Map<String ,I18nPatch> senderMap = new HashMap<>();
        if(freshPatches != null){
            for (Map.Entry<String, I18nPatch> entry : freshPatches.entrySet()) {
                if (startPrefix == null || entry.getKey().startsWith(startPrefix)){
                    senderMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        Gson gson = new Gson();
        String valuesJson = gson.toJson(senderMap);

        try {
            jsonObject.put(currentLanguage,new JSONObject(valuesJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @NonNull
    public String[] getProxyStringArray(BBAEResources resourceWrapper, int id) {
        // The shipped array is both the fallback and what the patch's old list must equal element
        // by element. Unlike text, an empty old list does not match everything.
        String[] defaultResult = resourceWrapper.superGetStringArray(id);
        if (!isOpen) {
            return defaultResult;
        }
        String resourceName = resourceWrapper.getResourceName(id);
        if (!TextUtils.isEmpty(resourceName) && resourceName.startsWith(BbEnv.getAppId())) {
            try {
                I18nPatch i18nPatch = getPatch(keyFromResourceName(resourceName));
                if (i18nPatch instanceof I18nArrayPatch) { //检测替换条件
                    if (Arrays.equals(((I18nArrayPatch) i18nPatch).old.toArray(), defaultResult)) {  //先比较，相同,再修改返回值
                        return ((I18nArrayPatch) i18nPatch).value.toArray(new String[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultResult;
    }

    @NonNull
    public CharSequence getProxyText(BBAEResources resourceWrapper, int id) {
        CharSequence defaultResult = resourceWrapper.SuperGetText(id);
        if (!isOpen) {
            return defaultResult;
        }
        // getResourceName throws NotFoundException for an unknown id; it escapes to
        // BBAEResources.getText, which falls back to the base resources.
        String resourceName = resourceWrapper.getResourceName(id);
        if (!TextUtils.isEmpty(resourceName) && resourceName.startsWith(BbEnv.getAppId())) {
            I18nPatch i18nPatch = null;
            try {
                i18nPatch = getPatch(keyFromResourceName(resourceName));
                if (i18nPatch instanceof I18nStringPatch) {
                    // An empty old applies the patch unconditionally; otherwise the patch applies
                    // only while the shipped text still equals old. Lookup errors are printed and
                    // the shipped text is returned.
                    if (TextUtils.isEmpty(((I18nStringPatch) i18nPatch).old) ||
                            TextUtils.equals(((I18nStringPatch) i18nPatch).old, defaultResult)) {
                        return ((I18nStringPatch) i18nPatch).value;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultResult;
    }

    private DynamicStringManager() {
        // Refreshes patches whenever the app goes to background, without changing the expiry time.
        AppBackgroundManager.getIns().registerOnAppBackgroundListener(new AppBackgroundManager.OnAppBackgroundListener() {
            @Override
            public void onBackground(Activity activity) {
                refreshPatches();
            }

            @Override
            public void onShow(Activity activity) {

            }
        });
    }

    /**
     * The JVM creates INSTANCE once, on first use of getInstance, without explicit locking.
     */
    private static abstract class InstanceHolder {
        private static final DynamicStringManager INSTANCE = new DynamicStringManager();
    }
}
