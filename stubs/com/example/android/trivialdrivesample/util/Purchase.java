// Stand-in for the in-app billing helper's purchase: a paid item that the user owns.
package com.example.android.trivialdrivesample.util;

public class Purchase {
    final String sku;
    final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
