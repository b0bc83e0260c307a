/*
 * A contract for sending order parameters of type P and delivering results of type R to a
 * Subscriber.
 */
package com.telbenex.ustrade.net.order;

import com.evtedex.commonlib.interfaces.Subscriber;

public interface IOrderSubmitter<P, R> {

    void submit(P params, Subscriber<R> subscriber);
}
