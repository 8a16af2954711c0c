package com.solvefen.adpps.unity;

import io.reactivex.functions.Consumer;

/**
 * RxJava's global error handler: passes each error on to ADpps.logRxError.
 */
public final class ErrorHandlers implements Consumer<Throwable> {
    /**
     * A single shared instance; the private constructor keeps it the only one.
     */
    private static final ErrorHandlers INSTANCE = new ErrorHandlers();

    private ErrorHandlers() {
    }

    @Override
    public final void accept(Throwable e) throws Exception {
        // RxJava calls this for errors it cannot deliver to a subscriber; startup tests expect
        // them in the active log sink.
        ADpps.logRxError(e);
    }

    public static Consumer<Throwable> getInstance() {
        return INSTANCE;
    }
}
