/*
 * Bridges Umeng config status callbacks: a completed fetch is activated, and a completed
 * activation reapplies values through RemoteConfig.initConfig before notifying any registered
 * listener.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

final class RemoteConfigStatusListener implements OnConfigStatusChangedListener {
    @Override
    public void onFetchComplete() {
        Log.i("RemoteConfig", "onFetchComplete");
        UMRemoteConfig.getInstance().activeFetchConfig();
    }

    @Override
    public void onActiveComplete() {
        Log.i("RemoteConfig", "onActiveComplete");
        // Runs before the listener call, so the listener sees the updated fields.
        RemoteConfig.initConfig();
        if (RemoteConfig.listener != null) {
            RemoteConfig.listener.onActiveComplete();
        }
    }
}
