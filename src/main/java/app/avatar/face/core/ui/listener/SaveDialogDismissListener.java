package app.avatar.face.core.ui.listener;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/**
 * Plays the picture editor's click sound when the new-picture save dialog closes, as
 * ImageDismissListener does.
 */
public class SaveDialogDismissListener extends ImageDismissListener {

    public SaveDialogDismissListener(MengActivity2 activity) {
        super(activity);
    }
}
