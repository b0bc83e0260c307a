/*
 * Implements both scroll callbacks as empty methods, so a subclass overrides only the one it
 * needs.
 */
package a.bbae.weight.customlistview;

import android.widget.AbsListView;

/**
 * 简单OnScrollListener实现
 */
public class SimpleListViewOnScrollListener implements AbsListView.OnScrollListener {


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
