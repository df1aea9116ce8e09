package app.avatar.face.core.ui.listener;

import android.view.View;

import app.avatar.face.core.util.StorageUtil;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/**
 * Yes in the picture editor's dialog for a new picture: saves it with its scene as
 * {@code <root>/myFace2/<ms>.png} and marks the picture as saved under that name, so the next
 * save offers to save over it.
 */
public class SaveDialogClickListener implements View.OnClickListener {

    private final MengActivity2 activity;

    public SaveDialogClickListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.yes) {
            // The current time in ms gives each new save its own file name, e.g.
            // <root>/myFace2/1700000000000.png.
            String filename = StorageUtil.getStorageRoot(activity.getApplicationContext())
                    + "/myFace2/" + System.currentTimeMillis() + ".png";
            activity.saveImage(filename);
            // Set after saving, so the next save goes to the save-or-album dialog and writes over
            // this same path.
            activity.hasSavedState = true;
            activity.savedKey = filename;
        }
    }
}
