/*
 * Forwards each view click to one shared Listener, together with the integer id fixed at
 * construction, so a single listener can serve many views and tell them apart. The analytics
 * helper is called after the listener returns.
 */
package com.evtedex.transfer.generated.callback;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OnClickListener implements android.view.View.OnClickListener {

    final Listener listener;
    final int viewId;

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(android.view.View view) {
        listener._internalCallbackOnClick(viewId, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
