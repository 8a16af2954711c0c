/*
 * Stateless shared OnLogListener that passes each reported exception to
 * ADppsFabricApplication.logException; the single instance is created when the class loads.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.external.ADppsFabricApplication;
import com.solvefen.adpps.unity.util.OnLogListener;

public final class FabricLogListener implements OnLogListener {
    private static final FabricLogListener instance = new FabricLogListener();

    private FabricLogListener() { }

    public static OnLogListener getInstance() {
        return instance;
    }

    @Override
    public final void onLog(Exception e) {
        ADppsFabricApplication.logException(e);
    }
}
