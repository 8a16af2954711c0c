/*
 * Key set for Tappx: a single key string.
 */
package com.solvefen.adpps.unity.settings.models;

public interface ITappx {
    String key_tappx();
}
