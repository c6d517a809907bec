/*
 * Calls NativeTools helpers the way the native game does and checks their effects on Android: the
 * tips dialog, the save file under the app's files directory, debug log lines, and the native
 * onPause hook on lifecycle changes.
 */
package com.melsalix.zombie.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

import com.welvorix.pay.NativeTools;
import com.welvorix.pay.ShadowNativeTools;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class NativeToolsTest extends GameTest {
    @Test
    public void alertShowsTipsDialogOnlyWithAnActivity() throws Exception {
        // With no activity, alert must show nothing and must not fail.
        NativeTools.activity = null;
        fromGlThread(() -> NativeTools.alert("lost"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        NativeTools.activity = game;
        fromGlThread(() -> NativeTools.alert("Level up"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(dialog).getTitle());
        assertEquals("Level up", shadowOf(dialog).getMessage());
        // Clicking the positive button dismisses the dialog; idling lets any posted work finish
        // before isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void writeFileSavesWithoutDataPrefixAndReplaces() throws Exception {
        File save = new File(game.getFilesDir(), "save.dat");
        // The Data/ prefix is dropped, so the file lands in the files directory as save.dat. The
        // second write must give level=4, not level=3level=4, so writing replaces the file rather
        // than appending to it.
        fromGlThread(() -> NativeTools.writeFile("Data/save.dat", "level=3"));
        assertEquals("level=3", new String(Files.readAllBytes(save.toPath())));
        fromGlThread(() -> NativeTools.writeFile("Data/save.dat", "level=4"));
        assertEquals("level=4", new String(Files.readAllBytes(save.toPath())));
    }

    @Test
    public void logWritesDebugLinesTaggedCocos() {
        NativeTools.log("hello");
        // Non-string values are logged as their text, so 42 becomes "42", at DEBUG under the tag
        // cocos.
        NativeTools.log(42);
        List<String> lines = ShadowLog.getLogsForTag("cocos").stream()
                .map(log -> log.type + " " + log.msg).collect(Collectors.toList());
        assertEquals(Arrays.asList(Log.DEBUG + " hello", Log.DEBUG + " 42"), lines);
    }

    @Test
    public void pauseAndDestroyEachReachNativeOnPause() {
        controller.pause();
        assertEquals(Arrays.asList("onCreate", "onPause"), ShadowNativeTools.calls);
        // Stop and destroy together add exactly one more onPause, so pausing and destroying each
        // reach native once.
        controller.stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onPause", "onPause"), ShadowNativeTools.calls);
    }
}
