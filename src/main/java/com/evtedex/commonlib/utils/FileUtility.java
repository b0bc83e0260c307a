/*
 * Static helpers for checking and creating files and folders, rendering a view group into a
 * bitmap, saving bitmaps to a path or to the shared Pictures collection, copying streams, and
 * reading or writing text in private app files. Lookups and saves branch on Android Q: from Q
 * onward they go through the MediaStore images collection, matched by display name or inserted
 * under Pictures/APP-PIC, while older versions use File paths, MediaStore.Images.Media.insertImage
 * and a media scanner broadcast. The MediaStore and scanner paths all reach the system through
 * BbEnv.getApplication(). Streams are closed in finally blocks, mostly through closeQuietly, and
 * most failures are reported as false or null rather than thrown.
 */
package com.evtedex.commonlib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.FileDataConstant;
import com.evtedex.commonlib.storage.Storage;
import com.orhanobut.logger.LoggerOrhanobut;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class FileUtility {

    /**
     * Checks whether a file exists, only when external storage is mounted.
     *
     * @param filePath file path
     * @return true if the file exists
     */
    public static boolean isFileExist(String filePath) {
        // When external storage is not mounted this returns false without looking at the path,
        // even for a file that exists.
        if (isSDCardExists()) {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * Any exception is printed and swallowed, so a failure on one folder leaves the folders after
     * it uncreated; folders that already exist are left untouched.
     */
    public static void createProjectSdcardFile(Context context) {
        try {

            File file = new File(Storage
                    .getAppFileDir(context), "download");
            if (!file.exists()) {
                file.mkdirs();
            }

            File document = new File(Storage
                    .getAppFileDir(context), "document");
            if (!document.exists()) {
                document.mkdirs();
            }

            File photo = new File(FileDataConstant.DIR_IMAGE);
            if (!photo.exists()) {
                photo.mkdirs();
            }

            File file3 = new File(Storage
                    .getAppFileDir(context), "loader");
            if (!file3.exists()) {
                file3.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Height of the action bar, or 0 if the theme does not define it
    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        // With resolveRefs set to true, theme references are followed down to the dimension value,
        // which is then converted to pixels with the display metrics.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize,
                tv, true))
            return TypedValue.complexToDimensionPixelSize(tv.data, activity
                    .getResources().getDisplayMetrics());
        else
            return 0;
    }

    // Returns true if the folder exists or could be created
    public static boolean isFolderExists(String strFolder) {

        boolean result = false;

        // Only exists() is checked, so a path that exists as a regular file also counts as true;
        // mkdirs creates any missing parent folders as well.
        try {
            File f = new File(strFolder);
            if (f.exists()) {
                result = true;
            } else {
                if (f.mkdirs()) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Draws a view group into a bitmap, cropping the given top and bottom margins.
     *
     * @param handleChartView view group to draw
     */
    public static Bitmap getBitmapByView(ViewGroup handleChartView, int top, int bottom) {
        // The bitmap height is the sum of the children's heights, not the group's own height;
        // children 300 and 200 px tall give h = 500.
        int h = 0;
        // total height of all children
        for (int i = 0; i < handleChartView.getChildCount(); i++) {
            h += handleChartView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(handleChartView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        handleChartView.draw(canvas);
        // With h = 500, top = 50 and bottom = 30, the crop starts at y = 50 and keeps 420 rows; if
        // top + bottom reaches or exceeds h, the full uncropped bitmap is used instead.
        int tempH = (h - (top + bottom));
        if (tempH <= 0) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, handleChartView.getWidth(), h);
        } else {
            bitmap = Bitmap.createBitmap(bitmap, 0, top, handleChartView.getWidth(), h - (top + bottom));
        }


        return bitmap;
    }

    /**
     * Scales the bitmap and saves it to the given path.
     *
     * @param bitmap
     * @param filePath
     * @return
     */
    public static boolean savePic(Bitmap bitmap, String filePath, int size) {
        bitmap = BitMapUtils.getTargeBigMap(bitmap, size);
        // A null result from the scaling helper ends the save before anything is written to disk.
        if (bitmap == null) {
            return false;
        }
        return savePic(bitmap, filePath);
    }

    public static boolean savePic(Bitmap bitmap, String filePath) {

        // Parent folders are only set up when isFileExist reports the file absent, and
        // createNewFile runs only when mkdirs actually created the parent.
        if (!isFileExist(filePath)) {
            try {
                File file = new File(filePath);
                if (file.getParentFile() != null) {
                    if (file.getParentFile().mkdirs())
                        file.createNewFile();
                }
            } catch (IOException e) {
                return false;
            }

        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // The data is written as JPEG at quality 80, whatever extension filePath has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            LoggerOrhanobut.e(e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // Detects Flyme by the presence of Build.hasSmartBar
    public static boolean isFlyme() {
        boolean result = false;
        try {

            // getMethod throws when Build has no public hasSmartBar method, and the catch turns
            // that into false, so the result is true only when the lookup succeeds.
            Method m = Build.class.getMethod("hasSmartBar");

            if (m != null) {

                result = true;
            }

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Checks whether external storage is mounted.
     *
     * @return
     */
    public static boolean isSDCardExists() {
        // Only MEDIA_MOUNTED passes; a read-only mount reports a different state and counts as
        // absent.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static boolean isFileExists(String path) {
        // On Q and above, only the images collection is searched, and by display name alone, so an
        // image with the same file name in any folder counts as a match; below Q the path itself
        // is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // look up by file name
            String[] str = {path.substring(path.lastIndexOf(File.separator) + 1)};
            final ContentResolver resolver = BbEnv.getApplication().getContentResolver();
            final Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DISPLAY_NAME + "=?",
                    str,
                    null);
            // The cursor is closed on both the match and no-match branches before returning.
            if (cursor != null && cursor.moveToFirst()) {
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return false;
        } else {
            return new File(path).exists();
        }
    }

    public static Uri getFileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // An empty or null path has already returned null; on Q and above, the result is a content
        // Uri built from the first row whose display name matches, and null when none does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] str = {path.substring(path.lastIndexOf(File.separator) + 1)};
            final ContentResolver resolver = BbEnv.getApplication().getContentResolver();
            final Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DISPLAY_NAME + "=?",
                    str,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is _ID, because that is the only column in the projection.
                long imageId = cursor.getLong(0);
                cursor.close();
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            if (path.startsWith("content://")) {
                return Uri.parse(path);
            } else {
                File file = new File(path);
                if (file.exists()) {
                    return Uri.fromFile(file);
                }
            }
        }
        return null;
    }

    /**
     * Saves a bitmap to the Pictures folder.
     *
     * @param bitmap:    bitmap to save
     * @param imageName: file name including extension, e.g. 1.jpg
     * @return the saved path, or null on failure
     */
    public static String saveBitmapToPictures(Bitmap bitmap, String imageName) {
        if (bitmap == null || StringUtil.isEmpty(imageName)) {
            return null;
        }
        // On Q and above, the save goes through MediaStore, and an IOException there becomes a
        // null result; older versions use insertImage and then ask the scanner to index what it
        // produced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return saveBitmapToMediaStore(bitmap, imageName);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        // insertImage returns the new entry's Uri as a string, or null on failure, and that value
        // is what the caller gets back.
        String imageFilePath = MediaStore.Images.Media.insertImage(BbEnv.getApplication().getContentResolver(), bitmap, imageName, "");
        scanMediaFile(imageFilePath);
        return imageFilePath;
    }

    public static Uri saveBitmapToPicturesAsUri(Bitmap bitmap, String imageName) {
        if (bitmap == null || StringUtil.isEmpty(imageName)) {
            return null;
        }
        // Branches like saveBitmapToPictures, but returns a Uri: on Q and above the inserted Uri
        // itself, and below Q the insertImage string parsed with Uri.parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return saveBitmapToMediaStoreAsUri(bitmap, imageName);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        String imagePath = MediaStore.Images.Media.insertImage(BbEnv.getApplication().getContentResolver(), bitmap, imageName, "");
        scanMediaFile(imagePath);
        return imagePath == null ? null : Uri.parse(imagePath);
    }

    /**
     * Saves a bitmap through MediaStore (Android Q and above).
     *
     * @param bitmap
     * @param fileName
     * @return
     * @throws IOException
     */
    private static String saveBitmapToMediaStore(Bitmap bitmap, String fileName) throws IOException {
        // The entry is placed under the shared Pictures directory in an APP-PIC subfolder, with
        // the JPEG bytes written after the row is created.
        String relativePath = Environment.DIRECTORY_PICTURES + "/APP-PIC";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        ContentResolver contentResolver = BbEnv.getApplication().getContentResolver();
        Uri uri = null;
        OutputStream outputStream = null;
        try {
            // The row is inserted first and its bytes written afterwards; any IOException after
            // the insert deletes the row before rethrowing, so the public caller turns it into
            // null.
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream == null) {
                throw new IOException("Failed to get output stream.");
            }
            // The data is written as JPEG at full quality (100), unlike the quality 80 used by
            // savePic.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            if (!result) {
                throw new IOException("Failed to save bitmap.");
            }
        } catch (IOException e) {
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                contentResolver.delete(uri, null, null);
            }
            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
        // The path is assembled rather than read back from MediaStore; for "1.jpg" it is the
        // external storage root followed by Pictures/APP-PIC/1.jpg.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + relativePath + File.separator + fileName;
    }

    /**
     * Saves a bitmap through MediaStore (Android Q and above) and returns its Uri.
     *
     * @param bitmap
     * @param fileName
     * @return
     * @throws IOException
     */
    private static Uri saveBitmapToMediaStoreAsUri(Bitmap bitmap, String fileName) throws IOException {
        String relativePath = Environment.DIRECTORY_PICTURES + "/APP-PIC";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        ContentResolver contentResolver = BbEnv.getApplication().getContentResolver();
        Uri uri = null;
        OutputStream outputStream = null;
        try {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream == null) {
                throw new IOException("Failed to get output stream.");
            }
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            if (!result) {
                throw new IOException("Failed to save bitmap.");
            }
        } catch (IOException e) {
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                contentResolver.delete(uri, null, null);
            }
            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
        // This variant returns the inserted content Uri instead of an assembled file path; apart
        // from that it follows the same insert, write and delete-on-failure steps as
        // saveBitmapToMediaStore.
        return uri;
    }

    /**
     * Asks the media scanner to index the image.
     *
     * @param imagePath
     * @return
     */
    private static boolean scanMediaFile(String imagePath) {
        // Empty input, a content Uri whose file path cannot be resolved, or any exception returns
        // false; the boolean is not used by either caller.
        if (StringUtil.isEmpty(imagePath)) {
            return false;
        }
        try {
            String filePath = imagePath.startsWith("content://") ? getMediaFilePath(imagePath) : imagePath;
            if (StringUtil.isEmpty(filePath)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            BbEnv.getApplication().sendBroadcast(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static String getMediaFilePath(String uriString) {
        // The projection holds only DATA, so column 0 is the path; a null cursor or an empty
        // result gives null, and the finally block closes the cursor on every return.
        Cursor cursor = BbEnv.getApplication().getContentResolver().query(Uri.parse(uriString),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Accepts null and prints close failures instead of throwing, so finally blocks can call it
     * whether or not the stream was opened or already closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves a bitmap to the Pictures folder.
     *
     * @param mBitmap    bitmap to save
     * @param imageName: file name including extension, e.g. 1.jpg
     * @return
     */
    public static boolean savePicToPictures(Bitmap mBitmap, String imageName) {
        // true exactly when saveBitmapToPictures produced a non-null path.
        return saveBitmapToPictures(mBitmap, imageName) != null;
    }

    // Copies the content behind the Uri to the file path without recompressing
    public static boolean copyUri(Activity mActivity, Uri uri, String filePath) {
        // Copies the bytes as they are, in 1444-byte chunks. Any IOException, including a Uri that
        // cannot be opened or a path that cannot be written, returns false, and bytes already
        // copied stay in the file.
        ContentResolver cr = mActivity.getContentResolver();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = cr.openInputStream(Uri.parse(uri.toString()));
            outputStream = new FileOutputStream(filePath);
            byte[] buffer = new byte[1444];
            int len = 0;
            //from inputstream to outputstream
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return false;
    }

    /**
     * Copies everything until end of stream but closes neither stream, so the caller owns both; an
     * IOException propagates to the caller.
     */
    public static void getInputStream(InputStream inputStream, OutputStream outOutputStream) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        BufferedOutputStream bos = new BufferedOutputStream(outOutputStream);

        byte[] bt = new byte[1024];
        int byteRead = -1;

        while ((byteRead = bis.read(bt)) != -1) {
            bos.write(bt, 0, byteRead);
        }
        // The flush pushes out what BufferedOutputStream still holds; without it the tail of the
        // data would be lost, because bos is never closed here.
        bos.flush();
    }

    /**
     * @param activity
     * @param name
     * @return
     */
    public static byte[] getGifByte(Context activity, String name) {
        // Reads the asset as text line by line and joins the lines with no separator, so line
        // breaks are dropped; the result is the joined text encoded in the default charset, or
        // null on any exception.
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(activity.getResources().getAssets().open(name));
            bufReader = new BufferedReader(inputReader);
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = bufReader.readLine()) != null)
                buffer.append(line);
            String imgStr = buffer.toString();
            if (imgStr != null) {
                return imgStr.getBytes();
            }
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(bufReader);
        }

        return null;
    }

    /**
     * Writes text to a private app file.
     *
     * @param file file name
     * @param msg  data
     */
    public static void saveFile(Context mContext, String file, String msg) {
        // MODE_PRIVATE replaces any earlier content of the file. An IOException is swallowed, so
        // callers cannot see a failure, and a null msg throws a NullPointerException, which this
        // catch does not cover.
        FileOutputStream fos = null;
        try {
            fos = mContext.openFileOutput(file, Context.MODE_PRIVATE);
            fos.write(msg.getBytes());
            fos.close();
        } catch (IOException e) {
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Reads text from a private app file.
     *
     * @param file file name
     * @return the file content, or null on failure
     */
    public static String loadFile(Context mContext, String file) {
        // content stays null when the file is missing or a read fails; an empty file gives "", and
        // the bytes are decoded with the default charset.
        String content = null;
        FileInputStream fis = null;
        try {
            fis = mContext.openFileInput(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            fis.close();
            content = bos.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {
            closeQuietly(fis);
        }
        return content;
    }

}
