/*
 * Carries one gallery image across a Parcel, including the id, displayName, data and modifiedDate
 * it inherits from MediaInfoBasic. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order with matching types. A new field has to be added at the same
 * place in both.
 */
package com.evtedex.commonlib.model.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of the device gallery: its album, file size, MIME type and pixel size. It travels as a
 * Parcelable in the picker's result.
 */
public class ImageInfo extends MediaInfoBasic implements Parcelable {
    public String albumId;
    public long size;
    public String mimeType;
    public int width;
    public int height;

    public ImageInfo() {
    }

    /**
     * CREATOR uses this constructor; it reads the values back in exactly the order writeToParcel
     * writes them.
     */
    protected ImageInfo(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        data = in.readString();
        modifiedDate = in.readLong();
        albumId = in.readString();
        size = in.readLong();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(data);
        dest.writeLong(modifiedDate);
        dest.writeString(albumId);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
