/*
 * Hosts a Flutter screen inside an Android fragment. In onCreate an EngineHelper prepares an
 * engine. onCreateView then inflates a layout with loading, Flutter-container and retry views, and
 * attaches a child FlutterFragment under the engineId field as tag, reusing one the child manager
 * already holds. Calls into Dart go through the helper's method channel on the UI thread, with
 * JSONObject payloads wrapped under a "Data" key, and pause, resume and hide changes are pushed as
 * "ViewState" messages. Host events passed in by public methods (back, new intent, trim memory,
 * permissions) go on to the child fragment, while plugins, a lazily made object map and a
 * process-wide language cache serve the hybrid layer.
 */
package com.evtedex.hybridflutter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtedex.commonlib.BaseSwipeBackActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.dynamic.DynamicStringManager;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TopTipPopup;
import com.evtedex.commonlib.view.loading.StockLoading;
import com.evtedex.hybirdflutter.R;
import com.evtedex.libs.hyplugin.callback.HyResponseCallBack;
import com.evtedex.libs.hyplugin.hyInterface.FlutterHyView;
import com.evtedex.libs.hyplugin.plugin.HyGlobalPluginManager;
import com.evtedex.libs.hyplugin.plugin.HyPlugin;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.flutter.embedding.android.FlutterFragment;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HyFlutterFragment extends Fragment implements FlutterHyView {

    /**
     * Created in onCreate and set to null in onDestroy; every callJsPlugin variant checks it
     * inside the posted runnable, so messages queued after destruction are dropped.
     */
    EngineHelper engineHelper;
    private FlutterFragment flutterFragment;
    /**
     * Starts as a new list holding the global plugins known at construction time; addViewPlugin
     * appends to this list only, not to the global set.
     */
    final List<HyPlugin> plugins = new ArrayList<>(HyGlobalPluginManager.getIns().getGlobalPlugins());
    private View rootView;
    // 2: visible, 3: hidden
    private int viewState = 3;
    private StockLoading loadingView;
    private FrameLayout flutterContainer;
    private Button retryButton;
    /**
     * Assigned only when restoring from saved state, and used as the tag that finds or adds the
     * child FlutterFragment.
     */
    private String engineId;
    private Context context;

    private CompositeDisposable compositeDisposable;
    private TopTipPopup tipPopup;
    /**
     * Created on first use by getObjectMap; a ConcurrentHashMap rejects null keys and values, so
     * saveObject with either throws NullPointerException.
     */
    private Map objectMap = null;


    /**
     * Set by onPause and cleared by onResume; notifyViewState combines it with isHidden and
     * isResumed.
     */
    private boolean paused = false;

    private void initView() {
        loadingView = rootView.findViewById(R.id.hy_view_loading_stock);
        flutterContainer = rootView.findViewById(R.id.flutter_chid_fg);
        retryButton = rootView.findViewById(R.id.hy_view_retry_bt_retry);
        // Retry order matters: the old child is removed synchronously first, because
        // attachFlutterFragment would otherwise find it by tag and reuse it instead of creating
        // one from the re-prepared engine.
        retryButton.setOnClickListener(v -> {
            showLoading();
            destroyFragment();
            engineHelper.recycle();
            engineHelper.prepare();
            attachFlutterFragment();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private Map getObjectMap() {
        if (objectMap == null) {
            objectMap = new ConcurrentHashMap();
        }
        return objectMap;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On recreation the engine id written by onSaveInstanceState under "engine_id_key" is
        // restored and passed to the helper; otherwise the single-argument constructor is used.
        if (savedInstanceState != null) {
            L.d("HyFlutterFragmentTAG", hashCode(), "rebuild fragment");
            engineId = savedInstanceState.getString("engine_id_key");
            engineHelper = new EngineHelper(this, engineId);
        } else {
            L.d("HyFlutterFragmentTAG", hashCode(), "create new fragment");
            engineHelper = new EngineHelper(this);
        }
        // prepare runs before super.onCreate, which restores any saved child fragments, so the
        // engine is set up before they return.
        engineHelper.prepare();
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hyflutter_fragment, container, false);
        // Kept for openNewWebView and openNewFlutter, which dispatch schemes with it.
        context = getActivity();
        // Released in onDestroy through recycleCompositeDisposable.
        compositeDisposable = NetWorkService.newCompositeDisposable();
        initView();
        attachFlutterFragment();
        return rootView;
    }

    private void attachFlutterFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child manager may already hold a restored FlutterFragment under
        // this tag; reusing it avoids adding a second instance.
        flutterFragment = (FlutterFragment) fragmentManager.findFragmentByTag(engineId);
        L.d("HyFlutterFragmentTAG", hashCode(), "findFragmentByTag", flutterFragment);
        if (flutterFragment == null) {
            flutterFragment = engineHelper.createFlutterFragment();
            // commit is asynchronous, so the field points at the new fragment before it is
            // attached; the forwarding methods without null checks rely on the field, not on
            // attachment.
            fragmentManager.beginTransaction().replace(R.id.flutter_chid_fg, flutterFragment, engineId).commit();
        }
    }


    private void destroyFragment() {
        // The removal is committed at once, so a later lookup by tag no longer finds the old
        // fragment. Nulling the field right away makes the null-guarded forwards skip it.
        getChildFragmentManager().beginTransaction().remove(flutterFragment).commitNow();
        flutterFragment = null;
    }


    @Override
    public void setSideSlip(boolean enable) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseSwipeBackActivity) {
            ((BaseSwipeBackActivity) activity).setSwipeBackEnable(!enable);
        }
    }

    @Override
    public void changeCloseIcon() {

    }

    @Override
    public void setTitleView(JSONObject style) {

    }

    @Override
    public void setDefaultPlugin(HyPlugin plugin) {

    }

    @Override
    public void addViewPlugin(HyPlugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public void sendToJsMessage(Object data, HyResponseCallBack callback) {

    }

    @Override
    public void callJsPlugin(String methodName, Object data, HyResponseCallBack callBack) {
        // The wrapping happens on the caller's thread, turning a JSONObject into the string form
        // of {"Data": ...}; other types, including strings, pass through unchanged.
        Object wrappedData = data instanceof JSONObject ? buildDataWrapperQuiet((JSONObject) data) : data;
        // Flutter platform channels must be invoked on the main thread, so the call is posted
        // there.
        runOnUiThread(() -> {
            if (engineHelper != null) {
                // The Dart result, error or not-implemented reply reaches callBack through
                // MethodChannelResultImpl.
                engineHelper.getMethodChannel().invokeMethod(methodName, wrappedData, new MethodChannelResultImpl(callBack));
            }
        });
    }

    private void runOnUiThread(Runnable runnable) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // call made then fails at once rather than being dropped.
        requireActivity().runOnUiThread(runnable);
    }

    public List<HyPlugin> getAllPlugin() {
        return plugins;
    }

    @Override
    public boolean isHyActivityPage() {
        return false;
    }

    /**
     * The init JSON holds route from argument "i1", params parsed from the JSON string in "i2",
     * plus language, stringpatch and languageData. If "i2" is malformed, the JSONException jumps
     * to the outer catch, so language and the later keys are missing from the returned object.
     */
    @Override
    public JSONObject getHybridInitData() {
        JSONObject json = new JSONObject();
        try {
            if (getArguments() != null) {
                json.put("route", getArguments().getString("i1"));
                String params = getArguments().getString("i2");
                if (StringUtil.isNotEmpty(params)) {
                    json.put("params", new JSONObject(params));
                }
            }
            String currentLang = ThemeCompat.currentCountLang();
            json.put("language", currentLang);
            final JSONObject patchStringDic = DynamicStringManager.getInstance().getPrefixAllLangValueByJson(null);
            json.put("stringpatch", patchStringDic);
            // The loader runs only when LanguageDataCache decides to reload, and builds
            // {currentLang: flattened string resources}. If it returns null, org.json's put with a
            // null value removes the key, so "languageData" is absent.
            json.put("languageData", LanguageDataCache.getLanguageData(currentLang, () -> {
                try {
                    JSONObject jsonObj = StringUtil.flatRString(getResources(), BbEnv.getIns().getStringResClass());
                    JSONObject newJsonObj = new JSONObject();
                    newJsonObj.put(currentLang, jsonObj);
                    return newJsonObj;
                } catch (JSONException e) {
                    return null;
                }
            }));

            LoggerOrhanobut.d("robin " + "patchStringDic: " + patchStringDic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void setWebInitData(JSONObject webInitData) {

    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the rebuilt fragment's helper is created with the same engine
        // id.
        outState.putString("engine_id_key", engineHelper.getEngineId());
    }

    @Override
    public void onDestroy() {
        NetWorkService.recycleCompositeDisposable(compositeDisposable);
        super.onDestroy();
        // The helper is recycled after super.onDestroy and then set to null, so runnables still
        // queued on the UI thread skip the channel call.
        engineHelper.recycle();
        engineHelper = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        paused = true;
        notifyViewState();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        paused = false;
        notifyViewState();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Forwards without a null check, so it must only be called while a child fragment is set, not
     * during a retry.
     */
    public void onPostResume() {
        flutterFragment.onPostResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        notifyViewState();
        if (flutterFragment != null) {
            flutterFragment.onHiddenChanged(hidden);
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    private void notifyViewState() {
        // Visible (2) only when not paused, not hidden and resumed. For example,
        // onHiddenChanged(false) while paused still yields 3.
        viewState = !paused && !isHidden() && isResumed() ? 2 : 3;
        JSONObject data = new JSONObject();
        try {
            data.put("viewIsAppearing", viewState == 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // buildDataWrapper already turns data into a String, so callJsPlugin sees no JSONObject
        // and does not wrap it again; Dart receives {"Data":{"viewIsAppearing":true}}.
        callJsPlugin("ViewState", buildDataWrapper(data));
    }

    /**
     * A null argument gives "{}" with no "Data" key.
     */
    private String buildDataWrapper(JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        if (data != null) {
            try {
                jsonObject.put("Data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Same result as buildDataWrapper but swallows the JSONException without logging; used by
     * callJsPlugin.
     */
    private String buildDataWrapperQuiet(JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        if (data != null) {
            try {
                jsonObject.put("Data", data);
            } catch (JSONException e) {
            }
        }
        return jsonObject.toString();
    }

    @Override
    public int getViewState() {
        return viewState;
    }

    public void onUserLeaveHint() {
        if (flutterFragment != null) {
            flutterFragment.onUserLeaveHint();
        }
    }

    public void onTrimMemory(int level) {
        // No null check here or in the permission, back and new-intent forwards; callers must
        // ensure a child fragment is set.
        flutterFragment.onTrimMemory(level);
    }

    public void onActivityRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        flutterFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        flutterFragment.onBackPressed();
        // The child fragment handles back first, then Dart receives a "Back" call with null
        // arguments.
        callJsPlugin("Back");
    }


    @Override
    public void callJsPlugin(String methodName, Object data) {
        Object wrappedData = data instanceof JSONObject ? buildDataWrapperQuiet((JSONObject) data) : data;
        runOnUiThread(() -> {
            if (engineHelper != null) {
                engineHelper.getMethodChannel().invokeMethod(methodName, wrappedData);
            }
        });
    }

    @Override
    public void callJsPlugin(String methodName) {
        runOnUiThread(() -> {
            if (engineHelper != null) {
                engineHelper.getMethodChannel().invokeMethod(methodName, null);
            }
        });
    }

    @Override
    public void loadUrl(String module) {

    }

    @Override
    public List<HyPlugin> getAllPluginList() {
        return getAllPlugin();
    }

    @Override
    public void openNewWebView(Bundle bundle) {
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_BASE, bundle);
    }

    @Override
    public void openNewFlutter(Bundle bundle) {
        SchemeDispatcher.sendScheme(context, SchemeDispatcher.HYBRID_FLUTTER_BASE, bundle);
    }

    @Override
    public void showLoading() {
        // The three show methods keep exactly one of loading view, Flutter container and retry
        // button visible.
        loadingView.setVisibility(View.VISIBLE);
        flutterContainer.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoading() {
        loadingView.setVisibility(View.GONE);
        flutterContainer.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        loadingView.setVisibility(View.GONE);
        flutterContainer.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopTips(JSONObject data) {
        if (data != null) {
            // A missing or empty message dismisses any showing tip instead of showing a new one.
            if (TextUtils.isEmpty(data.optString("message"))) {
                dismissTopTips();
                return;
            }
            String bgcolor = data.optString("bgcolor");
            String color = data.optString("color");
            String icon = data.optString("icon");
            boolean spin = data.optBoolean("spin", false);
            String message = data.optString("message");
            // timeout defaults to -1 when the key is absent, and spin defaults to false.
            int timeout = data.optInt("timeout", -1);

            // The popup is created once and reused, so later calls overwrite icon, spin, timeout
            // and text on the same instance.
            if (tipPopup == null) {
                tipPopup = new TopTipPopup(getContext());
            }
            tipPopup.setIcon(icon).setSpin(spin).setTimeout(timeout).setTips(message);
            // Colors must be in a format Color.parseColor accepts, such as "#RRGGBB"; a color it
            // rejects is left out, and the tip keeps the colors it has.
            try {
                if (!TextUtils.isEmpty(bgcolor)) {
                    tipPopup.setBgcolor(Color.parseColor(bgcolor));
                }
                if (!TextUtils.isEmpty(color)) {
                    tipPopup.setTextColor(Color.parseColor(color));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            tipPopup.smartShow();
        }
    }

    @Override
    public void dismissTopTips() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    @Override
    public void saveObject(String key, Object obj) {
        getObjectMap().put(key, obj);
    }

    @Override
    public <T> T getObject(String key) {
        T result = null;
        // Returns null for a missing key; the cast is unchecked, so a wrong type only fails as
        // ClassCastException where the caller assigns the result.
        if (getObjectMap().containsKey(key)) {
            result = (T) getObjectMap().get(key);
        }
        return result;
    }

    @Override
    public <T> T putIfAbsent(String key, T obj) {
        // The first stored value wins. For example, putIfAbsent("k", a) then putIfAbsent("k", b)
        // returns a both times and leaves a stored.
        if (!getObjectMap().containsKey(key)) {
            saveObject(key, obj);
        } else {
            return (T) getObjectMap().get(key);
        }
        return obj;
    }


    public void onNewIntent(@NonNull Intent intent) {
        flutterFragment.onNewIntent(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    /**
     * 单例的语言数据缓存
     */
    enum LanguageDataCache {
        /**
         * Enum singleton shared by every HyFlutterFragment in the process, holding one language
         * and its data at a time.
         */
        INSTANCE;

        private JSONObject languageData;
        private String language;


        /**
         * 根据语言获取LanguageData 如果当前语言变更了会重新加载
         *
         * @return 语言字典
         */
        public static JSONObject getLanguageData(String language, BI.IResult getLanguageData) {
            // Reloads through the supplier when no language is recorded, when the stored data is
            // null (for example after the loader returned null), or when the language differs. For
            // example, "en" loads, a second "en" uses the cache, then "fr" reloads and replaces
            // the "en" entry.
            if (INSTANCE.language == null) {
                L.td("GetPlugin", "LanguageData init(language null) by language: " + language);
                INSTANCE.language = language;
                return INSTANCE.languageData = (JSONObject) getLanguageData.call();
            } else {
                if (INSTANCE.languageData == null) {
                    L.td("GetPlugin", "LanguageData init(data null) by language: " + language);
                    INSTANCE.language = language;
                    return INSTANCE.languageData = (JSONObject) getLanguageData.call();
                } else {
                    if (Objects.equals(INSTANCE.language, language)) {
                        L.td("GetPlugin", "LanguageData use cache by language: " + language);
                        return INSTANCE.languageData;
                    } else {
                        L.td("GetPlugin", "LanguageData reset by language: " + language);
                        INSTANCE.language = language;
                        return INSTANCE.languageData = (JSONObject) getLanguageData.call();
                    }
                }
            }
        }

    }
}
