package com.zeus.sdk.account.pay;

/**
 * An order created on the SDK server: the game's order id and the server's order id.
 */
public class PayOrder {
    public final String orderId;
    public final String result;

    public PayOrder(String orderId, String result) {
        this.orderId = orderId;
        this.result = result;
    }

    public String getDescription() {
        // result is printed as payOrderId because it holds the server's order id.
        return "orderId=" + orderId + ",payOrderId=" + result;
    }
}
