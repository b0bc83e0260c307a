/*
 * Measures the size in bytes of a file, or recursively of a directory tree, and formats it either
 * in a unit the caller chooses or in a unit picked by size thresholds. Both public path methods
 * share the same measuring step and catch any exception, logging it and reporting size 0.
 */
package com.evtedex.commonlib.utils;

import android.util.Log;

import java.io.File;

public class FileSizeUtil {
    /**
     * Unit codes accepted by getFileOrFilesSize; any other value makes it return 0.
     */
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * Divides by 1024, 1048576 or 1073741824 for KB, MB and GB, formats the quotient with the
     * "#.00" pattern and parses that text back into a double.
     */
    private static double formatSizeInUnit(long fileSize, int sizeType){
        BigDecimalUtility.BBAEDecimalFormat df = new BigDecimalUtility.BBAEDecimalFormat("#.00");
        switch (sizeType) {
            case SIZETYPE_B:
                return Double.valueOf(df.format((double) fileSize));
            case SIZETYPE_KB:
                return Double.valueOf(df.format((double) fileSize / 1024));
            case SIZETYPE_MB:
                return Double.valueOf(df.format((double) fileSize / 1048576));
            case SIZETYPE_GB:
                return Double.valueOf(df.format((double) fileSize / 1073741824));
            default:
                return 0d;
        }
    }

    /**
     * Picks the unit by thresholds: 1536 bytes is at least 1024 but below 1048576, so it is
     * divided by 1024 to 1.5 and given the suffix "KB". Zero returns "0B" directly without going
     * through the formatter.
     */
    private static String formatAutoSize(long fileSize){
        BigDecimalUtility.BBAEDecimalFormat df = new BigDecimalUtility.BBAEDecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize == 0) {
            return "0B";
        }else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        }else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        }else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        }else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 自适应结果
     * @param filePath
     * @return
     */
    public static String getAutoFileOrFilesSize(String filePath){
        // A path that does not exist is not a directory, so it goes to getFileSize, which logs and
        // returns 0.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if(file.isDirectory()){
                blockSize = getDirectorySize(file);
            }else{
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小","获取失败!");
        }
        return formatAutoSize(blockSize);
    }

    /**
     * 指定单位
     * @param filePath
     * @param mType
     * @return
     */
    public static double getFileOrFilesSize(String filePath, int mType){
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if(file.isDirectory()){
                blockSize = getDirectorySize(file);
            }else{
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小","获取失败!");
        }
        return formatSizeInUnit(blockSize, mType);
    }

    /**
     * 获取目录文件大小
     * @param dir
     * @return dir's size
     */
    private static long getDirectorySize(File dir) throws Exception{
        long dirSize = 0;
        // listFiles() returns null for an unreadable directory; such a directory then counts as 0
        // and the rest of the sum is kept.
        File[] files = dir.listFiles();
        if (files == null) {
            return dirSize;
        }
        // Subdirectories are summed recursively and files by their length, so the result totals
        // every file below dir.
        for(int i=0; i<files.length; i++){
            if(files[i].isDirectory()){
                dirSize += getDirectorySize(files[i]);
            }else{
                dirSize += getFileSize(files[i]);
            }
        }
        return dirSize;
    }

    /**
     * 获取文件大小，文件不存在时返回0
     * @param file
     * @return file's size
     */
    public static long getFileSize(File file) throws Exception{
        long size = 0;
        // File.length() is read only for an existing file; otherwise the method logs and returns
        // 0.
        if (file.exists()) {
            size = file.length();
        } else {
            Log.e("获取文件大小","文件不存在!");
        }
        return size;
    }

    public static long getFileSize(String filePath) throws Exception{
        File file = new File(filePath);
        return getFileSize(file);
    }
}
