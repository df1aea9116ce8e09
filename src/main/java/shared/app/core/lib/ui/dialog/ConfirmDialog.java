package shared.app.core.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorvotor.avatar.oppa.R;

/**
 * Yes/no question before deleting a picture; both buttons go to {@link #listener}, which acts on {@code R.id.yes}.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /** Drawable that asks the question (the album passes {@code R.drawable.bg_ad}). */
    public int imageRes;
    /**
     * This receives both yes and no and must be set before either is tapped.
     */
    public View.OnClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // imageRes is applied right after this, only on first show, so it must be set before
        // show().
        setContentView(R.layout.dialog_confirm);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) findViewById(R.id.confirm_image)).setImageResource(imageRes);
        findViewById(R.id.yes).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons reach the listener, which tells them apart by id. The dialog closes either
        // way.
        listener.onClick(view);
        dismiss();
    }
}
