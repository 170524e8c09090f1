// Stand-in for the MobTech SDK (not served by a registry): the privacy policy grant only.
package com.mob;

public final class MobSDK {
    private static boolean policyGranted;

    private MobSDK() {
    }

    public interface PolicyGrantCallback {
        void onResult(boolean granted);
    }

    public static void submitPolicyGrantResult(boolean granted, PolicyGrantCallback callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onResult(granted);
        }
    }
}
