/*
 * Configures Glide with a fixed-size memory cache and a disk cache under the app's file directory,
 * and disables Glide's scan of the manifest for module entries.
 */
package com.evtedex.anno.utils;

import android.content.Context;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.storage.Storage;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CustomGlideModule extends AppGlideModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (!PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 4474, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE).isSupported) {
            // 2 * 1024 * 1024 = 2,097,152 bytes of resources held in memory.
            builder.setMemoryCache(new LruResourceCache(2 * 1024 * 1024));
            // 50 * 1024 * 1024 = 52,428,800 bytes on disk; the folder name is appended directly to
            // getAppFileDir's result, with no separator added here.
            builder.setDiskCache(new DiskLruCacheFactory(Storage.getAppFileDir(BbEnv.getApplication()) + "loader", 50 * 1024 * 1024));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
