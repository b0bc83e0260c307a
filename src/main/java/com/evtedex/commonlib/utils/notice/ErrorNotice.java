/*
 * Strategy for showing a ResponseError to the user in a given Context.
 */
package com.evtedex.commonlib.utils.notice;

import android.content.Context;

import com.evtedex.commonlib.model.ResponseError;

public interface ErrorNotice {
    void show(Context context, ResponseError err);
}
