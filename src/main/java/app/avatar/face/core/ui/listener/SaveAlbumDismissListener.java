package app.avatar.face.core.ui.listener;

import android.content.DialogInterface;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/** Plays the picture editor's click sound when the save-or-album dialog closes. */
public class SaveAlbumDismissListener implements DialogInterface.OnDismissListener {

    private final MengActivity2 activity;

    public SaveAlbumDismissListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
}
