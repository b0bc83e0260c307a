/*
 * Fetches the app's Play Store page in English in the background and pulls a version string out of
 * it. doInBackground builds the store URL from the running app's package name and downloads the
 * page with Jsoup. It then finds elements whose own text contains "Current Version" and takes the
 * text of their sibling elements. The value is kept in latestVersion and returned, so it is null
 * when the download fails or nothing matches.
 */
package com.evtedex.anno.utils;

import android.os.AsyncTask;

import com.evtedex.commonlib.BbEnv;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 获取google play最新版本号
 */
public class GooglePlayCheckVersion extends AsyncTask<String, String, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String latestVersion;

    @Override
    public String doInBackground(String... params) {
        // When PatchProxy reports that a patch replaces this method, the patch's result is
        // returned and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4479,
                new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String url = "https://play.google.com/store/apps/details?id=" + BbEnv.getApplication().getPackageName()
                    + "&hl=en";
            // Waits at most 3000 ms; a timeout or HTTP error arrives as an IOException, which is
            // only printed.
            Document document = Jsoup.connect(url).timeout(3000)
                    .referrer("http://www.google.com")
                    .get();
            if (document != null) {
                Elements elements = document.getElementsContainingOwnText("Current Version");
                for (Element element : elements) {
                    if (element.siblingElements() != null) {
                        Elements sibElements = element.siblingElements();
                        for (Element sibElement : sibElements) {
                            // Each sibling overwrites latestVersion, so the text of the last
                            // sibling of the last match is what is returned.
                            latestVersion = sibElement.text();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return latestVersion;
    }
}
