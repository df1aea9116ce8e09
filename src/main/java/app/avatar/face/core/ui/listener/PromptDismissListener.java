package app.avatar.face.core.ui.listener;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;

/**
 * Plays the face editor's click sound when the after-save prompt closes, as ImageDismissListener
 * does.
 */
public class PromptDismissListener extends ImageDismissListener {

    /**
     * Takes the face editor; the base class plays its click sound when the prompt closes.
     */
    public PromptDismissListener(MengActivity1 activity) {
        super(activity);
    }
}
