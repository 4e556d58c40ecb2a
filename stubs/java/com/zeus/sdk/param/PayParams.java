package com.zeus.sdk.param;

/**
 * Part of the SDK front stand-in: what the game buys; price in yuan.
 */
public class PayParams {
    private String orderID;
    private String devOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private int buyNum;
    private String extraMessage;

    public String getOrderID() {
        return orderID;
    }

    public String getDevOrderId() {
        return devOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getExtraMessage() {
        return extraMessage;
    }
}
