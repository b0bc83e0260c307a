/*
 * Process-wide static slots that hand a CapitalSymbol list and several Bitmaps between screens.
 * Values stay until a caller overwrites them with a new object or null.
 */
package com.evtedex.commonlib.manager;

import android.graphics.Bitmap;

import com.evtedex.commonlib.model.CapitalSymbol;

import java.util.ArrayList;

public class ObjectSaveManager {

    public static ArrayList<CapitalSymbol> capitalSymbols = null;
    public static Bitmap shareAnyBitmap = null;
    public static Bitmap shareReportBackground = null;
    public static Bitmap shareReportTrend = null;
    public static Bitmap sharedTopPriceViewBitmap = null;
    public static Bitmap sharedBottomChartViewBitmap = null;
}
