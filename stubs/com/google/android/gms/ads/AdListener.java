// Stand-in for the Google Mobile Ads SDK's ad listener (no ad network here).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
