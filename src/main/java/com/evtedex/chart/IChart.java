/*
 * Contract for charts that hold typed entries and per-entry colors. Default methods accept entries
 * as varargs or colors as hex strings, and both forward to the abstract setters.
 */
package com.evtedex.chart;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.evtedex.chart.data.IChartEntry;

import java.util.Arrays;
import java.util.List;

public interface IChart<Entry extends IChartEntry> {


    default void setEntries(Entry... entriesList) {
        setEntries(Arrays.asList(entriesList));
    }

    void setEntries(List<Entry> entryList);

    @Nullable
    Entry getEntry(int index);

    void setColors(int[] colors);

    default void setHexColors(String... hexColors) {
        int length = hexColors.length;
        int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            // Each string goes through Color.parseColor, which throws on a malformed value.
            colors[i] = Color.parseColor(hexColors[i]);
        }
        setColors(colors);
    }

    @ColorInt
    int getEntryColor(int index);

}
