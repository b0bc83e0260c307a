/*
 * Serializable record of a local image file with its name, path, folder, pixel size, orientation,
 * selection flag and folder image count.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;

public class LocalPhoto implements Serializable{

    /**
     * Fixed so that serialized objects stay readable as long as this value is left unchanged.
     */
    private static final long serialVersionUID = 3312811585339661589L;
    public String name;
    public String path;
    public String dir;
    public boolean isSelected;
    public int width;
    public int height;
    public int orientation;
    public int dirImageNum;

    public LocalPhoto() {
        isSelected = false;
        dirImageNum = 0;
    }
}
