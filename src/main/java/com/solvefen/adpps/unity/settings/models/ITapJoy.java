/*
 * Key set for Tapjoy: the SDK key used to connect.
 */
package com.solvefen.adpps.unity.settings.models;

public interface ITapJoy {
    String tapjoy_sdk_key();
}
