package app.avatar.face.core.ui.listener;

import android.view.View;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;

import java.io.File;

/**
 * Yes in the face editor's save dialog: saves the face as {@code <faceDirPath>/<ms>.png} and
 * shows the after-save prompt for the number of faces saved before it.
 */
public class ChoiceClickListener implements View.OnClickListener {

    private final MengActivity1 activity;

    public ChoiceClickListener(MengActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No does nothing here; the dialog still closes itself.
        if (view.getId() == R.id.yes) {
            // Listed before saving, so the count leaves out the new file; a missing folder gives
            // null, counted as 0.
            String[] saved = new File(activity.faceDirPath).list();
            // Static, so the time of the last save outlives this activity; the file becomes e.g.
            // 1234.png.
            MengActivity1.lastSaveTime = System.currentTimeMillis();
            activity.saveImage(activity.faceDirPath + "/" + MengActivity1.lastSaveTime + ".png");
            MengActivity1.showPromptDialog(activity, saved != null ? saved.length : 0);
        }
    }
}
