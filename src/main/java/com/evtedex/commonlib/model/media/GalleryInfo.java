/*
 * Holds a gallery's images and albums in two final, initially empty lists.
 */
package com.evtedex.commonlib.model.media;

import java.util.ArrayList;
import java.util.List;

public class GalleryInfo {
    public final List<ImageInfo> images = new ArrayList<>();
    public final List<AlbumInfo> albums = new ArrayList<>();
}
