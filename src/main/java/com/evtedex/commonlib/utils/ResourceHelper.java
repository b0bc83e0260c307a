/*
 * Swaps the Resources object held by a context by writing a private mResources field through
 * reflection. Failures are swallowed; only the activity variant reports whether the write
 * happened.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;

public class ResourceHelper {

    /**
     * Looks the field up on the platform ContextImpl class and writes resources into the given
     * object; a missing class, missing field or access failure is ignored silently.
     */
    public static void injectContextImplResources(Context activity, Resources resources) {
        final String ClassName = "android.app.ContextImpl";
        try {
            Class<?> cContextImpl = Class.forName(ClassName);
            Field mResources = cContextImpl.getDeclaredField("mResources");
            mResources.setAccessible(true);
            mResources.set(activity, resources);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    /**
     * Writes the field declared on AppCompatActivity itself; true once set, false when the field
     * is absent or inaccessible.
     */
    public static boolean injectActivityResources(AppCompatActivity activity, Resources resources) {
        try {
            Field mResources = AppCompatActivity.class.getDeclaredField("mResources");
            mResources.setAccessible(true);
            mResources.set(activity, resources);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
        return false;
    }
}
