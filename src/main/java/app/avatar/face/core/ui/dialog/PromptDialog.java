package app.avatar.face.core.ui.dialog;

import android.content.Context;

/**
 * Dialog shown after a save: one of two images (contentRes, chosen by the caller from the number of
 * saved faces) with yes/no buttons, laid out and handled as a ChoiceDialog.
 */
public class PromptDialog extends ChoiceDialog {

    /**
     * Set contentRes before show(), or the inherited save icon is shown.
     */
    public PromptDialog(Context context) {
        super(context);
    }
}
