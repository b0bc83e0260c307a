// Stand-in for DragSortListView's OnCheckListener (com.mobeta.android.dslv), an addition not in drag-sort-listview 1.0: only the members this app calls.
package com.mobeta.android.dslv;

/**
 * Told each time a CheckableRelativeLayout row changes its checked state.
 */
public interface OnCheckListener {
    void onChanged();
}
