package com.evtedex.commonlib.application;

import android.app.Application;
import android.content.res.Resources;

/**
 * The init code of one part of the app. The application creates each part's AppInit once and hands
 * its own onCreate and getResources calls on to it.
 */
public abstract class AppInit {

    public abstract void onCreate(Application application);

    public void getResources(Resources resources) {
    }
}
