package com.evtedex.patch.util;

import android.content.Context;

import com.evtedex.patch.PatchConstants;

import java.io.File;

/**
 * Files of the downloaded patches.
 */
public class PatchFileUtil {

    /**
     * The app-private patch folder, created when missing; null when it can't be made.
     */
    public static File getPatchDirectory(Context context) {
        File dir = new File(context.getFilesDir(), PatchConstants.BBAE_PATCH_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * Deletes the folder with everything in it. A null or missing path does nothing.
     */
    public static boolean deleteDir(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
