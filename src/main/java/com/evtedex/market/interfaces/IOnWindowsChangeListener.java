package com.evtedex.market.interfaces;

/**
 * Window focus callback; true means the window has just gained focus.
 */
public interface IOnWindowsChangeListener {
    /**
     * 输入框焦距改变 改变 则为有焦距
     * @param hasWindowFocus
     */
    void onWindowFocusChanged(boolean hasWindowFocus);
}
