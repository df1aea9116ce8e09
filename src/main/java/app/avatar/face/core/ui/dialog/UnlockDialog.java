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

/**
 * Offers a locked item for a rewarded video ({@code R.id.use_with_ad}) or for one coin
 * ({@code R.id.use_with_coins}); a click goes to the listener and closes the dialog.
 */
public class UnlockDialog extends Dialog implements View.OnClickListener {

    /** The locked item's thumbnail, set before {@link #show()}. */
    public Bitmap bitmap;

    /**
     * Fixed at construction; a video loading after the dialog is created does not undim the
     * button.
     */
    private final boolean adLoaded;
    private View.OnClickListener clickListener;

    /** {@code adLoaded}: a rewarded video is ready; without one the video button shows dimmed. */
    public UnlockDialog(Context context, boolean adLoaded) {
        super(context);
        this.adLoaded = adLoaded;
    }

    /** Gets the click of the {@code R.id.use_with_ad} and {@code R.id.use_with_coins} buttons. */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_unlock);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) findViewById(R.id.unlock_icon)).setImageBitmap(bitmap);
        View adButton = findViewById(R.id.use_with_ad);
        // The video button stays clickable without a loaded video: the activity then starts a
        // load and tells the user that no video is available yet.
        adButton.setAlpha(adLoaded ? 1.0f : 0.5f);
        // Both buttons share one listener, which tells them apart by view id.
        adButton.setOnClickListener(this);
        findViewById(R.id.use_with_coins).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener runs first, then the dialog closes, on either button.
        clickListener.onClick(view);
        dismiss();
    }
}
