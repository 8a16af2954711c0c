/*
 * A separate Tapjoy SDK key, kept apart from ITapJoy's key.
 */
package com.solvefen.adpps.unity.settings.models;

public interface ITapjoyOut {
    String tapjoy_sdk_key_out();
}
