/*
 * Scroll listener for a list under a LinearLayoutManager that calls onLoadMore when the end of the
 * list comes into view. A subclass calls setLoadComplete after each page arrives; that arms the
 * listener, the next scroll that reaches the last item fires onLoadMore once, and it stays quiet
 * until setLoadComplete is called again.
 */
package com.telbenex.ustrade.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    private boolean loadEnabled = true;     // True if we are still waiting for the last set of data to load.
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    private LinearLayoutManager layoutManager;

    public LoadMoreOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (!loadEnabled) {
            // Example: 20 items, first visible 14, 6 children shown gives 14 + 6 = 20, so the end
            // is reached and a load fires.
            if (totalItemCount <= (firstVisibleItem + visibleItemCount)) {
                onLoadMore();
                // Resetting here means further scrolling at the bottom cannot fire a second load
                // before setLoadComplete.
                loadEnabled = true;
            }
        }
    }

    public abstract void onLoadMore();

    /**
     * Must be called after each load finishes; until then onScrolled never calls onLoadMore.
     */
    public void setLoadComplete() {
        loadEnabled = false;
    }
}
