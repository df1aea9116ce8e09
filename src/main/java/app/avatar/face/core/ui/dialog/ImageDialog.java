/*
 * Shows one bitmap with an OK button that closes the dialog. The caller must set image before the
 * first show. onCreate runs once, on that show, and puts the bitmap in the view, so setting image
 * afterwards does not change a dialog that has already been created.
 */
package app.avatar.face.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorvotor.avatar.oppa.R;

/** Shows the thumbnail of the item just unlocked, closed by its OK button. */
public class ImageDialog extends Dialog {

    /** The unlocked item's thumbnail, set before {@link #show()}. */
    public Bitmap image;

    public ImageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; the framework throws if a feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image);
        // A transparent window background means only the layout's own drawing shows, with no
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) findViewById(R.id.image_content)).setImageBitmap(image);
        findViewById(R.id.image_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here also runs any dismiss listener the caller set, such as one that
                // plays a click sound.
                dismiss();
            }
        });
    }
}
