// Stand-in for the Vungle SDK settings: plain holder built by its Builder.
package com.vungle.warren;

public class VungleSettings {
    private final long minimumSpaceForAd;
    private final long minimumSpaceForInit;
    private final long maximumStorageForCleverCache;

    private VungleSettings(Builder b) {
        minimumSpaceForAd = b.minimumSpaceForAd;
        minimumSpaceForInit = b.minimumSpaceForInit;
        maximumStorageForCleverCache = b.maximumStorageForCleverCache;
    }

    public static class Builder {
        private long minimumSpaceForAd;
        private long minimumSpaceForInit;
        private long maximumStorageForCleverCache;

        public Builder setMinimumSpaceForAd(long bytes) {
            minimumSpaceForAd = bytes;
            return this;
        }

        public Builder setMinimumSpaceForInit(long bytes) {
            minimumSpaceForInit = bytes;
            return this;
        }

        public Builder setMaximumStorageForCleverCache(long bytes) {
            maximumStorageForCleverCache = bytes;
            return this;
        }

        public VungleSettings build() {
            return new VungleSettings(this);
        }
    }
}
