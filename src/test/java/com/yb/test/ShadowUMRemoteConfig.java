/*
 * Robolectric shadow of Umeng's remote config: getConfigValue reads the static values map, and
 * activeFetchConfig calls the listener stored by setOnNewConfigfecthed at once, so a fetch
 * completes synchronously and needs that listener set first.
 */
package com.yb.test;

import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import org.robolectric.annotation.*;

import java.util.*;

/** Umeng's config service: values from the test's map, the status listener captured. */
@Implements(UMRemoteConfig.class)
public class ShadowUMRemoteConfig {
    public static final Map<String, String> values = new HashMap<>();
    public static OnConfigStatusChangedListener listener;

    @Implementation
    protected String getConfigValue(String key) {
        return values.get(key);
    }

    @Implementation
    protected void setOnNewConfigfecthed(OnConfigStatusChangedListener l) {
        listener = l;
    }

    @Implementation
    protected void activeFetchConfig() {
        listener.onActiveComplete();
    }
}
