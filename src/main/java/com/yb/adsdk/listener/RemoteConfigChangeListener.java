/*
 * A single-method callback interface, so a lambda can implement it.
 */
package com.yb.adsdk.listener;

public interface RemoteConfigChangeListener {
    void onActiveComplete();
}
