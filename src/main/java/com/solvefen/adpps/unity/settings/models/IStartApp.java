/*
 * Key set for StartApp: a developer id and an app id.
 */
package com.solvefen.adpps.unity.settings.models;

public interface IStartApp {
    String developerID();

    String appID();
}
