// Stand-in for Meituan Robust (com.meituan.robust), not served by any registry: only the members this app calls.
package com.meituan.robust;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The hash that ties patches to the APK they were built for, read from the asset
 * "robust.apkhash". A build without that asset has no hash and gets an empty string.
 */
public class RobustApkHashUtils {
    private static final String ASSET_NAME = "robust.apkhash";

    public static String readRobustApkHash(Context context) {
        try (InputStream in = context.getAssets().open(ASSET_NAME);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
