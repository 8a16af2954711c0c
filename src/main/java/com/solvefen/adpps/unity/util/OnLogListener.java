package com.solvefen.adpps.unity.util;

/**
 * The library's log sink: it receives every exception the library catches.
 */
public interface OnLogListener {
    /**
     * LogUtils holds one listener at a time; the default one discards every exception.
     */
    void onLog(Exception e);
}
