/*
 * Static helpers for network and text display: one builds an OkHttp logging interceptor after
 * checking the debug flag from BbEnv, the other wraps a string in a SpannableString with a
 * background color over its whole length. Each method first asks the Robust PatchProxy whether a
 * patch replaces it and, if so, returns the patched result without running its own body.
 */
package com.evtedex.commonlib.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import com.evtedex.commonlib.BbEnv;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

import okhttp3.logging.HttpLoggingInterceptor;

public class BBaeUtils {
    public static final int MAX_ITEM_LENGTHN = 5000;
    public static final int MAX_NUM = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static LinkedList<String> mList = new LinkedList<>();

    public BBaeUtils() {
    }


    /**
     * 获取http请求log拦截器
     */
    public static HttpLoggingInterceptor getHttpLogInterceptor() {
        // When a patch handles this call, isSupported is set and its result is returned instead of
        // the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5954, new Class[0], HttpLoggingInterceptor.class);
        if (result.isSupported) {
            return (HttpLoggingInterceptor) result.result;
        }
        HttpLoggingInterceptor httpLoggingInterceptor = null;
        // Both branches build a new interceptor set to Level.NONE, so whichever way BbEnv reports
        // debug mode, the returned interceptor logs no requests.
        if (BbEnv.getIns().isDebug()) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        } else {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
//            如果不需要log，传入Level.NONE
        }
        return httpLoggingInterceptor;
    }

    public static SpannableString coloredText(String str, int backgroundColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(backgroundColor)}, null, changeQuickRedirect, true, 5955, new Class[]{String.class, Integer.TYPE}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        SpannableString ss = new SpannableString(str);
        try {
            // The span runs from index 0 to the string's length, covering every character; any
            // exception from setSpan is swallowed, and the caller then gets the text with no
            // background.
            ss.setSpan(new BackgroundColorSpan(backgroundColor), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            // ignore
        }
        return ss;
    }


}
