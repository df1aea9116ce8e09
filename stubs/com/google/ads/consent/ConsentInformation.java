// Stand-in for the Google Consent SDK: there is no consent server.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent state of the app. With no consent server to ask, every update fails and the user's
 * location stays unknown.
 */
public class ConsentInformation {

    private static ConsentInformation instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** Reports, later on the main thread, that the consent server could not be reached. */
    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // Always fails here; the SDK asks the consent server and may report a status.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToUpdateConsentInfo("Could not reach the consent server for "
                        + publisherIds.length + " publisher id(s): there is none");
            }
        });
    }

    /** True: no server ever placed the request, so its location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
