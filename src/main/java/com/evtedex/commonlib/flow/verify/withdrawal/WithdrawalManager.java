/*
 * Holds one process-wide withdrawal flow in an enum singleton so that screens can reach it. setup
 * stores a flow, teardown disposes it and clears it, and tryFlow hands it to a callback.
 */
package com.evtedex.commonlib.flow.verify.withdrawal;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.flow.verify.withdrawal.interfaces.WithdrawalFlowInterface;
import com.evtedex.commonlib.interfaces.BI;

/**
 * 提现流程管理器
 */
public enum WithdrawalManager {

    INSTANCE;

    private WithdrawalFlowInterface flow;

    /**
     * Replaces any held flow without calling dispose on the previous one.
     */
    public static void setup(WithdrawalFlowInterface flow) {
        INSTANCE.flow = flow;
    }

    public static void teardown() {
        WithdrawalFlowInterface flow = INSTANCE.flow;
        // Calling teardown with no flow held does nothing.
        if (flow == null) return;
        flow.dispose();
        INSTANCE.flow = null;
    }

    @SafeVarargs
    @Nullable
    public static WithdrawalFlowInterface tryFlow(BI.ICallback<WithdrawalFlowInterface>... call) {
        // Only the first callback is used, and it runs only when a flow is set; the method returns
        // null when no flow is held.
        BI.ICallback<WithdrawalFlowInterface> target = null;
        if (call != null && call.length > 0) target = call[0];
        if (INSTANCE.flow != null && target != null)
            target.call(INSTANCE.flow);

        return INSTANCE.flow;
    }

}
