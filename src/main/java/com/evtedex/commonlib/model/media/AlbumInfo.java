/*
 * Album entry in a media listing; isRecentAlbum is true only when id equals ALL_IMAGE_ALBUM, so a
 * null id gives false.
 */
package com.evtedex.commonlib.model.media;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumInfo extends MediaInfoBasic {
    public static final String ALL_IMAGE_ALBUM = "all_image_album";
    public String displayName;
    public final List<Integer> imagesPosition = new ArrayList<>();

    public boolean isRecentAlbum() {
        return TextUtils.equals(this.id, ALL_IMAGE_ALBUM);
    }
}
