// Stand-in for the in-app billing helper, the client of the store's billing service, which is not
// here. Nothing is paid unless the store's purchase screen, started for a result, returns RESULT_OK
// with RESPONSE_CODE 0. A paid purchase stays owned until consumed. What the store sells is set by
// a test's own call.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";

    // The store's side: the products it sells, by SKU, and the purchases the user owns, by SKU.
    public static final Map<String, SkuDetails> storeProducts = new HashMap<String, SkuDetails>();
    public static final Map<String, Purchase> ownedPurchases = new HashMap<String, Purchase>();

    String mSignatureBase64;
    boolean mSetupDone;
    int mRequestCode;
    String mPurchasingSku;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mSignatureBase64 = base64PublicKey;
    }

    // The stand-in writes no debug log.
    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Reports success at once on the caller's thread without binding any billing service, unlike
     * the real helper, which binds to the store's billing service, reports setup asynchronously
     * and fails when the service is missing.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        mSetupDone = true;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
    }

    public boolean subscriptionsSupported() {
        return mSetupDone;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * Answers synchronously, whereas the real helper queries on a background thread and posts the
     * result.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        Inventory inv = new Inventory();
        inv.purchases.putAll(ownedPurchases);
        if (querySkuDetails) {
            for (String sku : moreSkus) {
                if (storeProducts.containsKey(sku))
                    inv.skudestals.add(storeProducts.get(sku));
            }
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), inv);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent(PURCHASE_ACTION).setPackage("com.android.vending")
                .putExtra("ITEM_ID", sku).putExtra("ITEM_TYPE", itemType), requestCode);
    }

    /**
     * Checks no signature against mSignatureBase64, unlike the real helper, which verifies the
     * purchase data before reporting success.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode)
            return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        int response = IABHELPER_USER_CANCELLED;
        if (resultCode == Activity.RESULT_OK && data != null)
            response = data.getIntExtra(RESPONSE_CODE, IABHELPER_USER_CANCELLED);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response), null);
            return true;
        }
        Purchase purchase = new Purchase(mPurchasingSku, UUID.randomUUID().toString());
        ownedPurchases.put(purchase.sku, purchase);
        listener.onIabPurchaseFinished(new IabResult(response), purchase);
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean owned = ownedPurchases.remove(purchase.sku, purchase);
        listener.onConsumeFinished(purchase,
                new IabResult(owned ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED));
    }

    public void dispose() {
        mSetupDone = false;
        mPurchaseListener = null;
    }
}
