/*
 * Signs request URLs through a lazily created singleton. It appends a guest flag when applicable,
 * plus the app version and a hex timestamp in seconds. It then signs the path and query natively
 * and returns "uri+signature". Once checkXposed has found a stack frame whose class name contains
 * "xposed", later signatures come from a random UUID instead of the native call.
 */
package com.evtedex.anno.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.AccountManager;

import java.util.Locale;
import java.util.UUID;

public class UrlSigner {

    private final NativeUtil nativeUtil;
    /**
     * Set only by checkXposed and never cleared, so once set it stays set for the process.
     */
    private boolean xposedDetected = false;

    public static UrlSigner getInstance() {
        return SingletonHolder.instance;
    }

    public boolean checkXposed() {
        try {
            // Throws and immediately catches an exception to capture the current call stack.
            throw new RuntimeException();
        } catch (Throwable tr) {
            for (StackTraceElement stackTraceElement : tr.getStackTrace()) {
                if (stackTraceElement.getClassName().contains("xposed")
                        || TextUtils.equals("de.robv.android.xposed.DexposedBridge", stackTraceElement.getClassName())) {
                    xposedDetected = true;
                    return true;
                }
            }
            return false;
        }
    }

    public String getBinaryEm() {
        return Integer.toBinaryString(nativeUtil.em());
    }

    private UrlSigner() {
        nativeUtil = new NativeUtil();
    }

    @NonNull
    public String getEncodeUrl(@NonNull String url) {
        String resultKey = url;
        try{
        	long time = System.currentTimeMillis();
        	Uri.Builder builder = Uri.parse(url)
                .buildUpon();

		    if(BbEnv.getBbSwitch().isSupportVisitor && AccountManager.getIns().isGuest()){
                builder.appendQueryParameter("guest", "1");
            }

			// _s is the time in whole seconds written as hex; for example, 4096000 ms gives 4096
			// s, which is "1000".
			Uri uri  = builder.appendQueryParameter("_v", BbEnv.getIns().getVersionName())
                .appendQueryParameter("_s", Integer.toHexString((int)(time / 1000)))
                .build();

	        Uri trimUri = new Uri.Builder()
	                .encodedPath(uri.getEncodedPath()).encodedQuery(uri.getEncodedQuery())
	                .build();

	        String uuid = UUID.randomUUID().toString();
	        // The fallback joins UUID characters 0-7, 9-12 and 20-22, giving 15 hex digits.
	        String sig = xposedDetected ? uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(20, 23) : nativeUtil.sign(trimUri.toString());
	        resultKey = String.format(Locale.US, "%s+%s", uri, sig);

        } catch (Exception e){}
        return resultKey;
    }


    /**
     * The holder class defers creating the instance, and with it loading the native library, until
     * the first getInstance call.
     */
    private static abstract class SingletonHolder {
        private static final UrlSigner instance = new UrlSigner();
    }

}
