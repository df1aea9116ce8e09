// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads.initialization;

/** Result of MobileAds.initialize; the stand-in has no mediation adapters to report on. */
public interface InitializationStatus {
}
