// Stand-in for AppNext's closed callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
