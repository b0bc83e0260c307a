/*
 * Contract for sources that deliver a OneOfSource asynchronously, possibly more than once.
 */
package com.evtedex.commonlib.view.preview;

import io.reactivex.Observable;

public interface CacheableSource {
    Observable<OneOfSource> getSource();
}
