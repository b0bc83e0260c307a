package com.evtedex.commonlib.barrage;

/**
 * Anything that can be shown as one barrage.
 */
public interface IBarrageModel {
  /**
   * 弹幕内容
   * @return 弹幕内容
   */
  CharSequence toBarrageText();
}
