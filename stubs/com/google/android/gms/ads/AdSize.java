// Stand-in for Google Mobile Ads' ad size: only the BANNER size the project asks for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
