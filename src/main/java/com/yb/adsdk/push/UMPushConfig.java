package com.yb.adsdk.push;

/** Push settings the game hands to SDKBridge.setPushConfig; nothing reads a member yet. */
public class UMPushConfig {
}
