package com.evtedex.newstyle.weight.blur;

/**
 * 空的占位类
 */
public abstract class BlurStubF {
}
