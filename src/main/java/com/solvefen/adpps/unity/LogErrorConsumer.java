package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.functions.Consumer;

final class LogErrorConsumer implements Consumer {
    private static final LogErrorConsumer instance = new LogErrorConsumer();

    private LogErrorConsumer() { }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object o) {
        Throwable t = (Throwable) o;
        // Only Exception subclasses are reported. Errors such as OutOfMemoryError are dropped
        // silently.
        if (t instanceof Exception && LogUtils.getInstance().getListener() != null) {
            LogUtils.getInstance().getListener().onLog(new Exception(t));
        }
    }
}
