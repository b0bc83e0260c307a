package com.evtedex.commonlib.coroutines

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends until the observable emits its first item and returns it; the subscription is then
 * disposed. An error is thrown; completing without an item throws NoSuchElementException.
 */
suspend fun <T : Any> Observable<T>.awaitFirst(): T = suspendCancellableCoroutine { continuation ->
    subscribe(object : Observer<T> {
        private var disposable: Disposable? = null
        private var done = false

        override fun onSubscribe(d: Disposable) {
            disposable = d
            continuation.invokeOnCancellation { d.dispose() }
        }

        override fun onNext(t: T) {
            if (done) return
            done = true
            disposable?.dispose()
            continuation.resume(t)
        }

        override fun onError(e: Throwable) {
            if (done) return
            done = true
            continuation.resumeWithException(e)
        }

        override fun onComplete() {
            if (done) return
            done = true
            continuation.resumeWithException(NoSuchElementException("No value received via onNext for awaitFirst"))
        }
    })
}
