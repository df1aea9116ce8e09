package shared.app.core.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Asks for runtime permissions and reports the answer to a callback. The answer arrives through
 * {@link #onRequestPermissionsResult}, which every BaseActivity forwards from its own
 * onRequestPermissionsResult.
 */
public class PermissionHelper {

    /** The answer to one request. */
    public interface PermissionCallback {

        void onGranted();

        void onDenied();
    }

    /** Marks an activity whose permission results are forwarded to PermissionHelper. */
    public interface PermissionCallbacks {
    }

    /**
     * Callbacks waiting for an answer, keyed by request code. A second request under a code still
     * waiting replaces the first callback, which then never hears back.
     */
    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();

    /** Calls onGranted() at once when every permission is held, else asks the system under code. */
    public static void requestPermissions(Activity activity, int code, String[] perms, PermissionCallback callback) {
        // An empty perms array counts as all granted, so onGranted() runs at once.
        boolean allGranted = true;
        for (String perm : perms) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            callback.onGranted();
            return;
        }
        // The callback is stored before the system is asked, so it is already waiting when the
        // answer arrives.
        pending.put(code, callback);
        activity.requestPermissions(perms, code);
    }

    /** Hands the system's answer for code to the waiting callback. */
    public static void onRequestPermissionsResult(int code, String[] perms, int[] results) {
        PermissionCallback callback = pending.get(code);
        // An answer for a code with no waiting callback is ignored, whether it was never stored or
        // was already answered.
        if (callback == null) {
            return;
        }
        // The callback is removed before it runs, so each request is answered at most once.
        pending.remove(code);
        // An empty result array counts as denied, not granted.
        boolean allGranted = results.length > 0;
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
