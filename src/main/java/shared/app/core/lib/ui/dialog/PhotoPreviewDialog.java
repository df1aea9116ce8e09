package shared.app.core.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.lorvotor.avatar.oppa.R;

/**
 * The album's preview of one picture with its use, wallpaper, delete and share buttons; clicks go to {@link #onClickListener}.
 */
public class PhotoPreviewDialog extends Dialog implements View.OnClickListener {
    public View.OnClickListener onClickListener;

    /**
     * The bitmap is kept here so that a picture given before onCreate is shown once the views
     * exist.
     */
    private Bitmap bitmap;
    private ImageView imageView;

    public PhotoPreviewDialog(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    /** Shows another picture in the same dialog. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before onCreate there is no view yet, and the field alone carries the picture into
        // onCreate.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_preview);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window takes the full screen width and wraps its height, instead of using the
        // default dialog width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView = (ImageView) findViewById(R.id.preview_image);
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.photo_set_pair).setOnClickListener(this);
        findViewById(R.id.photo_set_wall).setOnClickListener(this);
        findViewById(R.id.photo_delete).setOnClickListener(this);
        findViewById(R.id.photo_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // "Use" sends the picture back and closes the album, so the preview goes first.
        if (view.getId() == R.id.photo_set_pair) {
            dismiss();
        }
        // Every button but "use" leaves the preview open. Delete closes it only after the user
        // confirms, in DeletePhotoListener.
        onClickListener.onClick(view);
    }
}
