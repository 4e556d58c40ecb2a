package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

/**
 * Part of the SDK front stand-in: what AresPlatform reports to the game.
 */
public interface AresInitListener {

    void onInitResult(int code, String msg);

    /** code 4: logged in. */
    void onLoginResult(int code, AresToken data);

    void onSwitchAccount(AresToken data);

    void onLogout();

    /** code 10: paid, msg the order as JSON (orderID, productId); 11, 33, 34: not paid. */
    void onPayResult(int code, String msg);
}
