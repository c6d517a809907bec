/*
 * Static bridge between the game activity and native code. Native methods deliver prices, purchase
 * results and revive-ad callbacks to native code, while the static Java methods let native code
 * ask the activity to buy, query prices, show messages or ads, and save files. Every activity
 * request goes through the shared static activity field; while it is null, those requests do
 * nothing and the video checks return false.
 */
package com.welvorix.pay;

import android.content.Context;
import android.util.Log;

import com.melsalix.zombie.gp.zombiewar;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// Bridge between the game activity and the native game code
public class NativeTools {
    /**
     * Set outside this class. writeFile reads it without a null check, so saving before it is
     * assigned throws a NullPointerException.
     */
    public static zombiewar activity;

    public static native void googleInit();

    public static native void backPrice(String id, String price);

    public static native void buySuccess(String id);

    public static native void buyFail();

    public static native void reviveADCallBack();

    public static native void onCreate();

    public static native void onPause();

    public static void buyItem(String id) {
        if (activity != null)
            activity.startPay(id);
    }

    public static void queryPrice(String id) {
        if (activity != null)
            activity.queryProductInfo(id);
    }

    public static void alert(final String text) {
        if (activity != null)
            activity.showMessage("Tips", text);
    }

    public static void showAD(String type) {
        if (activity != null ) {
            // type must not be null. An empty string shows no ad, and any value other than
            // "VIDEOREVIVE" shows a normal ad.
            if(!type.isEmpty()) {
                // The match is exact and case-sensitive, so "videorevive" gets a normal ad.
                if (type.equals("VIDEOREVIVE"))
                    activity.messageAD(ADType.video);
                else
                    activity.messageAD(ADType.normal);
            }
        }
    }

    public static void showAD() {
        if (activity != null)
            return;
    }

    public static void share() {
        if (activity != null)
            return;
    }

    public enum ADType {
        video,
        normal,
    }

    public static final int APPNEXTAD = 0;
    public static final int STARTAPP = 1;
    public static final int LEADBOLT = 2;

    // Writes data to a file in the app's private storage, dropping the "Data/" prefix from the path
    public static void writeFile(String path, String data) {
        // Every "Data/" occurrence is removed, so "Data/save.dat" becomes "save.dat" in private
        // storage.
        String name = path.replace("Data/", "");
        try (FileOutputStream stream = activity.openFileOutput(name, Context.MODE_PRIVATE)) {
            // getBytes uses the platform default charset, and try-with-resources closes the stream
            // even when the write fails.
            stream.write(data.getBytes());
            stream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static String fileName = "";
    static int i = 0;

    public static boolean isVideoPrepare() {
        // Readiness comes from the activity's video ad object, not from whether a video is already
        // showing.
        if (activity != null)
            return activity.vunglePub.isAdPlayable();
        return false;
    }

    public static boolean isVideoShowing() {
        if (activity != null)
            return activity.videoADShowing;
        return false;
    }

    public static void log(String message) {
        // Both log overloads share the "cocos" debug tag, so the int version just prints the
        // number's text.
        Log.d("cocos", message);
    }

    public static void log(int value) {
        Log.d("cocos", "" + value);
    }
}
