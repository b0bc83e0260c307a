/*
 * Holds local file path pieces: a file URI prefix, an image directory resolved once under the app
 * file directory when the class initializes, and relative download, document and loader directory
 * names.
 */
package com.evtedex.commonlib.constant;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.storage.Storage;

/**
 * 本地文件路径
 */
public class FileDataConstant {

    //从URI获取本地文件使用
    public static final String FILE_SDCARD_PREFIX = "file://";    //SD卡文件前缀

    //文件本地存储
    public static final String DIR_IMAGE = Storage.getAppFileDir(BbEnv.getApplication()).getAbsolutePath() + "/image/";

    public static final String DIR_DOWNLOAD = "download";
    public static final String DIR_DOWNLOAD_DOCUMENT = "document";
    public static final String DIR_LOADER = "loader";
}
