/*
 * Stores the library's settings in one SharedPreferences file whose name is built from a fixed
 * prefix and the UID constant. Display holds numeric and stealth options, and its getters fall
 * back to defaults from resources when a key is missing. Security stores an encrypter class name
 * and the saved pattern as strings, hands them back as char arrays, and returns null when nothing
 * is stored. Every setter writes through commit, which saves synchronously. setupPreferenceManager
 * points a PreferenceManager at the same file and mode, so preference screens read and write the
 * same values as these helpers.
 */
package group.pals.android.lib.ui.lockpattern.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;

import group.pals.android.lib.ui.lockpattern.R;

/**
 * Util class to get/set settings
 * 
 */
public class Settings {

    /**
     * Fixed value built into both the preference file name and database file names, so changing it
     * makes earlier saved files unreachable.
     */
    public final static String UID = "a6eedbe5-1cf9-4684-8134-ad4ec9f6a131";

    public static class Display {

        /**
         * The key string comes from resources, so a getter and its setter must use the same
         * resource id to refer to the same entry.
         */
        public static int getCaptchaWiredDots(Context ctx) {
            SharedPreferences prefs = getPreferences(ctx);
            return prefs.getInt(ctx
                            .getString(R.string.alp_pkey_display_captcha_wired_dots),
                    ctx.getResources()
                            .getInteger(R.integer.alp_pkey_display_captcha_wired_dots_default));
        }

        public static int getMaxRetry(Context ctx) {
            SharedPreferences prefs = getPreferences(ctx);
            return prefs.getInt(
                    ctx.getString(R.string.alp_pkey_display_max_retry), ctx
                            .getResources()
                            .getInteger(R.integer.alp_pkey_display_max_retry_default));
        }

        public static int getMinWiredDots(Context ctx) {
            SharedPreferences prefs = getPreferences(ctx);
            return prefs.getInt(ctx
                            .getString(R.string.alp_pkey_display_min_wired_dots),
                    ctx.getResources()
                            .getInteger(R.integer.alp_pkey_display_min_wired_dots_default));
        }

        public static boolean isStealthMode(Context ctx) {
            SharedPreferences prefs = getPreferences(ctx);
            return prefs.getBoolean(
                    ctx.getString(R.string.alp_pkey_display_stealth_mode), ctx
                            .getResources()
                            .getBoolean(R.bool.alp_pkey_display_stealth_mode_default));
        }

        public static void setCaptchaWiredDots(Context ctx, int value) {
            // Accepts only 1 to 9 and replaces anything else with the resource default. For
            // example, 0 or 10 stores the default, while 9 is stored as given.
            if (value <= 0 || value > 9)
                value = ctx.getResources()
                        .getInteger(R.integer.alp_pkey_display_captcha_wired_dots_default);

            SharedPreferences prefs = getPreferences(ctx);
            Editor editor = prefs.edit();
            editor.putInt(
                    ctx.getString(R.string.alp_pkey_display_captcha_wired_dots),
                    value);
            editor.commit();
        }

        public static void setMaxRetry(Context ctx, int value) {
            // Has only a lower bound. For example, -1 or 0 stores the default, while any positive
            // value, however large, is stored unchanged.
            if (value <= 0)
                value = ctx.getResources().getInteger(
                        R.integer.alp_pkey_display_max_retry_default);

            SharedPreferences prefs = getPreferences(ctx);
            Editor editor = prefs.edit();
            editor.putInt(ctx.getString(R.string.alp_pkey_display_max_retry),
                    value);
            editor.commit();
        }

        public static void setMinWiredDots(Context ctx, int value) {
            // Uses the same 1 to 9 range as the captcha dot count; out-of-range input is replaced
            // by the resource default rather than rejected.
            if (value <= 0 || value > 9)
                value = ctx.getResources()
                        .getInteger(R.integer.alp_pkey_display_min_wired_dots_default);

            SharedPreferences prefs = getPreferences(ctx);
            Editor editor = prefs.edit();
            editor.putInt(
                    ctx.getString(R.string.alp_pkey_display_min_wired_dots),
                    value);
            editor.commit();
        }

        public static void setStealthMode(Context ctx, boolean value) {
            SharedPreferences prefs = getPreferences(ctx);
            Editor editor = prefs.edit();
            editor.putBoolean(
                    ctx.getString(R.string.alp_pkey_display_stealth_mode),
                    value);
            editor.commit();
        }

    }

