/*
 * Identifies the phone maker and ROM family, and decides whether Huawei push should be used. check
 * reads a fixed list of system properties through getProp, which runs the getprop command, and
 * stores the first match in the static romName and romVersion. Later calls only compare against
 * that cache, so the properties are read at most once per process once a name is set. getName and
 * getVersion fill the cache by calling check with an empty string. userHuaWeiPush combines the
 * EMUI result with a remote switch, the distribution channel and an installed-package lookup.
 */
package com.evtedex.lib.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.DeviceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class RomUtils {
    public static final String XIAO_MI = "Xiaomi";//小米

    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_SMARTISAN = "SMARTISAN";

    private static String romVersion;
    private static String romName;

    /**
     * 判断是否是小米手机
     */
    public boolean isMiDevice() {
        boolean flag = false;
        String manufacturer = getManufacture();
        //这个字符串可以自己定义,例如判断华为就填写 huawei
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals(XIAO_MI)) {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public String getManufacture() {
        return Build.MANUFACTURER;
    }


    public static boolean isEmui() {
        return check(ROM_EMUI);
    }

    /**
     * 使用华为推送
     */
    public static boolean userHuaWeiPush() {
        // The switch overrides everything else: when it is set, false is returned without reading
        // any ROM property.
        if (BbEnv.getBbSwitch() != null && BbEnv.getBbSwitch().isCloseHuaweiPush) {
            return false;
        }
        boolean isHuawei = false;
        if (isEmui()) {
            try {
                // Outside the Google Play channel, EMUI alone is enough. On the Google Play
                // channel, the package com.huawei.hwid must also be installed.
                if (!DeviceUtil.isGooglePlayChannel()) {
                    BLog.d("google play:", "user huawei service");
                    isHuawei = true;
                } else if (isAvailable(BbEnv.getApplication(), "com.huawei.hwid")) {
                    BLog.d("google play:", "user huawei service");
                    isHuawei = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isHuawei = false;
            }
        }
        if (!isHuawei) {
            BLog.d("google play:", "user mipush service");
        }
        return isHuawei;
    }

    /**
     * 是否安装了指定包名的应用
     *
     * @return true : 已安装 false: 未安装
     */
    public static boolean isAvailable(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Linear scan with a case-insensitive package match; an empty list gives false.
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }


    public static boolean isMiui() {
        return check(ROM_MIUI);
    }

    public static boolean isVivo() {
        return check(ROM_VIVO);
    }

    public static boolean isOppo() {
        return check(ROM_OPPO);
    }


    public static boolean isFlyme() {
        return check(ROM_FLYME);
    }

    public static boolean is360() {
        return check(ROM_QIKU) || check("360");
    }

    public static boolean isSmartisan() {
        return check(ROM_SMARTISAN);
    }

    public static String getName() {
        if (romName == null) {
            // The return value is ignored; the call only fills romName and romVersion.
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

    public static boolean check(String rom) {
        if (romName != null) {
            return romName.equals(rom);
        }

        // Each condition assigns romVersion before testing it, so romVersion ends up holding the
        // value of the property that matched. The order matters: a device that reports both MIUI
        // and EMUI properties is named MIUI.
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
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(ROM_FLYME)) {
                romName = ROM_FLYME;
            } else {
                romVersion = "unknown";
                // Any other device is named by its upper-cased manufacturer and gets version
                // "unknown". is360 matches through this path when the manufacturer is "360".
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(rom);
    }


    public static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is kept. readLine gives null when getprop prints nothing,
            // and check treats that as empty.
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
                // The getprop process is destroyed in every outcome, including the early return
                // after an IOException.
                p.destroy();
            }
        }
        return line;
    }
}
