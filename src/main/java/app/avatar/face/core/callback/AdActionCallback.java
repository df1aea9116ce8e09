package app.avatar.face.core.callback;

/**
 * Told when a full-screen ad opens and when it closes, so an editor can hide and restore its panels.
 */
public interface AdActionCallback {

    /**
     * Pairs with onAdClose: panels hidden here are restored there.
     */
    void onAdOpen();

    void onAdClose();
}
