/*
 * Reads image metadata from the Android MediaStore external image collection and turns each row
 * into a LocalPhoto. queryLocalImageDir picks one of two album-listing paths by SDK level. Both
 * paths yield one LocalPhoto per bucket (album), and each fills that entry's image count with a
 * separate countBucketImages query for the bucket. queryLocalImage then lists every image of one
 * chosen bucket. Every query skips zero-size images, and the list methods return null rather than
 * a list when the resolver gives no cursor or a needed column is missing.
 */
package com.evtedex.commonlib.localdb;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import com.evtedex.commonlib.model.LocalPhoto;

import java.util.ArrayList;
import java.util.HashSet;

public class ContentResolverHelper {

    //获得每个bucket内的图片数量
    private static int countBucketImages(Context context, String bucket) {
        // Counts the non-empty images whose bucket name equals the argument by stepping through
        // the whole cursor; the projected columns are never read, only the row count. Returns 0
        // when the resolver gives no cursor.
        int count = 0;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME};
        String selection = MediaStore.Images.Media.SIZE + ">0" + " AND " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
        String[] selectionArgs = {String.valueOf(bucket)};
        String sortOrder = MediaStore.Images.Media.DISPLAY_NAME;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        if (null == cursor) {
            return count;
        }
        while (cursor.moveToNext())
            count++;
        cursor.close();
        return count;
    }


    //android sdk 29(androidQ) 以上根据Bucket 目录分组查询的方法
    public static ArrayList<LocalPhoto> getLocalPhotosAbove29(Context context) {
        // Bucket names already emitted. The first row seen for a name becomes that album's entry
        // and later rows with the same name are skipped, so this path needs no SQL grouping.
        HashSet<String> dirPaths = new HashSet<String>();
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DISPLAY_NAME };
        String selection = MediaStore.Images.Media.SIZE + ">0";
        // Sorting by bucket name keeps each bucket's rows together and orders the resulting album
        // list by name.
        String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                null, sortOrder);
        if (null == cursor) {
            return null;
        }
        ArrayList<LocalPhoto> images = new ArrayList<LocalPhoto>();
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent; the
            // catch below turns that into a null result.
            int pathCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int rotationCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
            int bucketCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);

            // Example: rows Camera/a.jpg, Camera/b.jpg, Screenshots/c.png give two entries, Camera
            // with a.jpg and dirImageNum 2, and Screenshots with c.png and dirImageNum 1.
            while (cursor.moveToNext()) {
                String bucketDir = cursor.getString(bucketCol);
                if (dirPaths.contains(bucketDir)) {
                    continue;
                }

                LocalPhoto localPhoto = new LocalPhoto();
                localPhoto.path = cursor.getString(pathCol);
                localPhoto.orientation = cursor.getInt(rotationCol);
                localPhoto.name = cursor.getString(nameCol);
                localPhoto.dir = cursor.getString(bucketCol);
                // One extra resolver query runs per distinct bucket, so N albums cost N + 1
                // queries.
                localPhoto.dirImageNum = countBucketImages(context, localPhoto.dir);

                dirPaths.add(bucketDir);
                images.add(localPhoto);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the cursor on the normal return and on the null return from
            // the catch.
            cursor.close();
        }
        return images;
    }


    //api level < 29 的方法
    public static ArrayList<LocalPhoto> getLocalPhotosBelow29(Context context) {
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DISPLAY_NAME };
        // The unbalanced parentheses rely on the selection being wrapped in parentheses when the
        // SQL is built, which turns it into a size filter followed by GROUP BY bucket name. The
        // resolver therefore returns one row per bucket, and the database decides which image
        // represents it.
        String selection = MediaStore.Images.Media.SIZE + ">0) GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                null, sortOrder);
        if (null == cursor) {
            return null;
        }
        ArrayList<LocalPhoto> images = new ArrayList<LocalPhoto>();
        try {
            int pathCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int rotationCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
            int bucketCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);

            while (cursor.moveToNext()) {
                LocalPhoto localPhoto = new LocalPhoto();
                localPhoto.path = cursor.getString(pathCol);
                localPhoto.orientation = cursor.getInt(rotationCol);
                localPhoto.name = cursor.getString(nameCol);
                localPhoto.dir = cursor.getString(bucketCol);
                //根据当前bucket文件夹的图片数量
                localPhoto.dirImageNum = countBucketImages(context, localPhoto.dir);
                images.add(localPhoto);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            cursor.close();
        }
        return images;
    }

    /**
     * Lists all non-empty images of one bucket. Results are newest first by modification time, and
     * dirImageNum is left unset on these entries.
     */
    public static ArrayList<LocalPhoto> queryLocalImage(Context context, String bucket) {
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DISPLAY_NAME };
        String selection = MediaStore.Images.Media.SIZE + ">0" + " AND " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
        String[] selectionArgs = {String.valueOf(bucket)};
        String sortOrder =  MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                selectionArgs, sortOrder);
        if (null == cursor) {
            return null;
        }
        ArrayList<LocalPhoto> images = new ArrayList<LocalPhoto>();
        try {
            int pathCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int rotationCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
            int bucketCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);

            while (cursor.moveToNext()) {
                LocalPhoto localPhoto = new LocalPhoto();
                localPhoto.path = cursor.getString(pathCol);
                localPhoto.orientation = cursor.getInt(rotationCol);
                localPhoto.name = cursor.getString(nameCol);
                localPhoto.dir = cursor.getString(bucketCol);
                images.add(localPhoto);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            cursor.close();
        }
        return images;
    }

    /**查询手机中图片的文件夹目录*/

    public static ArrayList<LocalPhoto> queryLocalImageDir(Context context) {

        // Build.VERSION_CODES.Q is API level 29, so devices at 29 or above use the HashSet path
        // and older ones use the GROUP BY path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getLocalPhotosAbove29(context);
        } else {
            return getLocalPhotosBelow29(context);
        }

    }
}
