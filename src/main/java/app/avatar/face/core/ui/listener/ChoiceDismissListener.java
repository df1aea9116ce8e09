package app.avatar.face.core.ui.listener;

import android.content.DialogInterface;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;

/** Plays the face editor's click sound when the save dialog closes. */
public class ChoiceDismissListener implements DialogInterface.OnDismissListener {

    private final MengActivity1 activity;

    public ChoiceDismissListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
}
