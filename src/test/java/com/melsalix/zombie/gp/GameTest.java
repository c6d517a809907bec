package com.melsalix.zombie.gp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welvorix.pay.ShadowNativeTools;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Starts the game as the launcher does, from the manifest's launcher entry
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    ActivityController<? extends zombiewar> controller;
    zombiewar game;

    @Before
    public void launch() throws Exception {
        ShadowNativeTools.calls.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(activity.asSubclass(zombiewar.class), intent).setup();
        game = controller.get();
    }

    // Calls as the native game does, from its GL thread, then runs what that sent to the UI thread
    static void fromGlThread(Runnable call) throws InterruptedException {
        Thread glThread = new Thread(call);
        glThread.start();
        glThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
