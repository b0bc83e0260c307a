package com.evtedex.commonlib.interfaces;

/**
 *  底部tab Fragment点击回调 双击滑动列表到顶部
 */

public interface ScrollTopInterface {

  /**
   * Takes no arguments; the implementer knows which list to scroll.
   */
  void scrollToTop();

}