    public static class Security {

        /**
         * Get encrypter class. Null means no encryption.
         */
        public static char[] getEncrypterClass(Context ctx) {
            char[] ret = null;

            SharedPreferences prefs = getPreferences(ctx);
            String encrypterClz = prefs
                    .getString(ctx
                                    .getString(R.string.alp_pkey_sys_encrypter_class),
                            null);
            // When the key is absent, the getString default of null is kept and the method returns
            // null, which the Javadoc treats as meaning no encryption.
            if (encrypterClz != null)
                ret = encrypterClz.toCharArray();
            return ret;
        }

        /**
         * Get pattern. If user want to keep pattern after close app (see
         * {@link #isAutoSavePattern(Context)}).
         */
        public static char[] getPattern(Context ctx) {
            char[] ret = null;

            SharedPreferences prefs = getPreferences(ctx);
            String pattern = prefs.getString(
                    ctx.getString(R.string.alp_pkey_sys_pattern), null);
            if (pattern != null)
                ret = pattern.toCharArray();

            return ret;
        }

        /**
         * Determine if pattern should be auto-saved.
         */
        public static boolean isAutoSavePattern(Context ctx) {
            SharedPreferences prefs = getPreferences(ctx);
            return prefs.getBoolean(
                    ctx.getString(R.string.alp_pkey_sys_auto_save_pattern),
                    ctx.getResources()
                            .getBoolean(R
                                    .bool.alp_pkey_sys_auto_save_pattern_default));
        }

        /**
         * Set if auto-save pattern. If <code>false</code>, clear saved pattern
         * value ({@link #setPattern(Context, char[])} with null value).
         */
        public static void setAutoSavePattern(Context ctx, boolean auto) {
            SharedPreferences prefs = getPreferences(ctx);
            Editor editor = prefs.edit();
            editor.putBoolean(
                    ctx.getString(R.string.alp_pkey_sys_auto_save_pattern),
                    auto);
            editor.commit();

            // The flag is committed before the pattern is removed. Afterwards getPattern returns
            // null, because putting a null string removes the key.
            if (!auto)
                setPattern(ctx, null);
        }

        /**
         * Set encrypter class to save password
         */
        public static void setEncrypterClass(Context ctx, Class<?> clz) {
            // Stores the class's binary name, for example a nested class as Outer$Inner; null
            // clears the entry.
            setEncrypterClass(ctx,
                    clz == null ? null : clz.getName().toCharArray());
        }

        /**
         * Set encrypter class to save password
         */
        public static void setEncrypterClass(Context ctx, char[] clz) {
            SharedPreferences prefs = getPreferences(ctx);
            Editor editor = prefs.edit();
            editor.putString(
                    ctx.getString(R.string.alp_pkey_sys_encrypter_class),
                    clz == null ? null : new String(clz));
            editor.commit();
        }

        /**
         * Set pattern
         */
        public static void setPattern(Context ctx, char[] pattern) {
            SharedPreferences prefs = getPreferences(ctx);
            Editor editor = prefs.edit();
            // Copies the chars into a String before storing. A null pattern removes the entry
            // rather than storing an empty value.
            editor.putString(ctx.getString(R.string.alp_pkey_sys_pattern),
                    pattern == null ? null : new String(pattern));
            editor.commit();
        }

    }

    public static final String genDatabaseFilename(String name) {
        // For example, name "x" gives "android-lockpattern_" + UID + "_x"; the UID sits between
        // the prefix and the name.
        return String.format("%s_%s_%s", "android-lockpattern", UID, name);
    }

    public static final String genPreferenceFilename() {
        return String.format("%s_%s", "android-lockpattern", UID);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SharedPreferences getPreferences(Context ctx) {
        // Using the application context keeps the preferences object independent of the lifetime
        // of the activity or service that was passed in. MODE_MULTI_PROCESS needs API level 11,
        // hence the TargetApi annotation.
        return ctx.getApplicationContext().getSharedPreferences(
                genPreferenceFilename(), Context.MODE_MULTI_PROCESS);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setupPreferenceManager(Context ctx,
            PreferenceManager manager) {
        // Mode and name must match getPreferences; otherwise the preference screens would use a
        // different file from the one these helpers read.
        manager.setSharedPreferencesMode(Context.MODE_MULTI_PROCESS);
        manager.setSharedPreferencesName(genPreferenceFilename());
    }

}
