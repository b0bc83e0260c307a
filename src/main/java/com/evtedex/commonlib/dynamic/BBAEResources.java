/*
 * Wraps an existing Resources so that text and string-array lookups go through
 * DynamicStringManager, which may swap in a patched value. Integers come straight from the wrapped
 * object, and other lookups use the same assets, metrics and configuration passed to super. The
 * super* variants hand the manager the unpatched value without re-entering the proxy.
 */
package com.evtedex.commonlib.dynamic;

import android.content.res.Resources;

import androidx.annotation.NonNull;

public class BBAEResources extends Resources {

    private final Resources baseResources;

    public BBAEResources(Resources baseResources) {
        super(baseResources.getAssets(), baseResources.getDisplayMetrics(), baseResources.getConfiguration());
        this.baseResources = baseResources;
    }

    public Resources getDelegate() {return baseResources;}

    @Override
    public  int  getInteger(int id) throws NotFoundException{
        return baseResources.getInteger(id);
    }

    @Override
    @NonNull
    public CharSequence getText(int id) throws NotFoundException {
        // The manager calls back into SuperGetText, not getText, so this cannot recurse. Any
        // NotFoundException, including one raised while resolving the resource name, falls back to
        // the wrapped object.
        try {
            return DynamicStringManager.getInstance().getProxyText(this, id);
        } catch (NotFoundException e) {
            return baseResources.getText(id);
        }
    }


    @NonNull
    public CharSequence SuperGetText(int id) throws NotFoundException {
        try {
            return super.getText(id);
        } catch (NotFoundException e) {
            return baseResources.getText(id);
        }
    }
    @Override
    @NonNull
    public String[] getStringArray(int id) throws NotFoundException {
        try {
            return DynamicStringManager.getInstance().getProxyStringArray(this, id);
        } catch (NotFoundException e) {
            return baseResources.getStringArray(id);
        }
    }

    @NonNull
    public String[] superGetStringArray(int id) throws NotFoundException {
        try {
            return super.getStringArray(id);
        } catch (NotFoundException e) {
            return baseResources.getStringArray(id);
        }
    }

}
