/*
 * Shared onError consumer for RxJava chains such as the button countdown, passing each throwable
 * to ADpps.logRxError, which reports only when a LogUtils listener is set.
 */
package com.solvefen.adpps.unity;

import io.reactivex.functions.Consumer;

final class LogErrorConsumer implements Consumer {
    private static final LogErrorConsumer instance = new LogErrorConsumer();

    private LogErrorConsumer() { }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // Exceptions and Errors alike are reported, through ADpps.logRxError.
        ADpps.logRxError((Throwable) o);
    }
}
