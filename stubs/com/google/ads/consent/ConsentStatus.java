// Stand-in for the Google Consent SDK: there is no consent server.
package com.google.ads.consent;

/** The user's answer about personalised ads. */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
