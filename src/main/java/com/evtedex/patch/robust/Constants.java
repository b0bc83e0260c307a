/*
 * Holds the names, URL and local folder used by the patch package, and keeps the patch type
 * ("test" or "default") in shared preferences under KEY_PATCH_TYPE. getType reads the stored
 * choice and falls back to the build's debug flag. switchType flips between the two values and
 * stores the result. Each method begins with a static PatchProxy check that returns early when it
 * reports isSupported.
 */
package com.evtedex.patch.robust;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.utils.SPUtility;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class Constants {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String DOT = ".";
    public static final String CLZ_NAME = "PatchesInfoImpl";
    /**
     * Evaluates to "com.evtedex.patch".
     */
    public static final String PKG_NAME = "com" + DOT + "bbae" + DOT + "patch";
    public static final String TYPE_RELEASE = "default";
    /**
     * Built at class load from the API host constant plus the path "rr/tsubor", which is the
     * PATCH_NAME and PATCH_DIR text joined with a slash.
     */
    public static final String URL_PATCHES_INFO = DeURLConstant.MAPI_HOST + "rr/tsubor";
    public static final String KEY_PATCH_TYPE = "key_patch_type";
    public static final String TYPE_DEBUG = "test";
    public static final String PATCH_NAME = "rr";
    public static final String PATCH_DIR = "tsubor";

    public static String getLocalDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11499, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Resolves to a folder named by PATCH_DIR inside the app's file directory and returns it
        // as an absolute path. The folder is only named here, not created.
        return new File(Storage.getAppFileDir(context), PATCH_DIR).getAbsolutePath();
    }

    @Nullable
    static String getPatchType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11500, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when nothing has been stored, and getType treats that the same as an empty
        // value.
        return SPUtility.getString2SP(Constants.KEY_PATCH_TYPE, null);
    }

    static void setPatchType(String t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 11501, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtility.add2SP(Constants.KEY_PATCH_TYPE, t);
    }

    public static void switchType() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any value other than "test", including none stored, switches to "test", and "test"
        // switches to "default". Example: a release build with nothing stored reads "default", so
        // one call stores "test".
        setPatchType(TextUtils.equals(TYPE_DEBUG, getType()) ? TYPE_RELEASE : TYPE_DEBUG);
    }

    public static String getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11503, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String typeSp = getPatchType();
        // A stored non-empty type overrides the build flag. Without one, a debug build gives
        // "test" and any other build gives "default".
        if (!TextUtils.isEmpty(typeSp)) return typeSp;
        return BbEnv.getIns().isDebug() ? TYPE_DEBUG : TYPE_RELEASE;
    }
}
