package shared.app.core.lib.ui.listener;

import android.util.Log;

import app.avatar.face.core.util.AppInfo;
import app.common.helper.stats.tracking.log.EventLogger;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.lorvotor.avatar.oppa.ui.activity.MainActivity;

/**
 * Drives Home's consent form: shows it once loaded and starts the ads with the user's answer.
 */
public class ConsentFormCallback extends ConsentFormListener {
    private static final String TAG = "ConsentFormCallback";

    private final MainActivity activity;

    public ConsentFormCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded() {
        // show() is called only here, once the form has loaded.
        activity.consentForm.show();
    }

    @Override
    public void onConsentFormOpened() {
        Log.i(TAG, "consent form opened");
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // Any other status, UNKNOWN included, sets the flag false.
        AppInfo.nonPersonalizedAds = consentStatus == ConsentStatus.NON_PERSONALIZED;
        // The logger gets the same value, so logged events follow the ads choice.
        EventLogger.setNonPersonalizedAds(AppInfo.nonPersonalizedAds);
        // The SDK starts only after the choice is stored, so its first requests already carry it.
        MainActivity.initMobileAds(activity);
    }

    @Override
    public void onConsentFormError(String reason) {
        // The form never answers, so ads keep the non-personalized choice Home made before
        // loading it, and start like every other consent outcome.
        Log.w(TAG, "consent form error: " + reason);
        MainActivity.initMobileAds(activity);
    }
}
