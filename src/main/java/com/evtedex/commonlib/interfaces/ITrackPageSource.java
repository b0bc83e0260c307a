package com.evtedex.commonlib.interfaces;

import androidx.annotation.Nullable;

/**
 * 追踪Fragment来源页面信息
 */
public interface ITrackPageSource {
    /**
     * 来自页面名称
     */
    @Nullable
    String trackFromPageName();

    /**
     * 页面名称
     */
    @Nullable
    String trackPageSourceName();
}
