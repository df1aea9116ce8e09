package app.avatar.face.core.ui.listener;

import android.view.View;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.base.BaseActivity;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;
import com.lorvotor.avatar.oppa.ui.activity.PhotoActivity;

/**
 * Buttons of the picture editor's dialog for a picture saved or loaded before: save writes it
 * over the same file (image and scene), album opens the album for request 1, whose chosen picture
 * the editor then loads.
 */
public class SaveAlbumClickListener implements View.OnClickListener {

    private final MengActivity2 activity;

    public SaveAlbumClickListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // savedKey is the path of the earlier save or load, so this writes over that picture and
        // its scene.
        if (view.getId() == R.id.save_again) {
            activity.saveImage(activity.savedKey);
        } else if (view.getId() == R.id.album) {
            // Request code 1 is the code the editor matches when it loads the chosen picture.
            BaseActivity.launchActivityForResult(activity, PhotoActivity.class, 1);
        }
    }
}
