/*
 * Reads a boolean from the app's private shared-preferences file named by SP_NAME.
 */
package group.pals.android.lib.ui.lockpattern;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SPUtility {
    public static final String SP_NAME = "bbae";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean getBoolean2SP(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 16749, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing key reads as false; if the Robust redirect takes the call, its value is
        // returned instead.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
