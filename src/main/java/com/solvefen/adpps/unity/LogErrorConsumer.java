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
        // Exceptions and Errors alike are reported, wrapped in an Exception.
        if (LogUtils.getInstance().getListener() != null) {
            LogUtils.getInstance().getListener().onLog(new Exception(t));
        }
    }
}
