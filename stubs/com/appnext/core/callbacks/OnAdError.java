// Stand-in for AppNext's load error callback.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
