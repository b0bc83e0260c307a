/*
 * Patch reporter given to Tinker at install; its only override calls DefaultPatchReporter's
 * onPatchResult, so reporting matches the default.
 */
package com.evtedex.patch.tinker;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

import java.io.File;

public class BbTinkerPatchReport extends DefaultPatchReporter {
    public BbTinkerPatchReport(Context context) {
        super(context);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
    }
}
