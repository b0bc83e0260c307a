/*
 * Packs the three arguments, in parameter order, into an Object array and returns the List that
 * j_2.a builds from it.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.camera.core.j_2;

import java.util.List;

public abstract class ThreeItemListFactory {
    public static List toList(Object item0, Object item1, Object item2) {
        return j_2.a(new Object[]{item0, item1, item2});
    }
}
