// Stand-in for the Google Consent SDK: there is no consent server.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * The consent form. Its page would come from the consent server, which does not exist, so
 * loading it and showing it both report an error to the listener on the main thread.
 */
public class ConsentForm {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final URL privacyUrl;
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
    }

    /** Reports that the form could not be loaded. */
    public void load() {
        // Always an error here; the SDK loads the form page and reports onConsentFormLoaded.
        reportError("The consent form could not be loaded: there is no consent server (privacy policy "
                + privacyUrl + ")");
    }

    /** Reports that the form cannot be shown, since it never loads. */
    public void show() {
        reportError("The consent form is not ready to be displayed");
    }

    private void reportError(final String reason) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormError(reason);
            }
        });
    }

    /** Collects the form's privacy policy link and listener; the choices it offers are not kept. */
    public static class Builder {

        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
