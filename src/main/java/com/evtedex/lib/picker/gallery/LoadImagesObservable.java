/*
 * Reads every image from the external media store, newest modified first, and builds a GalleryInfo
 * in one pass. The result holds a flat images list plus albums that refer to images by their index
 * in that list. The first album is always a synthetic all-images album, and one more album is
 * added per media bucket, in the order its newest image appears. create wraps the scan in an
 * Observable that runs the query on the io scheduler and delivers on the ui scheduler, emitting
 * one GalleryInfo and completing, or emitting an error.
 */
package com.evtedex.lib.picker.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evtedex.commonlib.model.media.AlbumInfo;
import com.evtedex.commonlib.model.media.GalleryInfo;
import com.evtedex.commonlib.model.media.ImageInfo;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class LoadImagesObservable implements ObservableOnSubscribe<GalleryInfo> {

    private final ContentResolver resolver;

    /**
     * The order of columns here does not matter, because every value is read through an index
     * looked up by name below.
     */
    private final String[] projection = new String[]{
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
    };

    public LoadImagesObservable(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public static Observable<GalleryInfo> create(ContentResolver resolver) {
        return Observable.create(new LoadImagesObservable(resolver))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    @Override
    public void subscribe(ObservableEmitter<GalleryInfo> emitter) throws Exception {
        GalleryInfo galleryInfo = new GalleryInfo();
        final AlbumInfo allImageAlbum = new AlbumInfo();
        allImageAlbum.id = "all_image_album";
        galleryInfo.albums.add(allImageAlbum);

        // Sorting by DATE_MODIFIED DESC makes the first row of each bucket its newest image, and
        // so its cover.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor or a cursor with no rows skips the loop, so the result still holds the
            // empty all-images album and no images.
            if (cursor != null && cursor.moveToFirst()) {

                final int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                final int albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                final int albumNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                final int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                final int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                final int mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                final int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
                final int widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
                final int heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);

                // Maps each bucket id to its album, so a bucket gets one AlbumInfo however many
                // rows share it.
                final Map<String, AlbumInfo> albumInfoMap = new HashMap<>();

                do {
                    final String id = cursor.getString(idColumn);
                    final String albumId = cursor.getString(albumIdColumn);
                    final String name = cursor.getString(nameColumn);
                    final String uri = cursor.getString(dataColumn);
                    final long size = cursor.getLong(sizeColumn);
                    final String mimeType = cursor.getString(mimeColumn);
                    final long modifiedDate = cursor.getLong(dateColumn);
                    final int width = cursor.getInt(widthColumn);
                    final int height = cursor.getInt(heightColumn);

                    AlbumInfo albumInfo = albumInfoMap.get(albumId);
                    // The album name, cover data and date come only from the first row seen for a
                    // bucket.
                    if (albumInfo == null) {
                        final String albumName = cursor.getString(albumNameColumn);
                        albumInfo = new AlbumInfo();
                        albumInfo.id = albumId;
                        albumInfo.setData(uri);
                        albumInfo.displayName = albumName;
                        albumInfo.modifiedDate = modifiedDate;

                        albumInfoMap.put(albumId, albumInfo);
                        galleryInfo.albums.add(albumInfo);
                    }
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.id = id;
                    imageInfo.albumId = albumId;
                    imageInfo.displayName = name;
                    imageInfo.setData(uri);
                    imageInfo.size = size;
                    imageInfo.mimeType = mimeType;
                    imageInfo.modifiedDate = modifiedDate;
                    imageInfo.height = height;
                    imageInfo.width = width;

                    // The position is read before the add, so it matches list order. For example,
                    // rows A (bucket 1), B (bucket 2) and C (bucket 1) give bucket 1 the positions
                    // [0, 2], bucket 2 [1], and the all-images album [0, 1, 2].
                    final int index = galleryInfo.images.size();
                    galleryInfo.images.add(imageInfo);

                    albumInfo.imagesPosition.add(index);

                    // The all-images album takes its cover and date from the very first row, which
                    // is the newest image overall.
                    if (allImageAlbum.imagesPosition.isEmpty()) {
                        allImageAlbum.modifiedDate = modifiedDate;
                        allImageAlbum.setData(uri);
                    }
                    allImageAlbum.imagesPosition.add(index);

                } while (cursor.moveToNext());

                emitter.onNext(galleryInfo);
                emitter.onComplete();
                return;
            }
            emitter.onNext(galleryInfo);
            emitter.onComplete();
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }
}
