// Stand-in for the Google Mobile Ads SDK: no ad ever loads.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Rewarded video ad of the stand-in: there is no ad server, so it is never loaded and every load
 * reports "no fill" to its listener on the main thread.
 */
public class RewardedVideoAd {

    private static final String TAG = "RewardedVideoAd";
    /** The real SDK's code for a request that got no ad back. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Always false: no ad ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Reports, later on the main thread, that no ad could be loaded for this unit. */
    public void loadAd(String adUnitId, AdRequest request) {
        // The unit id and request are ignored here, while the real SDK uses them to fetch an ad.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Like the real SDK when nothing is loaded: nothing is shown and no callback comes. */
    public void show() {
        Log.w(TAG, "show() called but no rewarded video ad is loaded");
    }

    public void pause(Context context) {
        // No video is ever playing, so there is nothing to pause.
    }

    public void resume(Context context) {
        // No video is ever playing, so there is nothing to resume.
    }
}
