// Stand-in for the Vungle SDK play options: plain holder.
package com.vungle.warren;

public class AdConfig {
    private boolean muted;
    private boolean backButtonImmediatelyEnabled;
    private int ordinal;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
