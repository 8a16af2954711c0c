/*
 * Throwable for ad failures, such as the offline case in preLoad; getMessage falls back to "Error"
 * when built with a null message.
 */
package com.solvefen.adpps.unity;

import android.support.annotation.Nullable;

public class AdError extends Throwable {
    public AdError(@Nullable String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message == null) {
            message = "Error";
        }
        return message;
    }
}
