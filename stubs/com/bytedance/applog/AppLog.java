// Stand-in for the AppLog analytics SDK (not served by a registry): device id and user id only.
package com.bytedance.applog;

import java.util.UUID;

public final class AppLog {
    // Generated once per process.
    private static final String DID = UUID.randomUUID().toString();
    private static String userUniqueId;

    private AppLog() {
    }

    public static String getDid() {
        return DID;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
