/*
 * Single callback telling the implementer to move on to its next page.
 */
package com.evtedex.commonlib.interfaces;

/**
 * 顺序页面回调接口
 */
public interface ISequencePage {
    void onNextPage();
}
