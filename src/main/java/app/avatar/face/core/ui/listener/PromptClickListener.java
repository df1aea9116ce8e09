package app.avatar.face.core.ui.listener;

import android.view.View;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.base.BaseActivity;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/**
 * Yes in the after-save prompt: opens the picture editor in place of the face editor, as the
 * picture editor does the other way round.
 */
public class PromptClickListener implements View.OnClickListener {

    private final MengActivity1 activity;

    public PromptClickListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No does nothing here; the dialog closes either way.
        if (view.getId() == R.id.yes) {
            BaseActivity.launchActivity(activity, MengActivity2.class);
            // Finishing removes the face editor from the back stack, so back does not return to
            // it.
            activity.finish();
        }
    }
}
