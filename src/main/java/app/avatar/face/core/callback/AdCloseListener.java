package app.avatar.face.core.callback;

/**
 * Called once an interstitial has closed (or at once when none could be shown).
 */
public interface AdCloseListener {

    /**
     * Callers continue their flow here whether or not an ad was shown.
     */
    void onAdClosed();
}
