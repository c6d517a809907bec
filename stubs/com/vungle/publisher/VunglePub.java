// Stand-in for the Vungle SDK: no ad network here, so a video is playable once init is done and
// playing one starts it and ends it as a full view.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private final AdConfig globalAdConfig = new AdConfig();
    private EventListener listener;
    private boolean initialized;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        initialized = true;
        Log.i("Vungle", "init: " + appId);
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener listener) {
        this.listener = listener;
    }

    public boolean isAdPlayable() {
        return initialized;
    }

    public void playAd(AdConfig config) {
        Log.i("Vungle", "video played");
        listener.onAdStart();
        listener.onAdEnd(true, false);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
