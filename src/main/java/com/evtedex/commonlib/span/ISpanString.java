/*
 * Common contract for builders that turn stored text into styled text.
 */
package com.evtedex.commonlib.span;

import androidx.annotation.NonNull;

/**
 * Description:构建Span(区间效果)的字符串
 */
public interface ISpanString {
    @NonNull CharSequence create();
}
