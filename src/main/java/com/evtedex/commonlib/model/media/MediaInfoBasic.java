/*
 * Base media record that stores its location as a URI string; getData parses it back and returns
 * null until a setter has stored something.
 */
package com.evtedex.commonlib.model.media;

import android.net.Uri;

import java.io.File;

public class MediaInfoBasic {
    public String id;
    public String displayName;
    protected String data;
    public long modifiedDate;

    public Uri getData() {
        return data == null ? null : Uri.parse(data);
    }

    public void setData(String data) {
        if (data.startsWith("file://")){
            this.data = Uri.parse(data).toString();
        } else if (data.startsWith("content://")){
            this.data = Uri.parse(data).toString();
        } else if (data.startsWith("/")){
            this.data = Uri.fromFile(new File(data)).toString();
        }
    }

    public void setData(File data) {
        this.data = Uri.fromFile(data).toString();
    }

    public void setData(Uri data) {
        this.data = data.toString();
    }
}
