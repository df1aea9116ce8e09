package app.avatar.face.core.ui.listener;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/** Plays the editor's click sound when the colour picker closes, as ImageDismissListener does. */
public class ColorPickDismissListener extends ImageDismissListener {

    /**
     * Each constructor takes its sound from the editor it is given.
     */
    public ColorPickDismissListener(MengActivity1 activity) {
        super(activity);
    }

    public ColorPickDismissListener(MengActivity2 activity) {
        super(activity);
    }
}
