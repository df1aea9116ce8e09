// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads.initialization;

/** Told when MobileAds.initialize has finished. */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
