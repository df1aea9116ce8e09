package app.avatar.face.core.ui.listener;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;

/**
 * Plays the face editor's click sound when the save dialog closes, as ImageDismissListener does.
 */
public class ChoiceDismissListener extends ImageDismissListener {

    /**
     * The sound pool and click sound id are taken from the face editor.
     */
    public ChoiceDismissListener(MengActivity1 activity) {
        super(activity);
    }
}
