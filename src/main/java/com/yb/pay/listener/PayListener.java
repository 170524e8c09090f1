package com.yb.pay.listener;

/** The game's pay callback: it hears pay errors. */
public interface PayListener {
    void onPayError(String msg);
}
