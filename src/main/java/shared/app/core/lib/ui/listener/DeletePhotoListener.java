/*
 * Handles both buttons of the album's delete confirmation and acts only on yes: it removes the
 * file at path, closes the activity's preview and lists the myFace2 folder again. It writes
 * straight into PhotoActivity's public fields previewDialog, photoAdapter, gridView and myPos,
 * which must already be set when a click arrives.
 */
package shared.app.core.lib.ui.listener;

import android.view.View;

import app.avatar.face.core.util.StorageUtil;
import app.common.helper.image.io.ImageUtil;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.ui.activity.PhotoActivity;
import com.lorvotor.avatar.oppa.ui.adapter.PhotoAdapter;

import java.io.File;

/**
 * The album's delete confirmation: on yes deletes the picture and lists the folder again.
 */
public class DeletePhotoListener implements View.OnClickListener {
    private final PhotoActivity activity;
    private final String path;

    public DeletePhotoListener(PhotoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // The no button lands here too; ConfirmDialog closes itself either way.
        if (view.getId() != R.id.yes) {
            return;
        }
        new File(path).delete();
        // The preview still shows the deleted picture.
        activity.previewDialog.dismiss();
        refreshGrid();
    }

    /** Lists the album folder again the way PhotoActivity.onCreate does. */
    private void refreshGrid() {
        String photoPath = StorageUtil.getStorageRoot(activity.getApplicationContext()) + "/myFace2";
        String[] photoPathList = ImageUtil.listImagePaths(photoPath);
        View noPhotoInfo = activity.findViewById(R.id.photo_info);
        // With pictures left, a fresh adapter replaces the old one and myPos goes to 0; with none,
        // the adapter is nulled, myPos becomes -1 and the grid gives way to the photo_info
        // message.
        if (photoPathList.length > 0) {
            activity.photoAdapter = new PhotoAdapter(activity, photoPathList);
            activity.gridView.setAdapter(activity.photoAdapter);
            activity.myPos = 0;
        } else {
            activity.photoAdapter = null;
            activity.myPos = -1;
            activity.gridView.setVisibility(View.GONE);
            noPhotoInfo.setVisibility(View.VISIBLE);
        }
    }
}
