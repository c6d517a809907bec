// Stand-in for the Vungle SDK's ad settings (no ad network here).
package com.vungle.publisher;

public class AdConfig {
    boolean soundEnabled;
    Orientation orientation;
    boolean backButtonImmediatelyEnabled;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setBackButtonImmediatelyEnabled(boolean backButtonImmediatelyEnabled) {
        this.backButtonImmediatelyEnabled = backButtonImmediatelyEnabled;
    }
}
