/*
 * Picks a directory for app files. It prefers the app's external files directory when external
 * storage is mounted and a test write there succeeds. Otherwise it uses internal storage. The
 * result of the test write is cached in a static field, so the probe runs at most once per process
 * until it has given a result.
 */
package com.evtedex.commonlib.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Storage {

    /**
     * Stays 0 until the first probe. After that it stays at 1 or 2 for the life of the process.
     */
    private static int writeState = 0;//0-未知 1-可写 2-不可写

    private static File getPreferredDir(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable, so this falls
        // back to internal files.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            return externalFilesDir;
        }
        return context.getFilesDir();
    }

    /**
     * 获得应用程序的私有存储目录
     */
    public static File getAppFileDir(Context context) {

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = getPreferredDir(context);

            if (writeState == 0) {//未判断确定过，能否写入
                File tempFile = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // A random name for both the directory and the file avoids clashing with real
                    // files.
                    String tempName = UUID.randomUUID().toString();
                    File tempFileDir = new File(file, tempName);
                    if (!tempFileDir.exists()) {
                        tempFileDir.mkdirs();
                    }

                    tempFile = new File(tempFileDir, tempName);
                    fileOutputStream = new FileOutputStream(tempFile);
                    fileOutputStream.write(0x00);
                    fileOutputStream.flush();
                    writeState = 1;
                } catch (Throwable e) {
                    writeState = 2;
                } finally {
                    // Cleanup runs only if the stream was opened. The temporary file and its
                    // directory are deleted so the probe leaves nothing behind.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        tempFile.delete();
                        tempFile.getParentFile().delete();
                    }
                }
            }

            if (writeState == 1) {//可写入
                return file;
            } else {
                // Falls back to internal storage when the probe failed.
                return context.getFilesDir();
            }

        } else {
            return context.getFilesDir();
        }
    }

    /**
     * 获得一个文件缓存目录
     */
    public static File getFileDir(Context context, String cacheDirName) {

        // The subdirectory is created on first use under whichever base directory getAppFileDir
        // picked.
        File cacheDir = new File(getAppFileDir(context), cacheDirName);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

}
