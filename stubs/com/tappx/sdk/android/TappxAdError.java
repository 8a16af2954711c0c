// Stand-in for Tappx's ad error: only the error this stand-in reports, for a null or empty key.
package com.tappx.sdk.android;

public enum TappxAdError {
    INVALID_KEY("Tappx key is null or empty");

    private final String description;

    TappxAdError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
