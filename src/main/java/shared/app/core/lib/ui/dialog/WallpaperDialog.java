package shared.app.core.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.lorvotor.avatar.oppa.R;

/**
 * Asks whether to set the previewed picture as wallpaper; both buttons go to the listener, which acts on {@code R.id.set_wall}.
 */
public class WallpaperDialog extends Dialog implements View.OnClickListener {
    /** Text appearance style of the question (the album passes {@code R.style.Theme_PageString}). */
    public int imageRes;

    /**
     * This is set through setOnClickListener before a button is tapped, and it receives both
     * buttons.
     */
    private View.OnClickListener listener;

    public WallpaperDialog(Context context) {
        super(context);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wallpaper);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The style is read only on first show, so imageRes must be set before show().
        // TextViewCompat applies it on old and new API levels alike.
        TextViewCompat.setTextAppearance((TextView) findViewById(R.id.wall_message), imageRes);
        findViewById(R.id.set_wall).setOnClickListener(this);
        findViewById(R.id.wall_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener tells the two buttons apart by id. The dialog closes on either.
        listener.onClick(view);
        dismiss();
    }
}
