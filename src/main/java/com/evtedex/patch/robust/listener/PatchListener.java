/*
 * Declares the callbacks of a patching run: start, per-patch logs, success or failure, progress
 * and finish. Each is marked @WorkerThread, so implementations must not assume the main thread.
 */
package com.evtedex.patch.robust.listener;

import androidx.annotation.WorkerThread;

import com.meituan.robust.Patch;

public interface PatchListener {

    /**
     * 初始操作
     */
    @WorkerThread
    void onFixStart();

    /**
     * 补丁日志
     */
    @WorkerThread
    void onPatchLog(Patch patch, int logLevel, int errorCode, int stage, String log);

    /**
     * 补丁成功
     */
    @WorkerThread
    void onPatchSuccess(Patch patch);

    /**
     * 补丁失败
     */
    @WorkerThread
    void onPatchFailure(Patch patch, String error);

    /**
     * 进度
     */
    @WorkerThread
    void onProgress(double progress);

    /**
     * 完成
     */
    @WorkerThread
    void onFinished();

}
