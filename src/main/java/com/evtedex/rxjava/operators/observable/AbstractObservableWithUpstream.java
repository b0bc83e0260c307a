/*
 * Holds the single upstream source an operator wraps and returns it from source(), so code that
 * handles HasUpstreamObservableSource can reach it; subclasses supply the subscription logic.
 */
package com.evtedex.rxjava.operators.observable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

/**
 * Base for operators that wrap one upstream source.
 */
abstract class AbstractObservableWithUpstream<T, U> extends Observable<U> implements HasUpstreamObservableSource<T> {

    protected final ObservableSource<T> source;

    AbstractObservableWithUpstream(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final ObservableSource<T> source() {
        return source;
    }
}
