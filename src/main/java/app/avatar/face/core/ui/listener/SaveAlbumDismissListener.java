package app.avatar.face.core.ui.listener;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/**
 * Plays the picture editor's click sound when the save-or-album dialog closes, as
 * ImageDismissListener does.
 */
public class SaveAlbumDismissListener extends ImageDismissListener {

    /**
     * Takes the picture editor, whose click sound plays when this dialog closes.
     */
    public SaveAlbumDismissListener(MengActivity2 activity) {
        super(activity);
    }
}
