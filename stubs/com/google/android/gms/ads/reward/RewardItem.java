// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads.reward;

/** The reward a watched video grants; the app only receives it as a parameter and reads nothing. */
public interface RewardItem {
}
