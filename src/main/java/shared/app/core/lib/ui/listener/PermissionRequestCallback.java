package shared.app.core.lib.ui.listener;

import android.widget.Toast;

import app.avatar.face.core.util.StorageUtil;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.ui.activity.MainActivity;

import java.io.File;

import shared.app.core.lib.permission.PermissionHelper;

/**
 * Result of Home's storage and camera request: prepares the picture folders or says what is lost.
 */
public class PermissionRequestCallback implements PermissionHelper.PermissionCallback {
    private final MainActivity activity;

    public PermissionRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        String root = StorageUtil.getStorageRoot(activity.getApplicationContext());
        // mkdirs changes nothing when a folder already exists, so this can run on every grant.
        new File(root + "/myFace").mkdirs();
        // myFace2 is the folder the album lists and DeletePhotoListener relists.
        new File(root + "/myFace2").mkdirs();
        // getBgDir creates the background folder as it answers.
        StorageUtil.getBgDir(activity);
    }

    @Override
    public void onDenied() {
        // The folders are not created on denial, and nothing is asked again here.
        Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_LONG).show();
    }
}
