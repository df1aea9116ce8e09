package app.common.helper.stats.tracking.log;

import android.content.Context;
import android.util.Log;

/**
 * Screen event tracking, written to the Android log.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";

    /**
     * Stays false until setNonPersonalizedAds is called, so earlier events log npa=false.
     */
    private static boolean nonPersonalizedAds;

    /** Logs an event of a screen, with the current ad personalisation choice. */
    public static void log(Context context, String screen, String event) {
        Log.i(TAG, context.getPackageName() + " " + screen + " " + event + " npa=" + nonPersonalizedAds);
    }

    /** Records the consent answer: true when only non-personalised ads may be shown. */
    public static void setNonPersonalizedAds(boolean nonPersonalized) {
        nonPersonalizedAds = nonPersonalized;
        Log.i(TAG, "nonPersonalizedAds=" + nonPersonalized);
    }
}
