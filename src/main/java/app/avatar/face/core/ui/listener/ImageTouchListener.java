package app.avatar.face.core.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;
import com.lorvotor.avatar.oppa.ui.view.FaceChangView;
import com.lorvotor.avatar.oppa.ui.view.FaceChangViewAll;

/**
 * Drags the selected part on the face image: each finger move is turned from the image view's
 * pixels into the picture's pixels and given to the face view, which keeps it as the part's offset.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private final MengActivity1 faceActivity;
    private final MengActivity2 pictureActivity;

    public ImageTouchListener(MengActivity1 activity) {
        faceActivity = activity;
        pictureActivity = null;
    }

    public ImageTouchListener(MengActivity2 activity) {
        faceActivity = null;
        pictureActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Exactly one activity is non-null, chosen by the constructor.
        if (faceActivity != null) {
            onFaceTouch(view, event);
        } else {
            onPictureTouch(view, event);
        }
        // Every event is consumed, so the view gets no clicks or long presses from touches.
        return true;
    }

    /** Face editor: the last raw and view positions live in touchRawX/Y and touchX/Y. */
    private void onFaceTouch(View view, MotionEvent event) {
        MengActivity1 activity = faceActivity;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The part of the editor's selection is dragged; with none, the last placed one.
                if (activity.selectedSencePos >= 0) {
                    activity.faceChangeView.selectedSencePos = activity.selectedSencePos;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The image is drawn FIT_XY, so view pixels scale to bitmap pixels by the ratio
                // of the two sizes.
                float dx = (event.getRawX() - activity.touchRawX)
                        * FaceChangView.getWantW() / view.getWidth();
                float dy = (event.getRawY() - activity.touchRawY)
                        * FaceChangView.getWantH() / view.getHeight();
                activity.faceChangeView.moveSelected(dx, dy);
                break;
            default:
                // Up, cancel and other actions leave the stored positions as they were.
                return;
        }
        // Also stored on down, so the first move is measured from the press point.
        activity.touchRawX = event.getRawX();
        activity.touchRawY = event.getRawY();
        activity.touchX = event.getX();
        activity.touchY = event.getY();
    }

    /** Picture editor: the press point is kept in touchStartX/Y, the last point in touchLastX/Y. */
    private void onPictureTouch(View view, MotionEvent event) {
        MengActivity2 activity = pictureActivity;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Kept for the press point only; moves are measured from touchLastX/Y.
                activity.touchStartX = event.getX();
                activity.touchStartY = event.getY();
                // A negative position means no selection; the face view's selection is then left
                // as is.
                if (activity.currentSencePos >= 0) {
                    MengActivity2.faceView.selectedSencePos = activity.currentSencePos;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // View-relative coordinates here, unlike the raw screen ones of the face editor.
                float dx = (event.getX() - activity.touchLastX)
                        * FaceChangViewAll.getWantW() / view.getWidth();
                float dy = (event.getY() - activity.touchLastY)
                        * FaceChangViewAll.getWantH() / view.getHeight();
                MengActivity2.faceView.moveSelected(dx, dy);
                // The picture is flagged for redraw after every move.
                activity.needsRedraw = true;
                break;
            default:
                return;
        }
        // Also stored on down, so the first move is measured from the press point.
        activity.touchLastX = event.getX();
        activity.touchLastY = event.getY();
    }
}
