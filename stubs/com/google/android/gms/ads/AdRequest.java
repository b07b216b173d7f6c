// Stand-in for the ad service's request: an ad service is not rebuilt here, so there is nothing
// for a request to carry.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * deviceId is ignored here, while the real Builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
