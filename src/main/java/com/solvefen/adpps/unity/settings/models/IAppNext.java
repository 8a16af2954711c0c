/*
 * Key set for AppNext: a single placement id string.
 */
package com.solvefen.adpps.unity.settings.models;

public interface IAppNext {
    String placement_id();
}
