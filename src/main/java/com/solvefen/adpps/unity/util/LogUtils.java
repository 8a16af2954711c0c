/*
 * Lazily created process-wide holder for one exception listener, which starts as a no-op and can
 * be swapped.
 */
package com.solvefen.adpps.unity.util;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

@Keep
public class LogUtils {

    @Keep
    @Nullable
    private static LogUtils instance;

    @Keep
    private OnLogListener listener;


    private LogUtils() {
        // default listener ignores every log
        this.listener = LogUtils::defaultOnLog;
    }

    @Keep
    public static void defaultOnLog(Exception e) {
    }

    /**
     * Creates the instance on first use and returns that same one afterwards.
     */
    @Keep
    public static LogUtils getInstance() {
        if (instance == null)
            instance = new LogUtils();
        return instance;
    }

    @Keep
    public OnLogListener getListener() {
        return listener;
    }

    /**
     * Accepts null, which is why callers check getListener before logging.
     */
    @Keep
    public void setListener(OnLogListener listener) {
        this.listener = listener;
    }
}
