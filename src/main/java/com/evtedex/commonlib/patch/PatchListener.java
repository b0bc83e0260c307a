package com.evtedex.commonlib.patch;

import androidx.annotation.WorkerThread;

/**
 * 补丁监听器
 */
public interface PatchListener {

    /**
     * 修复开始
     */
    @WorkerThread
    void onFixStart();

    /**
     * 补丁修复进度
     */
    @WorkerThread
    void onProgress(double percentage);

    /**
     * 补丁修复失败
     */
    @WorkerThread
    void onPatchFailure(IPatch patch, String errorMsg);

    /**
     * 补丁修复成功
     */
    @WorkerThread
    void onPatchSuccess(IPatch patch);

    /**
     * 日志输出
     */
    @WorkerThread
    void onPatchLog(IPatch patch, int logLevel, int bugLevel, int code, String msg);

    /**
     * 修复结束
     */
    @WorkerThread
    void onFinished();
}
