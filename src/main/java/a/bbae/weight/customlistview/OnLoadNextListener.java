/*
 * Callback the paging list invokes when it needs the next page.
 */
package a.bbae.weight.customlistview;

/**
 * 监听到滚动到底部的事件
 */
public interface OnLoadNextListener {
	void onLoadNext();
}
