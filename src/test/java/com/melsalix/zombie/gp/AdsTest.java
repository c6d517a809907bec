/*
 * Drives NativeTools.showAD from a simulated GL thread and checks which path each ad name takes.
 * Interstitials are counted from the InterstitialAd stub's "Interstitial shown" log lines, and
 * revives from the reviveADCallBack entries that ShadowNativeTools records.
 */
package com.melsalix.zombie.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvorix.pay.NativeTools;
import com.welvorix.pay.ShadowNativeTools;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameTest {
    static long interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("Interstitial shown")).count();
    }

    static int revives() {
        return Collections.frequency(ShadowNativeTools.calls, "reviveADCallBack");
    }

    @Test
    public void interstitialShowsForAnyNameButEmptyAndTheNextLoadsOnClose() throws Exception {
        fromGlThread(() -> NativeTools.showAD(""));
        assertEquals(0, interstitialsShown());
        fromGlThread(() -> NativeTools.showAD("GAMEOVER"));
        assertEquals(1, interstitialsShown());
        // The stub logs a show only while an ad is loaded and then clears that flag, so a count of
        // 2 proves that a new ad was loaded after the first one closed.
        fromGlThread(() -> NativeTools.showAD("GAMEOVER"));
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void videoRevivesOnTheNextResumeOnly() throws Exception {
        assertTrue(NativeTools.isVideoPrepare());
        assertFalse(NativeTools.isVideoShowing());
        fromGlThread(() -> NativeTools.showAD("VIDEOREVIVE"));
        assertTrue(NativeTools.isVideoShowing());
        assertEquals(0, interstitialsShown());
        // The VunglePub stub ends the video at once, yet no revive comes until the activity
        // resumes, and a second resume must not repeat it.
        controller.pause().resume();
        assertEquals(1, revives());
        controller.pause().resume();
        assertEquals(1, revives());
        NativeTools.activity = null;
        assertFalse(NativeTools.isVideoPrepare());
    }
}
