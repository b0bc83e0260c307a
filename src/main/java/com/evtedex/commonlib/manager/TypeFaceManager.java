/*
 * Hands out two typefaces taken from FontInjector, a Roboto Mono regular face and an icon font,
 * through a lazily created singleton.
 */
package com.evtedex.commonlib.manager;

import a.bbae.weight.font.FontInjector;

import android.graphics.Typeface;

public class TypeFaceManager {

    private TypeFaceManager() {
    }

    public static TypeFaceManager getIns() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this nested class, and with it the instance, only on the first getIns
     * call, thread-safely and without locks.
     */
    private abstract static class InstanceHolder {
        static final TypeFaceManager INSTANCE = new TypeFaceManager();
    }

    public Typeface getRobotoMonoTypeface() {
        return FontInjector.getRobotoMonoRegular();
    }

    public Typeface getTypeFace(){
        return FontInjector.getIconFont();
    }

}
