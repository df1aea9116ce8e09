package app.avatar.face.core.ui.dialog;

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
 * Dialog shown after a save: one of two images with yes/no buttons; a click on either button goes
 * to the listener and closes it.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    /** The image shown, chosen by the caller from the number of saved faces. */
    public int contentRes;

    private View.OnClickListener clickListener;

    public PromptDialog(Context context) {
        super(context);
    }

    /** Gets the click of the {@code R.id.yes} and {@code R.id.no} buttons. */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) findViewById(R.id.prompt_content)).setImageResource(contentRes);
        findViewById(R.id.yes).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        clickListener.onClick(view);
        dismiss();
    }
}
