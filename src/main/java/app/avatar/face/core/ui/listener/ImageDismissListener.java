/*
 * Plays the editor's click sound each time a dialog it is set on is dismissed. Each constructor
 * copies the sound pool and sound id from one of the two editors, so the listener does not keep
 * the activity itself.
 */
package app.avatar.face.core.ui.listener;

import android.content.DialogInterface;
import android.media.SoundPool;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/**
 * Plays the editor's click sound when one of its dialogs (here the unlocked-item dialog) closes.
 */
public class ImageDismissListener implements DialogInterface.OnDismissListener {

    private final SoundPool soundPool;
    private final int clickSoundId;

    /**
     * The values are read once, here. If the activity later replaces its pool or id, this listener
     * keeps the old ones.
     */
    public ImageDismissListener(MengActivity1 activity) {
        soundPool = activity.soundPool;
        clickSoundId = activity.clickSoundId;
    }

    public ImageDismissListener(MengActivity2 activity) {
        soundPool = activity.soundPool;
        clickSoundId = activity.clickSoundId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Plays at full left and right volume, with priority 0, no loop and normal rate.
        soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
}
