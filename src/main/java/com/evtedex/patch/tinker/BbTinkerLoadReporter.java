/*
 * Tinker load reporter that keeps DefaultLoadReporter's behaviour, passing the context through
 * unchanged.
 */
package com.evtedex.patch.tinker;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

public class BbTinkerLoadReporter extends DefaultLoadReporter {
    public BbTinkerLoadReporter(Context context) {
        super(context);
    }
}
