/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk.bean;

public class QGOrderInfo {
    private String orderSubject, productOrderId, suggestCurrency, goodsId, extrasParams, callbackURL, skuType;
    private double amount;

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getProductOrderId() {
        return productOrderId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setSuggestCurrency(String suggestCurrency) {
        this.suggestCurrency = suggestCurrency;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    @Override
    public String toString() {
        return "subject=" + orderSubject + " productOrderId=" + productOrderId + " amount=" + amount + " currency="
                + suggestCurrency + " goodsId=" + goodsId + " skuType=" + skuType + " extras=" + extrasParams
                + " callbackURL=" + callbackURL;
    }
}
