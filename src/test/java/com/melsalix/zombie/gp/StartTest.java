/*
 * Checks that launching from the launcher entry leaves the game resumed, with a
 * Cocos2dxGLSurfaceView as its content, registered as NativeTools.activity, and with only onCreate
 * sent to native.
 */
package com.melsalix.zombie.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.welvorix.pay.NativeTools;
import com.welvorix.pay.ShadowNativeTools;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void launcherStartsTheGameOnItsGlView() {
        assertTrue(game.isResumed());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(game, NativeTools.activity);
        // Resuming sends nothing to native; only creation does.
        assertEquals(Arrays.asList("onCreate"), ShadowNativeTools.calls);
    }
}
