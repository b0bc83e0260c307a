/*
 * Bridges OkHttp's cookie handling to the shared CookieUtility store: the outer jar both saves
 * cookies from responses and supplies stored cookies for requests, keyed by the request URL.
 */
package com.evtedex.commonlib.http;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.utils.CookieUtility;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class NetCookieJar implements CookieJar {

	@Override
	public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        CookieUtility.getInstance().saveCookies(url, cookies);
	}


	@NonNull
	@Override
	public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        return CookieUtility.getInstance().getCookies(url);
	}

	/**
	 * Sends stored cookies but discards every cookie a response sets, so requests made through it
	 * never change the store.
	 */
	public static class ReadOnly implements CookieJar {



		@Override
		public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {

		}

		@NonNull
		@Override
		public List<Cookie> loadForRequest(@NonNull HttpUrl url) {

            return CookieUtility.getInstance().getCookies(url);

		}
	}
}
