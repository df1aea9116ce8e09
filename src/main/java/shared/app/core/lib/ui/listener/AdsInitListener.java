/*
 * Completion callback for the Mobile Ads SDK start-up: when it fires it logs whether ads are in
 * non-personalized mode and records an onInitializationComplete event through EventLogger under
 * MainActivity's simple class name, using the held activity as context.
 */
package shared.app.core.lib.ui.listener;

import android.util.Log;

import app.avatar.face.core.util.AppInfo;
import app.common.helper.stats.tracking.log.EventLogger;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lorvotor.avatar.oppa.ui.activity.MainActivity;

/**
 * Hears that the Mobile Ads SDK finished starting up from Home and records it.
 */
public class AdsInitListener implements OnInitializationCompleteListener {
    private static final String TAG = "AdsInitListener";

    private final MainActivity activity;

    public AdsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // The flag is read when start-up ends, so it shows the value in force then, such as the
        // one ConsentFormCallback sets from the form's answer.
        Log.i(TAG, "Mobile Ads initialized (non-personalized: " + AppInfo.nonPersonalizedAds + ")");
        EventLogger.log(activity, MainActivity.class.getSimpleName(), "onInitializationComplete()");
    }
}
