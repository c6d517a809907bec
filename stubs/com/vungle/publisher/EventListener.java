// Stand-in for the Vungle SDK's video events (no ad network here).
package com.vungle.publisher;

public interface EventListener {
    void onAdPlayableChanged(boolean isAdPlayable);

    void onAdUnavailable(String reason);

    @Deprecated
    void onVideoView(boolean isAd, int completedViewMillis, int totalViewMillis);

    void onAdStart();

    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
}
