// Stand-in for the Vungle SDK's ad settings (no ad network here, so no setting changes what plays).
package com.vungle.publisher;

public class AdConfig {
    public void setSoundEnabled(boolean soundEnabled) {
    }

    public void setOrientation(Orientation orientation) {
    }

    public void setBackButtonImmediatelyEnabled(boolean backButtonImmediatelyEnabled) {
    }
}
