// Stand-in for the Google Consent SDK: there is no consent server.
package com.google.ads.consent;

/** Callbacks of a consent form; override the ones of interest. */
public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
