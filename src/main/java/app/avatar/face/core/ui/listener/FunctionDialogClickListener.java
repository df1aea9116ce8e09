package app.avatar.face.core.ui.listener;

import android.view.View;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/**
 * Yes in the picture editor's delete-all dialog: clears the whole picture and plays the delete
 * sound, as the face editor's delete-all does.
 */
public class FunctionDialogClickListener implements View.OnClickListener {

    private final MengActivity2 activity;

    public FunctionDialogClickListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No does nothing here; the dialog closes either way.
        if (view.getId() == R.id.yes) {
            // The 330 ms delay lets the confirmation dialog close before the picture is cleared
            // and the delete sound plays.
            MengActivity2.previewImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The clear comes before the sound, both 330 ms after the tap.
                    clearPicture();
                    activity.soundPool.play(activity.shortSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }, 330L);
        }
    }

    /**
     * Empties the scene, both histories and the canvas (which redraws itself blank) and clears
     * the pages' selection. The empty picture is a new one, as after a reset or a random face.
     */
    private void clearPicture() {
        // Both histories go, so neither undo nor a snapshot can restore the cleared picture.
        activity.snapshotHistory.clear();
        activity.undoHistory.clear();
        activity.hasSavedState = false;
        activity.needsRedraw = true;
        // Emptied before the adapter is given it, so every page shows no selection.
        MengActivity2.senceList.clear();
        MengActivity2.faceView.clear();
        activity.pageAdapter.setSelecteds(MengActivity2.senceList);
    }
}
