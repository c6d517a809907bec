// Stand-in for the in-app billing helper's purchase: a paid item that the user owns.
package com.example.android.trivialdrivesample.util;

public class Purchase {
    final String itemType;
    final String sku;
    final String token;

    public Purchase(String itemType, String sku, String token) {
        this.itemType = itemType;
        this.sku = sku;
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
