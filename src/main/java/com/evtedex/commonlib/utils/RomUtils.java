/*
 * Identifies the device's system ROM and chooses the push provider. The ROM is detected once, by
 * querying system properties through the getprop command in a fixed order, and the name and
 * version are cached in static fields shared by check, getName and getVersion. Later calls only
 * compare against the cached name and start no process. userHuaWeiPush combines that result with a
 * remote switch, the distribution channel and an installed-package check.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Rom 相关工具类
 */
public class RomUtils {
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_FLYME = "FLYME";

    public static final String XIAO_MI = "Xiaomi";

    /**
     * Both stay null until the first check call fills them.
     */
    private static String romName;
    private static String romVersion;

    /**
     * Matches the QIKU name or a romName of "360", which can only come from the manufacturer
     * fallback.
     */
    public static boolean is360() {
        return check(ROM_QIKU) || check("360");
    }

    public static boolean isMiui() {
        return check(ROM_MIUI);
    }

    public static boolean isEmui() {
        return check(ROM_EMUI);
    }

    public static boolean isOppo() {
        return check(ROM_OPPO);
    }

    public static boolean isVivo() {
        return check(ROM_VIVO);
    }

    public static boolean isSmartisan() {
        return check(ROM_SMARTISAN);
    }

    public static boolean isFlyme() {
        return check(ROM_FLYME);
    }

    /**
     * False when the remote switch turns Huawei push off or the ROM is not EMUI. On EMUI, builds
     * outside the Google Play channel use it outright; Google Play builds use it only when the
     * package com.huawei.hwid is installed. Any exception falls through to false.
     */
    public static boolean userHuaWeiPush(){

        if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().isCloseHuaweiPush){
            return false;
        }

        if (isEmui()){
            try {
                if (!DeviceUtil.isGooglePlayChannel()) {
                    BLog.d("google play:", "user huawei service");
                    return true;
                }

                if (isAvailable(BbEnv.getApplication(), "com.huawei.hwid")) {
                    BLog.d("google play:", "user huawei service");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BLog.d("google play:", "user mipush service");
        return false;
    }

    /**
     * 检查 Rom 是否等于指定文字
     *
     * @param rom 文字可以在以下常量中取：
     *            ROM_MIUI, ROM_EMUI, ROM_OPPO, ROM_VIVO, ROM_SMARTISAN, ROM_QIKU, ROM_FLYME,
     *            或 android.os.Build.MANUFACTURER 的大写形式
     */
    public static boolean check(String rom) {
        // Once romName is set, no getprop process runs again.
        if (romName != null) {
            return romName.equals(rom);
        }

        // The first property with a non-empty value decides the ROM; the assignment inside each
        // condition leaves that value in romVersion.
        if (!TextUtils.isEmpty(romVersion = getProp("ro.miui.ui.version.name"))) {
            romName = ROM_MIUI;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.build.version.emui"))) {
            romName = ROM_EMUI;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.build.version.opporom"))) {
            romName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.vivo.os.version"))) {
            romName = ROM_VIVO;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.smartisan.version"))) {
            romName = ROM_SMARTISAN;
        } else {
            // With no vendor property, Flyme is recognized from Build.DISPLAY; otherwise the
            // version becomes Build.UNKNOWN and the name the upper-cased manufacturer, which is
            // why check also accepts such values.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(ROM_FLYME)) {
                romName = ROM_FLYME;
            } else {
                romVersion = Build.UNKNOWN;
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(rom);
    }

    public static String getName() {
        if (romName == null) {
            // Passing "" only triggers detection; the boolean result is discarded.
            check("");
        }
        return romName;
    }

    public static String getVersion() {
        if (romVersion == null) {
            check("");
        }
        return romVersion;
    }

    /**
     * Runs getprop with the name and returns its first output line; null when there is no output
     * or the command cannot be started. The process is destroyed in every case.
     */
    public static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            BLog.e("Rom", "Unable to read prop " + name, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    /**
     * Scans every installed package and compares names ignoring case; true at the first match.
     */
    public static boolean isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }

        return false;
    }

    public String getManufacture() {
        return Build.MANUFACTURER;
    }

    /**
     * Exact, case-sensitive comparison of the manufacturer with XIAO_MI.
     */
    public boolean isMiDevice() {
        String manufacturer = getManufacture();
        //这个字符串可以自己定义,例如判断华为就填写huawei
        return !TextUtils.isEmpty(manufacturer) && manufacturer.equals(XIAO_MI);
    }
}
