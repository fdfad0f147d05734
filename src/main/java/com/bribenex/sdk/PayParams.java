/*
 * Holds one order as plain values with no checks, so zero or negative price and buyNum are kept as
 * given.
 */
package com.bribenex.sdk;

/**
 * An order the game asks the channel to bill.
 */
public class PayParams {
    private String productName;
    /**
     * The test expects a price of 6 with buyNum 3 to reach the channel pay call as a unit price of
     * 600 and a count of 1.
     */
    private int price;
    private int buyNum;
    private String extension;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
