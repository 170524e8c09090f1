// Stand-in for the Reyun tracking SDK (not served by a registry): the debug switch only.
package com.reyun.tracking.sdk;

public final class Tracking {
    private static boolean debugMode;

    private Tracking() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
