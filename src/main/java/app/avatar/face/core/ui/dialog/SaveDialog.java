package app.avatar.face.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorvotor.avatar.oppa.R;

/**
 * Dialog for a picture that was saved or loaded before: save it again over the same file
 * ({@code R.id.save_again}) or open the album ({@code R.id.album}). A click goes to the listener
 * and closes the dialog.
 */
public class SaveDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until setOnClickListener is called; onClick calls it unchecked, so set it first.
     */
    private View.OnClickListener clickListener;

    public SaveDialog(Context context) {
        super(context);
    }

    /** Gets the click of the {@code R.id.save_again} and {@code R.id.album} buttons. */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must precede this call, or Android throws.
        setContentView(R.layout.dialog_save);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both buttons share one listener, which tells them apart by view id.
        findViewById(R.id.save_again).setOnClickListener(this);
        findViewById(R.id.album).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener runs before the dialog closes, whichever button was pressed.
        clickListener.onClick(view);
        dismiss();
    }
}
