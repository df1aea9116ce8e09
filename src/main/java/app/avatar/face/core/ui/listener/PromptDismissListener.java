package app.avatar.face.core.ui.listener;

import android.content.DialogInterface;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;

/** Plays the face editor's click sound when the after-save prompt closes. */
public class PromptDismissListener implements DialogInterface.OnDismissListener {

    private final MengActivity1 activity;

    public PromptDismissListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
}
