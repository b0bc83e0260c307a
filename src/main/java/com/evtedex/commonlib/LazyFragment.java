/*
 * Abstract fragment that routes the visibility hint to subclass hooks. When the fragment becomes
 * visible, lazyLoad runs if hasloadData is false. When it becomes hidden, onInvisible runs.
 * Destroying the view resets hasloadData and isPrepared, so the next visible hint after the view
 * is rebuilt can load again.
 */
package com.evtedex.commonlib;

public abstract class LazyFragment extends BaseFragment {

    protected abstract void lazyLoad();
    protected abstract void onInvisible();

    protected boolean isPrepared;
    protected boolean loadflag;
    protected boolean hasloadData;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasloadData = false;
        isPrepared = false;
    }

    protected void onVisible() {
        if (!hasloadData) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }

    }
}
