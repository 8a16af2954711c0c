package com.solvefen.adpps.unity;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * Basic log strategy that prints to LogCat using {@link Log} and switches integer value to
 * distinguish two consecutive lines of the same tag in the list of logs.
 */
public class AlternatingLogStrategy implements LogStrategy {

    private int toggle = 0;

    @Override public void log(int priority, String tag, String message) {
        // Alternates between 1 and 0, so consecutive lines get different tags ("1ADpps", "0ADpps")
        // and Logcat does not merge them.
        toggle ^= 1;
        Log.println(priority, toggle + tag, message);
    }
}
