package com.zeus.sdk.base;

/**
 * Part of the SDK front stand-in: the answer about a pending order (code 10: paid).
 */
public interface AresPayListener {

    void onResult(int code, String msg);
}
