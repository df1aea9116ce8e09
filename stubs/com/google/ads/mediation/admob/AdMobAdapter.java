// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.ads.mediation.admob;

/** The AdMob network adapter; the app only names its class as the key of its request extras. */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
