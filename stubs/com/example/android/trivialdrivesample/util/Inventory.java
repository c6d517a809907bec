// Stand-in for the in-app billing helper's inventory: the purchases the user owns and the
// products that a price query found.
package com.example.android.trivialdrivesample.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
    public final List<SkuDetails> skudestals = new ArrayList<SkuDetails>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        for (SkuDetails details : skudestals) {
            if (details.sku.equals(sku))
                return details;
        }
        return null;
    }
}
