// Stand-in for the in-app billing helper's product details: an item that the store sells, with
// its price in currency units (0.99, not micros, in spite of the getter's name).
package com.example.android.trivialdrivesample.util;

public class SkuDetails {
    final String sku;
    final String currencyCode;
    final double price;

    public SkuDetails(String sku, String currencyCode, double price) {
        this.sku = sku;
        this.currencyCode = currencyCode;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getPriceAmountMicros() {
        return price;
    }
}
