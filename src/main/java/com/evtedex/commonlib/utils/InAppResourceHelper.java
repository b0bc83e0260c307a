/*
 * Applies a stored per-app language and a font scale to Android resources. The language is an int
 * under "internationalization" in the private "bbae" preferences. applyResources maps it to a
 * Locale through LanguageManager and, when it differs from the configuration's first locale,
 * returns a configuration context using it; it also pushes the result to the application's
 * resources. setLanguageType writes a new value, then passes old and new to registered listeners.
 * injectFontSize rescales a Resources' scaled density in place by a text-size type.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.dynamic.BBAEResources;
import com.evtedex.commonlib.dynamic.DynamicStringManager;
import com.evtedex.commonlib.manager.LanguageManager;

import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public enum InAppResourceHelper {

    INSTANCE;

    /**
     * The set is iterated directly during notification, so listeners must not be added or removed
     * from inside onChanged.
     */
    private final Set<LanguageChangedListener> listeners = new HashSet<>();

    interface LanguageChangedListener {
        void onChanged(int oldLanguage, int newLanguage);
    }

    public @interface TextSize {
    }

    public @interface LanguageType {
    }

    public static void addLanguageChangedListener(@NonNull LanguageChangedListener listener) {
        INSTANCE.addListener(listener);
    }

    public static void removeLanguageChangedListener(@NonNull LanguageChangedListener listener) {
        INSTANCE.removeListener(listener);
    }


    public static Context attach(@NonNull Context context) {
        return INSTANCE.applyResources(context);
    }

    private void addListener(@NonNull LanguageChangedListener listener) {
        listeners.add(listener);
    }

    private void removeListener(@NonNull LanguageChangedListener listener) {
        listeners.remove(listener);
    }

    private void notifyLanguageChanged(int oldLanguage, int newLanguage) {
        for (LanguageChangedListener listener : listeners) {
            listener.onChanged(oldLanguage, newLanguage);
        }
    }

    /**
     * A new context is created only when the locales differ, and localizedConfiguration recomputes
     * the same locale for it. The application's resources then take whichever context's
     * configuration results, and the passed context's original resources are refreshed with their
     * own. With DynamicStringManager.isOpen, the returned context's resources are wrapped in
     * BBAEResources and injected into it.
     */
    private Context applyResources(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale currentLocale = primaryLocale(config);
        @LanguageType
        int actualLanguage = readLanguageType(context);
        Locale localizedLocale = resolveLocale(actualLanguage, currentLocale);
        if (!Objects.equals(currentLocale, localizedLocale)) {
            context = context.createConfigurationContext(localizedConfiguration(context, config));
        }
        if (BbEnv.getApp() != null && BbEnv.getApp().getResources() != null) {
            BbEnv.getApp().getResources().updateConfiguration(context.getResources().getConfiguration(), context.getResources().getDisplayMetrics());
        }

        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        if (DynamicStringManager.isOpen) {
            Resources bbaeResources = new BBAEResources(context.getResources());
            ResourceHelper.injectContextImplResources(context, bbaeResources);
        }
        return context;
    }

    /**
     * 获取更新过语言的Configuration
     *
     * @param context 当前局部Context
     * @param config  原始配置信息
     * @return 更新locale
     */
    private Configuration localizedConfiguration(Context context,
                                                 Configuration config) {
        Locale currentLocale = primaryLocale(config);
        @LanguageType int actualLanguage = readLanguageType(context);
        Locale localizedLocale = resolveLocale(actualLanguage, currentLocale);
        // Copies config before setting the locale, so the caller's Configuration is never changed;
        // an unchanged locale returns the same object.
        if (Objects.equals(currentLocale, localizedLocale)) {
            // not change
        } else {
            final Configuration finalConfig = new Configuration(config);
            setConfigLocale(finalConfig, localizedLocale);
            return finalConfig;
        }
        return config;
    }

    private Locale resolveLocale(@LanguageType int actualLanguage, Locale currentLocale) {
        return LanguageManager.getIns().getLocale(actualLanguage, currentLocale);
    }

    /**
     * 修改指定偏好语言
     */
    public static void setLanguageType(Context context, @LanguageType int type) {
        INSTANCE.saveLanguageType(context, type);
    }

    /**
     * The previous value is read before writing so listeners get both. apply() updates the
     * in-memory preferences at once, and listeners are notified even when type equals the old
     * value.
     */
    private void saveLanguageType(Context context, @LanguageType int type) {
        @LanguageType
        int lastLanguage = getLanguageType(context);
        SharedPreferences preferences = context.getSharedPreferences("bbae",
                Context.MODE_PRIVATE);
        preferences.edit().putInt("internationalization", type).apply();
        notifyLanguageChanged(lastLanguage, type);
    }

    /**
     * 获取指定偏好语言
     */
    @LanguageType
    public static int getLanguageType(Context context) {
        return INSTANCE.readLanguageType(context);
    }

    /**
     * 获取指定偏好语言
     */
    private @LanguageType
    int readLanguageType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("bbae",
                Context.MODE_PRIVATE);
        // An unset preference reads as 0, which LanguageManager then resolves against the current
        // locale.
        return preferences.getInt("internationalization", 0);
    }

    public static void setTextSize(@TextSize int textSize) {
        INSTANCE.saveTextSize(BbEnv.getApplication(), textSize);
    }

    private void saveTextSize(Context context, @TextSize int textSize) {
        SharedPreferences preferences = context.getSharedPreferences("bbae", Context.MODE_PRIVATE);
        preferences.edit().putInt("textSizeStatus", textSize).apply();
    }

    private Locale primaryLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    public static Configuration getConfiguration(Configuration config) {
        return INSTANCE.localizedConfiguration(BbEnv.getApplication(), config);
    }

    /**
     * Mutates the given Configuration and DisplayMetrics in place without calling
     * updateConfiguration. fontScale is reset to 1, and scaledDensity becomes density times 0.8
     * for type 0, 1.1 for type 2, and unchanged otherwise; density 3.0 with type 2 gives 3.3.
     */
    public void injectFontSize(@NonNull Resources resources, @TextSize int type) {
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        float originalScale = 1.0f;
        float injectedDensity = scaleFontSize(type, dm.density);

        if (config.fontScale != originalScale || dm.scaledDensity != injectedDensity) {

            config.fontScale = originalScale;
            dm.scaledDensity = injectedDensity;
        }
    }

    private float scaleFontSize(@TextSize int type, float density) {
        switch (type) {
            case 0:
                return density * 0.8f;
            case 2:
                return density * 1.1f;
        }
        return density;
    }

    private void setConfigLocale(@NonNull Configuration config, @NonNull Locale locale) {
        config.setLocales(new LocaleList(locale));
        // Also changes the process-wide default Locale, affecting Locale-dependent formatting
        // beyond this configuration.
        Locale.setDefault(locale);
    }

}
