// Stand-in for StartApp's base ad: carries the reason of the last failed load.
package com.startapp.android.publish.adsCommon;

public class Ad {
    String errorMessage;

    Ad() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
