// Stand-in for Google Play services' KeepName annotation: a plain marker with no effect.
package com.google.android.gms.common.annotation;

public @interface KeepName {
}
