/*
 * Runs purchases and price queries from the GL thread through the game's billing code into the
 * IabHelper stub, then plays the store's answer back to the activity. Each test then checks the
 * dialog, the native callbacks that ShadowNativeTools recorded and what the stub's store still
 * holds. Each test starts with the activity already created, so every expected call list begins
 * with onCreate.
 */
package com.melsalix.zombie.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.SkuDetails;
import com.welvorix.pay.NativeTools;
import com.welvorix.pay.ShadowNativeTools;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillingTest extends GameTest {
    static final String GIFT = "com.melsalix.zombiewar.gp.gift3";

    @Before
    public void emptyStore() {
        // The store maps are static, so without this they would carry purchases from one test into
        // the next, and an item left owned would let a later buy skip the purchase screen.
        IabHelper.storeProducts.clear();
        IabHelper.ownedPurchases.clear();
    }

    /**
     * Without this package the game shows a setup-failed dialog and the buy fails, as the test
     * without it shows.
     */
    void installStoreApp() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(game.getPackageManager()).installPackage(store);
    }

    IntentForResult purchaseScreen() {
        return shadowOf(game).getNextStartedActivityForResult();
    }

    /**
     * Idling the main looper runs what the result posted, such as the result dialog, before the
     * test checks it.
     */
    void answer(IntentForResult screen, int resultCode, Intent data) {
        shadowOf(game).receiveResult(screen.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RESULT_OK with RESPONSE_CODE 0 is the only answer the IabHelper stub treats as paid;
     * anything else reaches the listener as a failure.
     */
    void pay(IntentForResult screen) {
        answer(screen, Activity.RESULT_OK, new Intent().putExtra(IabHelper.RESPONSE_CODE, 0));
    }

    static String lastDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void paidConsumableIsConsumedAndSucceeds() throws Exception {
        installStoreApp();
        game.Init("key-from-init");
        fromGlThread(() -> NativeTools.buyItem("coins"));
        // Reads the helper's private key field to show that the key passed to Init reached the
        // IabHelper constructor.
        Field key = IabHelper.class.getDeclaredField("mSignatureBase64");
        key.setAccessible(true);
        assertEquals("key-from-init", key.get(game.mHelper));
        IntentForResult screen = purchaseScreen();
        // The stub's handleActivityResult ignores any other request code, so the answer would
        // never reach the purchase listener.
        assertEquals(zombiewar.RC_REQUEST, screen.requestCode);
        assertEquals("coins", screen.intent.getStringExtra("ITEM_ID"));
        pay(screen);
        assertEquals("Got it successfully", lastDialogMessage());
        assertEquals(Arrays.asList("onCreate", "buySuccess coins"), ShadowNativeTools.calls);
        assertTrue(IabHelper.ownedPurchases.isEmpty());
    }

    @Test
    public void withoutStoreAppBuyingFailsWithDialog() throws Exception {
        fromGlThread(() -> NativeTools.buyItem("coins"));
        assertTrue(lastDialogMessage().startsWith("Google Play Initializing failed"));
        assertEquals(Arrays.asList("onCreate", "buyFail"), ShadowNativeTools.calls);
        assertNull(purchaseScreen());
    }

    @Test
    public void restoreItemStaysOwnedAndIsRestoredWithoutPurchaseScreen() throws Exception {
        installStoreApp();
        fromGlThread(() -> NativeTools.buyItem(GIFT));
        // The gift stays in ownedPurchases after payment, so the second buy finds it in the
        // inventory and reports success again without starting a screen.
        pay(purchaseScreen());
        assertTrue(IabHelper.ownedPurchases.containsKey(GIFT));
        fromGlThread(() -> NativeTools.buyItem(GIFT));
        assertNull(purchaseScreen());
        assertEquals(Arrays.asList("onCreate", "buySuccess " + GIFT, "buySuccess " + GIFT), ShadowNativeTools.calls);
    }

    @Test
    public void ownedConsumableIsConsumedAndFails() throws Exception {
        installStoreApp();
        // A coins purchase that is already owned gets consumed from the inventory, yet the buy
        // still reports failure and no purchase screen opens.
        IabHelper.ownedPurchases.put("coins", new Purchase("coins", "token"));
        fromGlThread(() -> NativeTools.buyItem("coins"));
        assertNull(purchaseScreen());
        assertTrue(IabHelper.ownedPurchases.isEmpty());
        assertEquals(Arrays.asList("onCreate", "buyFail"), ShadowNativeTools.calls);
    }

    @Test
    public void queryPriceAnswersEachProductTheStoreHolds() throws Exception {
        installStoreApp();
        IabHelper.storeProducts.put("a", new SkuDetails("a", "USD", 0.99));
        IabHelper.storeProducts.put("b", new SkuDetails("b", "USD", 2));
        // The stub adds details only for SKUs in storeProducts, so "unknown" yields no backPrice.
        // Prices come back as currency code plus amount: 0.99 as USD0.99 and 2 as USD2.
        fromGlThread(() -> NativeTools.queryPrice("a,b,unknown"));
        assertEquals(Arrays.asList("onCreate", "backPrice a USD0.99", "backPrice b USD2"), ShadowNativeTools.calls);
    }

    @Test
    public void cancelledPurchaseFailsThenSubscriptionOfSkuGasSucceedsOncePaid() throws Exception {
        installStoreApp();
        fromGlThread(() -> NativeTools.buyItem("vip"));
        // A cancelled screen with no data gives the stub's user-cancelled code, so the listener
        // sees a failure.
        answer(purchaseScreen(), Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("onCreate", "buyFail"), ShadowNativeTools.calls);
        // The gas button buys vip as a subscription, with item type subs on the purchase intent.
        game.onInfiniteGasButtonClicked();
        IntentForResult screen = purchaseScreen();
        assertEquals(IabHelper.ITEM_TYPE_SUBS, screen.intent.getStringExtra("ITEM_TYPE"));
        pay(screen);
        assertEquals(Arrays.asList("onCreate", "buyFail", "buySuccess vip"), ShadowNativeTools.calls);
    }
}
