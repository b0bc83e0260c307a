/*
 * Caches Serializable objects in memory and in app-private files, and saves bitmaps and deletes
 * files on disk. getFromCache checks the in-memory LruCache by key and falls back to the named
 * file; memory and file writes are separate calls, so callers keep the two in step. getInstance
 * lazily builds one shared instance, though the public constructor allows others. Every I/O method
 * prints and swallows its exceptions, reporting failure only through a null or false return, or
 * not at all.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.FileDataConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CommonCacheManager {

    private static CommonCacheManager instance = null;

    private LruCache<String, Serializable> memoryCache = null;

    public CommonCacheManager() {
        // LruCache counts each entry as 1 unless sizeOf is overridden, and the anonymous subclass
        // below overrides nothing, so this caps the number of entries at a tenth of the max heap
        // byte count rather than bounding bytes.
        int mCacheSize = (int) (Runtime.getRuntime().maxMemory() / 10L);
        // 分配最大内存的1/10
        memoryCache = new LruCache<String, Serializable>(mCacheSize) {
        };
    }

    /**
     * Any existing file of that name in the image directory is replaced; quality 90 has no effect
     * because PNG is lossless.
     */
    public void saveBitmap(Bitmap bitmap, String bitmapName) {
        FileOutputStream out = null;
        try {
            File file = new File(FileDataConstant.DIR_IMAGE, bitmapName);
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public static CommonCacheManager getInstance() {
        if (instance == null) {
            instance = new CommonCacheManager();
        }
        return instance;
    }

    /**
     * 读取系统缓存文件
     *
     * @param pn
     * @return
     */
    public static Serializable readObject(String pn) {// pn 为文件名
        // Reads from the app's private files directory; a missing file, a read error or a failed
        // cast all yield null.
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = BbEnv.getApplication().openFileInput(pn);
            ois = new ObjectInputStream(fis);

            return (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭输入流
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存对象到文件
     *
     * @param object
     * @param name
     * @return
     */
    public static boolean saveObject(Serializable object, String name) {
        FileOutputStream fo = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE overwrites any existing file of that name.
            fo = BbEnv.getApplication().openFileOutput(name, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fo);
            oos.writeObject(object);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fo != null) {
                    fo.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 从缓存中取数据
     *
     * @param key
     * @param fileName
     * @return
     */
    public Serializable getFromCache(String key, String fileName) {
        // A value found only in the file is returned without being put into memory, so each later
        // miss reads the file again.
        Serializable serializable = memoryCache.get(key);
        if (serializable == null) {
            serializable = readObject(fileName);
        }
        return serializable;
    }

    // 通过key保存
    public void addToMemoryCache(String key, Serializable file) {
        memoryCache.put(key, file);
    }

    public Serializable getFromMemoryCache(String key) {
        return memoryCache.get(key);
    }


    /**
     * 根据文件路径删除外部储存空间文件
     *
     * @param filePath
     */
    public void deleteExernalFile(String filePath) {
        // Only regular files are deleted; directories and missing paths are left alone, and
        // delete's result is ignored.
        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
