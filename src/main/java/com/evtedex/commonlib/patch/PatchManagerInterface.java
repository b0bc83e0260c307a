/*
 * Contract for running a patch fix: register listeners, call fix, then poll isFinished;
 * registration may return null, as its annotation allows.
 */
package com.evtedex.commonlib.patch;

import androidx.annotation.Nullable;

public interface PatchManagerInterface {
    /**
     * 修补补丁,执行之前注册{@link #registerPatchListener(PatchListener)}
     */
    void fix();

    /**
     * 检测是否修复完成,与{@link #fix()}结合使用
     */
    boolean isFinished();

    void onTap();

    /**
     * 注册补丁监听器
     */
    @Nullable
    PatchManagerInterface registerPatchListener(PatchListener listener);

    /**
     * 解注册补丁监听器
     */
    void unregisterPatchListener(PatchListener listener);
}
