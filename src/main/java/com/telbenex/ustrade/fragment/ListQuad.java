/*
 * Copies the four arguments, in order, into a four-slot Object array and returns the List that
 * j_2.a gives back for it.
 */
package com.telbenex.ustrade.fragment;

import androidx.camera.core.j_2;

import java.util.List;

public abstract class ListQuad {
    public static List listOf(Object item1, Object item2, Object item3, Object item4) {
        Object[] arr = new Object[4];
        arr[0] = item1;
        arr[1] = item2;
        arr[2] = item3;
        arr[3] = item4;
        return j_2.a(arr);
    }
}
