/*
 * Hosts a Cocos2d-x game and connects its native side, through NativeTools, to Vungle video ads,
 * AdMob interstitials and Google Play billing through IabHelper. The game calls startPay,
 * queryProductInfo or messageAD from its own thread, and the Handlers move the work onto the main
 * thread. A billing request goes through onStartPay, which sets up IabHelper once and then queries
 * inventory. The inventory listener then reports prices, or picks a result code for handler: 0
 * launches a purchase, 1 reports failure, 2 reports success. isQueryIng lets only one query run at
 * a time, and success is sent back to the game on the GL thread.
 */
package com.melsalix.zombie.gp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.SkuDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welvorix.pay.NativeTools;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class zombiewar extends Cocos2dxActivity {
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for an RGB 5-6-5 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    static {
        // Loads the game's native library when the class is loaded, before any activity method can
        // call into native code.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Set from onAdEnd and read in onResume, so the reward is handed to the game only after the ad
     * screen has closed and this activity is back in front.
     */
    Boolean videoAdWatched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NativeTools gets this activity before anything else is set up, so that static
        // native-bridge calls can reach the billing and ad methods below.
        NativeTools.activity = this;
        vunglePub = VunglePub.getInstance();
        vunglePub.init(this, "YOUR_VUNGLE_APP_ID");

        // get the Vungle Ad Config class
        globalAdConfig = vunglePub.getGlobalAdConfig();
        globalAdConfig.setSoundEnabled(true); // sound is enabled
        // autoRotation, portrait, landscape
        globalAdConfig.setOrientation(Orientation.autoRotate);
        globalAdConfig.setBackButtonImmediatelyEnabled(false);
        vunglePub.setEventListeners(new EventListener() {
            @Override
            public void onAdPlayableChanged(boolean isAdPlayable) {
            }

            @Override
            public void onAdUnavailable(String reason) {
            }

            @Deprecated
            @Override
            public void onVideoView(boolean isAd, int completedViewMillis,
                                    int totalViewMillis) {
                videoADShowing = true;
            }

            @Override
            public void onAdStart() {
                videoADShowing = true;
            }

            @Override
            public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                // Only records whether the view counted as complete; the reward is paid out later
                // in onResume.
                videoAdWatched = wasSuccessfulView;
            }
        }); // disabling the back button while an ad plays
        globalAdConfig.setBackButtonImmediatelyEnabled(false);
        // Create an ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        final AdRequest request = new AdRequest.Builder().build();
        // The first interstitial starts loading right away, so one may be ready the first time
        // messageAD asks for it.
        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial can be shown only once, so the next one is loaded as soon as
                // this one closes, using the same request.
                interstitialAd.loadAd(request);
            }
        });

        // Field initializers run before onCreate, so this copies the key field; a later Init call
        // replaces it.
        PUBLIC_KEY = base64EncodedPublicKey;
        NativeTools.onCreate();
    }

    protected static final String TAG = "log";
    AdConfig globalAdConfig;
    public VunglePub vunglePub;
    public boolean videoADShowing = false;
    InterstitialAd interstitialAd;

    /**
     * The title argument is not used; the dialog always shows the fixed title set in the handler
     * below.
     */
    public void showMessage(String title, String text) {
        Message msg = new Message();
        msg.obj = text;
        messageHandler.sendMessage(msg);
    }

    /**
     * This Handler is created while the activity is being built on the main thread, so it binds to
     * the main looper and callers on any thread can use showMessage.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AlertDialog alert = new AlertDialog.Builder(zombiewar.this).setTitle("Tips").setMessage(msg.obj.toString())
                    .setIcon(zombiewar.this.getApplicationInfo().icon).setPositiveButton("OK", null).create();
            alert.show();
        }
    };

    /**
     * Any type other than video falls through to the AdMob interstitial.
     */
    public void messageAD(NativeTools.ADType type) {
        if (type == NativeTools.ADType.video)
            messageVideoADHandler.sendEmptyMessage(0);
        else
            messageGoogleADHandler.sendEmptyMessage(0);
    }

    Handler messageVideoADHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vunglePub.playAd(globalAdConfig);
        }
    };
    Handler messageGoogleADHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            interstitialAd.show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        vunglePub.onResume();
        // The flag is cleared after the callback, so one completed video pays out only once, even
        // across several resumes.
        if (videoAdWatched) {
            NativeTools.reviveADCallBack();
            videoAdWatched = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        vunglePub.onPause();
        NativeTools.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeTools.onPause();
        // Releasing the helper and nulling it makes the billing listeners and onActivityResult
        // return early if they fire after destroy.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    IabHelper mHelper;

    /**
     * Dispatches on arg1, a result code posted from the billing callbacks. For example, an
     * inventory query that finds no owned purchase of SKU_GAS posts 0, and this handler then
     * starts the purchase flow.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                onBuyGasButtonClicked();
            }
            if (msg.arg1 == 1) {
                NativeTools.buyFail();
            }
            if (msg.arg1 == 2) {
                // The success report uses SKU_GAS, the item id saved by onStartPay; the purchase
                // token put in msg.obj is not read here.
                buySuccessJava(SKU_GAS);
            }

            if (msg.arg1 == 3) {
            }
            if (msg.arg1 == 4) {
                showMessage("Tips",
                        "Google Play Initializing failed,Currently unable to pay, please make sure your area supports Google Play pay or restart the game to try again");
                NativeTools.buyFail();
            }
        }
    };

    public void buySuccessJava(final String realIndex) {

        // queueEvent runs the runnable on the GL renderer thread, where the game's native code
        // expects its callbacks.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeTools.alert("Got it successfully");
                NativeTools.buySuccess(realIndex);
            }
        });

    }

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    String SKU_GAS = "";
    /**
     * Ids of items that are never consumed, so the account keeps owning them and they can be
     * restored; isRestoreItem matches these by suffix.
     */
    String[] RESTOREITEM = { "com.melsalix.zombiewar.gp.gift4", "com.melsalix.zombiewar.gp.gift3" };
    static final int RC_REQUEST = 10001;

    Boolean isSetup = false;

    private List<String> items = new ArrayList<String>();
    private Boolean isQuery = false;
    private Boolean isQueryIng = false;
    private String PUBLIC_KEY = "";

    // Google Play billing needs the Play Store app to be installed
    private Boolean checkSupport() {
        try {
            getPackageManager().getApplicationInfo("com.android.vending",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException nnf) {
            return false;
        }
    }

    public void Init(String publicKey) {
        PUBLIC_KEY = publicKey;
    }

    public void startPay(String itemId) {
        // When a query is still running or the store is absent, the game is told at once through
        // code 4, which shows a dialog and reports buyFail.
        if (isQueryIng || !checkSupport()) {
            Message msg = new Message();
            msg.arg1 = 4;
            handler.sendMessage(msg);
            return;
        }
        onStartPay(itemId);
        // isQuery is cleared after onStartPay returns, and the posted runnable reads it later on
        // the UI thread, so a purchase does not go through the price-query branch.
        isQuery = false;
    }

    public void queryProductInfo(String item) {
        if (isQueryIng || !checkSupport()) {
            return;
        }
        // A comma-separated list such as "a,b" adds "a" and "b" to items; the list is not cleared
        // here, so ids from earlier calls stay in it.
        String[] res = item.split(",");
        for (int i = 0; i < res.length; i++) {
            items.add(res[i]);
        }
        isQuery = true;
        // An empty item id is passed because a price query buys nothing; only isQuery and items
        // steer the result.
        onStartPay("");
    }

    public void onStartPay(String itemId) {

        if (isQueryIng || !checkSupport()) {
            return;
        }
        // Set before any async work starts, and cleared only at the start of
        // mGotInventoryListener.
        isQueryIng = true;
        SKU_GAS = itemId;
        // Setup runs only until it succeeds, because isSetup records the last setup result; later
        // calls reuse mHelper and go straight to the inventory query.
        if (isSetup == false) {
            if (mHelper != null)
                mHelper.dispose();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHelper = new IabHelper(zombiewar.this, PUBLIC_KEY);

                    mHelper.enableDebugLogging(false);
                    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                        @Override
                        public void onIabSetupFinished(IabResult result) {
                            // A failed setup leaves isSetup false, so the next onStartPay disposes
                            // this helper and builds a new one.
                            isSetup = result.isSuccess();
                            if (!result.isSuccess()) {
                                Message m = new Message();
                                m.arg1 = 1;
                                handler.sendMessage(m);
                                return;
                            }

                            if (mHelper == null)
                                return;
                            Log.d(TAG, "Setup successful. Querying inventory.");
                            if (isQuery) {
                                // The true flag asks for item details for the listed ids, which
                                // the listener needs for prices; the one-argument form only
                                // fetches what the account owns.
                                mHelper.queryInventoryAsync(true, items, mGotInventoryListener);

                            } else
                                mHelper.queryInventoryAsync(mGotInventoryListener);
                        }
                    });
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isQuery) {
                        mHelper.queryInventoryAsync(true, items, mGotInventoryListener);
                    } else {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    }

                }
            });
        }

    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            Log.d(TAG, "Query inventory finished.");
            isQueryIng = false;
            if (mHelper == null)
                return;
            if (result.isFailure()) {
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
                return;
            }

            // In query mode the listener reports a price for each detailed item and then stops, so
            // it never starts a purchase.
            if (isQuery) {
                for (SkuDetails item : inventory.skudestals) {
                    // When the price value has a part that the int cast drops, the full value is
                    // sent; otherwise the int form is appended to the currency code.
                    if (item.getPriceAmountMicros() - (int) item.getPriceAmountMicros() > 0) {
                        NativeTools.backPrice(item.getSku(), item.getCurrencyCode() + item.getPriceAmountMicros());
                    } else {
                        NativeTools.backPrice(item.getSku(),
                                item.getCurrencyCode() + (int) item.getPriceAmountMicros());
                    }
                }
                return;
            }

            if (inventory.getSkuDetails(SKU_GAS) != null) {
                Log.d(TAG, "SkuDetail: " + inventory.getSkuDetails(SKU_GAS));

            }
            if (inventory.getPurchase(SKU_GAS) != null) {
                Log.d(TAG, "Purchase Old: purchase: " + inventory.getPurchase(SKU_GAS));
                Log.i(TAG, "Finish Old Purchase");
                // A consumable already owned is consumed and reported as failed, so the player
                // must buy again. An owned restore item is reported as a success without a new
                // purchase.
                if (!isRestoreItem(SKU_GAS)) {
                    mHelper.consumeAsync(inventory.getPurchase(SKU_GAS), mConsumeFinishedListener);
                    Message m = new Message();
                    m.arg1 = 1;
                    handler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.arg1 = 2;
                    handler.sendMessage(m);
                    return;
                }
            } else {

                Message msg = new Message();
                msg.arg1 = 0;
                handler.sendMessage(msg);
                return;

            }
        }
    };

    public void onBuyGasButtonClicked() {
        String payload = "";
        // The developer payload is empty, and the result comes back through onActivityResult,
        // where IabHelper matches RC_REQUEST and calls mPurchaseFinishedListener.
        mHelper.launchPurchaseFlow(this, SKU_GAS, RC_REQUEST, mPurchaseFinishedListener, payload);
    }

    public void onInfiniteGasButtonClicked() {
        // On devices without subscription support nothing happens and no result is posted to the
        // game.
        if (mHelper.subscriptionsSupported()) {
            String payload = "";
            mHelper.launchPurchaseFlow(this, SKU_GAS, IabHelper.ITEM_TYPE_SUBS, RC_REQUEST, mPurchaseFinishedListener,
                    payload);
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null)
                return;
            if (result.isFailure()) {
                Message m = new Message();
                m.arg1 = 1;
                handler.sendMessage(m);
                return;
            }

            // Restore items are not consumed, so they stay owned; consumables are consumed, so
            // they can be bought again. Success is posted in both cases.
            if (!isRestoreItem(SKU_GAS)) {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
            Message m = new Message();
            m.arg1 = 2;
            m.obj = purchase.getToken();
            handler.sendMessage(m);
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null)
                return;

            if (result.isSuccess()) {

            } else {

            }
        }
    };

    Boolean isRestoreItem(String id) {
        for (int i = 0; i < RESTOREITEM.length; i++) {
            // Matching uses the end of the id, so any id that ends with a listed name counts, even
            // with a longer prefix.
            if (id.endsWith(RESTOREITEM[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mHelper == null)
            return;

        // IabHelper handles the result when it belongs to its purchase flow; any other request
        // code goes to the Cocos2d-x base activity.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
