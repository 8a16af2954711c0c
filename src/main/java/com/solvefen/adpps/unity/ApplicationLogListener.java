/*
 * Stateless shared OnLogListener that passes each reported exception to
 * ADppsApplication.logException; the single instance is created when the class loads.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.external.ADppsApplication;
import com.solvefen.adpps.unity.util.OnLogListener;

public final class ApplicationLogListener implements OnLogListener {
    private static final ApplicationLogListener instance = new ApplicationLogListener();

    private ApplicationLogListener() { }

    public static OnLogListener getInstance() {
        return instance;
    }

    @Override
    public final void onLog(Exception e) {
        ADppsApplication.logException(e);
    }
}
