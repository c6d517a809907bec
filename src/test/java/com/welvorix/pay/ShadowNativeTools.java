/*
 * Replaces the native entry points of NativeTools with recorders. Each call appends one string,
 * its name followed by its arguments separated by spaces, to a shared list that tests clear at
 * launch and compare as a whole.
 */
package com.welvorix.pay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Records each call into the native game, which is not here, with its arguments
@Implements(NativeTools.class)
public class ShadowNativeTools {
    /**
     * Synchronized because calls arrive from the tests' GL threads as well as from the main
     * thread.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static void onCreate() {
        calls.add("onCreate");
    }

    @Implementation
    protected static void onPause() {
        calls.add("onPause");
    }

    @Implementation
    protected static void buySuccess(String id) {
        calls.add("buySuccess " + id);
    }

    @Implementation
    protected static void buyFail() {
        calls.add("buyFail");
    }

    @Implementation
    protected static void backPrice(String id, String price) {
        calls.add("backPrice " + id + " " + price);
    }

    @Implementation
    protected static void reviveADCallBack() {
        calls.add("reviveADCallBack");
    }
}
