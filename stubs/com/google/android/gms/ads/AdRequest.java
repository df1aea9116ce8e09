// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request of the stand-in: nothing is sent, so it keeps nothing of what the app puts in. */
public class AdRequest {

    private AdRequest() {
    }

    /** Takes the test devices and per-adapter extras of a request. */
    public static final class Builder {

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
