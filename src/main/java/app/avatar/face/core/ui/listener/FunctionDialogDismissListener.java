package app.avatar.face.core.ui.listener;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/**
 * Plays the picture editor's click sound when the delete-all dialog closes, as
 * ImageDismissListener does.
 */
public class FunctionDialogDismissListener extends ImageDismissListener {

    /**
     * Takes the picture editor's sound pool and click sound id.
     */
    public FunctionDialogDismissListener(MengActivity2 activity) {
        super(activity);
    }
}
