/*
 * A marker interface: it declares no methods, so implementing it requires nothing.
 */
package com.yb.adsdk.listener;

public interface BannerCloseListener {
}
