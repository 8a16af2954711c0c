/*
 * Single shared log listener that forwards each reported exception to LogUtils.defaultOnLog;
 * getInstance always returns the same stateless object.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.util.LogUtils;
import com.solvefen.adpps.unity.util.OnLogListener;

public final class DefaultLogListenerFactory implements OnLogListener {
    private static final DefaultLogListenerFactory INSTANCE = new DefaultLogListenerFactory();

    private DefaultLogListenerFactory() {
    }

    @Override
    public final void onLog(Exception exc) {
        LogUtils.defaultOnLog(exc);
    }

    public static OnLogListener getInstance() {
        return INSTANCE;
    }
}
