/*
 * Static helpers that read device and app facts from Android services, build properties, the
 * package manager and shell commands, and convert between dp, sp and pixels. Two results are
 * cached: the device id in shared preferences and the status bar height in a static field. Root
 * detection checks a build tag, then fixed su file paths, then runs a shell lookup, stopping at
 * the first hit. Signature helpers either hash one signing certificate into hex or concatenate all
 * certificates for comparison with SIGNATURE_STR, which must be assigned before isCorrectSignature
 * is called.
 */
package com.evtedex.commonlib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.PermissionChecker;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.log.BLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {

    /**
     * Algorithm names accepted by the three-argument getSingInfo and passed to
     * MessageDigest.getInstance.
     */
    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA1";
    public static final String SHA256 = "SHA256";
    /**
     * Expected signature text compared by isCorrectSignature. It is null until assigned, and a
     * null value makes that method throw.
     */
    public static String SIGNATURE_STR;
    /**
     * Cache for getStatusBarHeight. 0 means not yet found, so a failed lookup is retried on the
     * next call.
     */
    private static int statusBarHeight;

    /**
     * Not assigned in this class. getAppInnerHeight reads SCREEN_HEIGHT as stored, and it is 0
     * until something sets it.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    /**
     * A Build.TAGS value containing test-keys marks a build signed with test keys rather than
     * release keys.
     */
    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuBinaryFile() {
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su",
        };
        // Returns on the first path that exists. Only existence is checked, not whether the file
        // can run.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs which su, and any line of output means su was found on the path. Any failure, including
     * a missing which binary, gives false. The process is destroyed in every case.
     */
    private static boolean hasSuCommand() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = bufferedReader.readLine();
            return line != null;
        } catch (Throwable t) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Rejects null, empty and single-repeated-character strings. Example: aaaa gives false and
     * aaab gives true. A one-character id gives false because the loop never runs.
     */
    public static boolean checkAndroidIDValidate(String androidID) {
        if (TextUtils.isEmpty(androidID)) {
            return false;
        }
        char[] charArray = androidID.toCharArray();
        char first = charArray[0];
        for (int i = 1; i < androidID.length(); i++) {
            if (first != androidID.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void closeKeyboard(@NonNull Context context, @NonNull View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Input containing ERROR comes back as ERROR. In upper mode, input with colons is only
     * uppercased; otherwise a colon goes every two characters, e.g. aabbccddeeff: the loop writes
     * AA: to EE: and the tail appends FF, giving AA:BB:CC:DD:EE:FF. In lower mode, colons are
     * removed (AA:BB becomes aabb), or input without colons is only lowercased.
     */
    public static String colon(String mac, boolean upper) {
        String temp;
        if (mac.contains("ERROR")) {
            return "ERROR";
        }

        StringBuilder stringBuilder = new StringBuilder();
        boolean flag = mac.contains(":");

        if (upper) {
            if (flag) {
                stringBuilder.append(mac.toUpperCase());
            } else {
                temp = mac.toUpperCase();
                for (int i = 2; i < mac.length(); i += 2) {
                    stringBuilder.append(temp.substring(i - 2, i));
                    stringBuilder.append(":");
                }
                stringBuilder.append(temp.substring(temp.length() - 2));
            }
        } else {
            if (flag) {
                String[] strings = mac.toLowerCase().split(":");
                for (String string : strings) {
                    stringBuilder.append(string);
                }
            } else {
                stringBuilder.append(mac.toLowerCase());
            }
        }
        return stringBuilder.toString();
    }

    public static void copyClipboard(@NonNull Context context, String label, String copyStr) {
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(label, copyStr);
        myClipboard.setPrimaryClip(myClip);
    }

    /**
     * Metrics of the default display, read by getWindowsHeight and getWindowsWidth.
     */
    private static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * @param pixels  value in dp to convert
     * @param context the activity context
     * @return the px equivalent on the current density
     */
    public static int dip2px(float pixels, @NonNull Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up by adding 0.5 before truncating: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) ((pixels) * scale + 0.5f);
    }

    /**
     * Gives the last dot-separated segment of the package name, e.g. a.b.app gives app. An empty
     * name or one without dots gives unknow.
     */
    private static String getPackageSuffix(Context context) {
        String packageName = getPackName(context);
        String[] split = null;
        if (!TextUtils.isEmpty(packageName)) {
            split = packageName.split("\\.");
        }
        if (split == null || split.length <= 1) {
            return "unknow";
        }
        return split[split.length - 1];
    }

    public static String getAndroidAgent(@NonNull Context context) {
        // Format: Android/ plus the OS release, a space, a fixed app token, a slash and the
        // version name from getVersionName.
        return "Android/" + Build.VERSION.RELEASE + " BBAE/" + DeviceUtil.getVersionName(context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(@NonNull Context context) {
        // May be null when the setting is absent. getAndroidUUID validates the value before using
        // it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the id stored under androidUUID if there is one. Otherwise it takes the Android ID
     * when checkAndroidIDValidate accepts it, else a random 32-character hex UUID. It then adds a
     * prefix and stores the result, so later calls return the same value. Exceptions in each step
     * are printed and skipped, so a failing prefix step stores the bare id.
     */
    public static String getAndroidUUID(Context context) {
        final String KEY = "androidUUID";
        String uuid = SharePreferenceUtils.getString(KEY, null, context);
        if (StringUtil.isNotEmpty(uuid)) {
            return uuid;
        }
        String androidID = null;
        try {
            if (StringUtil.isEmpty(uuid)) {
                androidID = getAndroidID(context);
                if (checkAndroidIDValidate(androidID)) {
                    uuid = androidID;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (StringUtil.isEmpty(uuid)) {
                uuid = getUUID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The prefix is Constants.DEVICE_ID_PREFIX when the toC switch is on; otherwise it is
            // the package suffix, e.g. app followed by the id.
            if (BbEnv.getBbSwitch().toC) {
                uuid = String.format("%s%s", Constants.DEVICE_ID_PREFIX, uuid);
            } else {
                uuid = getPackageSuffix(context) + uuid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharePreferenceUtils.setString(KEY, uuid, context);
        return uuid;
    }

    /**
     * getAppChannel
     *
     * @return the channel value from the manifest meta-data
     */
    public static String getAppChannel(Context context) {
        // Null when the manifest has no CHANNEL_VALUE meta-data.
        return DeviceUtil.getMetaDataValue(context, "CHANNEL_VALUE");
    }

    /**
     * get text height
     *
     * @param ctx activity
     * @return valid height
     */
    public static int getAppInnerHeight(@NonNull Context ctx) {
        // Screen height minus the status bar and 48 dp. Example: a height of 2000 px, a 63 px bar
        // and density 2.75 give 2000 - 63 - 132 = 1805.
        return SCREEN_HEIGHT - getStatusBarHeight(ctx) - DeviceUtil.dip2px(48, ctx);
    }

    /**
     * Reads the application label resource. A failed lookup, such as a labelRes of 0, or an empty
     * label falls back to R.string.app_name. If that is also empty, the result is an empty string.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            @StringRes int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(appName)) {
            appName = context.getString(R.string.app_name);
        }

        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        return "";
    }

    /**
     * Runs getprop and parses its first line. Only a case-insensitive true gives true, so no
     * output, other text or an IOException all give false.
     */
    @Nullable
    public static boolean getBooleanProp(@NonNull String prop) {
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + prop);
            // try-with-resources closes the reader, and the finally block then destroys the
            // process after the return value has been computed.
            try (BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line = input.readLine();
                return Boolean.parseBoolean(line);
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
    }

    public static float getDensity(@NonNull Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    public static float getDensityDpi(@NonNull Context ctx) {
        return ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备名称
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSDK() {
        return Build.VERSION.SDK;
    }

    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */
    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the lowercased MAC of the current Wi-Fi connection, or an empty string when the
     * service, the connection info or the address is unavailable.
     */
    public static String getMac(@NonNull Context ctx) {
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getMacAddress() == null) {
            return "";
        }
        return wifiInfo.getMacAddress().toLowerCase();
    }

    /**
     * The default replaces only a null result. An empty meta-data value is returned as it is.
     */
    public static String getMetaDataValue(@NonNull Context context, @NonNull String metaDataKey, String defaultV) {
        String metaValue = getMetaDataValue(context, metaDataKey);
        if (metaValue == null) {
            return defaultV;
        }
        return metaValue;
    }

    public static String getPackName(@NonNull Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the first output line of getprop, or null on an IOException or when the command
     * prints nothing.
     */
    @Nullable
    public static String getProp(@NonNull String prop) {
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + prop);
            try (BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line = input.readLine();
                return line;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
    }

    /**
     * Get the size of a dimension value as a single descriptive unit.
     * Obtains the display metrics that will be used to scale the dimension.
     */
    public static float getRawSize(int unit, float value, @NonNull Context ctx) {
        // unit is a TypedValue.COMPLEX_UNIT_* constant. Example: COMPLEX_UNIT_DIP with value 10 at
        // density 2 gives 20.0.
        return TypedValue.applyDimension(unit, value, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Hashes the certificate bytes with the named MessageDigest and writes each byte as two
     * zero-padded hex digits, then uppercases the result. A byte 0x0A becomes a, padded to 0a,
     * then 0A. An unknown algorithm name returns !!!ERROR!!! unchanged.
     */
    public static String getSignatureString(Signature sig, String type) {
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "!!!ERROR!!!";
        try {
            StringBuffer sb = new StringBuffer();
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                digest.reset();
                digest.update(hexBytes);
                byte[] digestBytes = digest.digest();
                for (int i = 0; i < digestBytes.length; i++) {
                    if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
                        sb.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
                    } else {
                        sb.append(Integer.toHexString(0xFF & digestBytes[i]));
                    }
                }
                fingerprint = sb.toString();
            }
            return fingerprint.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    /**
     * Returns the signing certificates reported by the package manager, or null when the package
     * is not found.
     */
    public static Signature[] getSignatures(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo appInfos = pm
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] sigs = appInfos.signatures;
            return sigs;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Uses only the first signature. An unknown type returns error!, and any exception, such as a
     * null or empty signature array, is caught and also returns error!.
     */
    public static String getSingInfo(Context context, String pkgName, String type) {
        String sinInfo;
        try {
            Signature[] signs = getSignatures(context, pkgName);
            BLog.e("getSingInfo ", "signs =  " + Arrays.asList(signs));
            Signature sign = signs[0];
            if (type.equals(MD5)) {
                sinInfo = getSignatureString(sign, MD5);
            } else if (type.equals(SHA1)) {
                sinInfo = getSignatureString(sign, SHA1);
            } else if (type.equals(SHA256)) {
                sinInfo = getSignatureString(sign, SHA256);
            } else {
                sinInfo = "error!";
            }
            return sinInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return "error!";
        }
    }

    /**
     * Get status bar height.
     *
     * @param ctx activity
     * @return status bar height
     */
    public static int getStatusBarHeight(@NonNull Context ctx) {
        // A cached positive height is returned without touching resources.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        // First tries the framework's public status_bar_height dimen, looked up by name.
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelOffset(id);
        }

        if (statusBarHeight <= 0) {
            try {
                // The fallback reads the resource id from the internal R$dimen class by
                // reflection. Any failure is printed and the height stays 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = ctx.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static String getUUID() {
        // Dashes are removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * get app version name
     *
     * @param ctx context
     * @return version name
     */
    public static String getVersionName(@NonNull Context ctx) {
        // Both version helpers read the BbEnv instance rather than the package manager.
        return BbEnv.getIns().getVersionName();
    }

    /**
     * get app version number
     *
     * @param ctx context
     * @return version number
     */
    public static int getVersionNumber(@NonNull Context ctx) {
        return BbEnv.getIns().getVersionCode();
    }

    public static int getWindowsHeight(@NonNull Context context) {
        return getScreenMetrics(context).heightPixels;
    }

    public static int getWindowsWidth(@NonNull Context context) {
        return getScreenMetrics(context).widthPixels;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED counts, so both denied results give false.
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Sets the window to keep the keyboard hidden and stops editText from opening it on focus.
     * setShowSoftInputOnFocus is called by reflection. If the method is missing, the input type is
     * set to TYPE_NULL instead; other reflection failures are only printed.
     */
    public static final void hideSoftInputMethod(@NonNull Window window, @NonNull EditText editText) {
        // WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN：表示当有焦点产生的时候，输入法是隐藏的，也就是说正在从上一个界面跳转回来的时候，输入法保持隐藏状态
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Class[] parameterTypes = {boolean.class};
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", parameterTypes);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (NoSuchMethodException e) {
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用ApplicationInfo中的flags来判断
     */
    public static boolean isApkDebugable(@NonNull Context context) {
        // FLAG_DEBUGGABLE reflects the running app's android:debuggable setting.
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as isDeviceRooted, but any exception gives false.
     */
    public static boolean isAppRoot() {
        try {
            return isDeviceRooted();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scans every installed package returned to this app and compares names without regard to
     * case.
     */
    public static boolean isAvailable(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static boolean isCorrectSignature(@NonNull Context context) {
        // Compares the concatenated signatures from the one-argument getSingInfo with
        // SIGNATURE_STR and returns true only on an exact match.
        String singInfo = getSingInfo(context);
        boolean isOfficialPackage = true;
        if (SIGNATURE_STR.equals(singInfo)) {
            isOfficialPackage = true;
        } else {
            isOfficialPackage = false;
        }
        return isOfficialPackage;
    }

    public static boolean isDeviceRooted() {
        // Stops at the first check that passes, so the which su process runs only when both the
        // tag check and the file check fail.
        return hasTestKeys() || hasSuBinaryFile() || hasSuCommand();
    }

    public static boolean isGooglePlayChannel() {
        try {
            // True only when the channel equals GooglePlay_Store, ignoring case, and the Play
            // Store package is installed. Any exception gives false.
            if (!TextUtils.isEmpty(BbEnv.getIns().getChannel()) && BbEnv.getIns().getChannel().equalsIgnoreCase("GooglePlay_Store")) {
                if (DeviceUtil.isAvailable(BbEnv.getApplication(), "com.android.vending")) {
                    BLog.d("google play:", "user GOOGLE PLAY UPDATE");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works like hideSoftInputMethod on the activity's window, except that a missing
     * setShowSoftInputOnFocus has no TYPE_NULL fallback. Every exception is printed and ignored.
     */
    public static void keybordHidle(@NonNull Activity ac, @NonNull EditText inputEdit) {
        // 禁用键盘
        ac.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Class[] parameterTypes = {boolean.class};
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", parameterTypes);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(inputEdit, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openApp(@NonNull Context context, String packageName) {
        Intent anIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Starts the launch activity in a new task if needed, clears activities above an existing
        // instance, and resets the task if needed.
        anIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(anIntent);
    }

    /**
     * Convert px to dp.
     *
     * @param px  pixel
     * @param ctx activity
     * @return dp
     */
    public static int px2dip(float px, @NonNull Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Rounds half up: 45 px at density 2 is 22.5 + 0.5 = 23 dp.
        return (int) (px / density + 0.5f);
    }

    public static float px2sp(float pxValue, @NonNull Context ctx) {
        // Uses scaledDensity, which includes the user's font scale, and does not round: 42 px at
        // 3.0 gives 14.0 sp.
        final float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }

    /**
     * Convert scale-independent pixels to pixels.
     *
     * @param sp  text size
     * @param ctx activity
     * @return px
     */
    public static float sp2px(float sp, @NonNull Context ctx) {
        float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        // Example: 14 sp at scaledDensity 3.0 gives 42.0 px, not rounded.
        return sp * fontScale;
    }

    /**
     * Same rounding as the two-argument dip2px, but it uses the application from BbEnv, so that
     * must be available when called.
     */
    public static int dip2px(float pixels) {
        Context context = BbEnv.getApplication();
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((pixels) * scale + 0.5f);
    }

    /**
     * Reads this app's manifest meta-data and returns any value type through toString, so an
     * integer 5 becomes the text 5. Returns null when the key is missing or the package lookup
     * fails.
     */
    public static String getMetaDataValue(@NonNull Context context,
                                          @NonNull String metaDataKey) {
        PackageManager packageManager = context.getPackageManager();
        Object metaValue = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (applicationInfo != null && applicationInfo.metaData != null) {
                metaValue = applicationInfo.metaData.get(metaDataKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        if (metaValue == null) {
            return null;
        }
        return metaValue.toString();
    }

    /**
     * 获取签名信息
     */
    public static String getSingInfo(@NonNull Context context) {
        // Concatenates toCharsString of each signing certificate in order. On any failure it
        // returns what was appended so far, possibly an empty string.
        PackageInfo packageInfo;
        StringBuilder sb = new StringBuilder();
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    getPackName(context), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                sb.append(signature.toCharsString());
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
