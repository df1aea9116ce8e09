/*
 * Builds a title-less dialog from the dialog_ad layout over a transparent window and routes its
 * single ad_ok button to a caller-supplied listener, closing itself once that listener has run.
 */
package shared.app.core.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorvotor.avatar.oppa.R;

/**
 * Notice shown once on Home after an invalid ad click was recorded; its button runs the given listener.
 */
public class AdDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener listener;

    public AdDialog(Context context) {
        super(context);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform refuses window features requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.ad_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // setOnClickListener has to be called before the button is tapped, since the listener is
        // invoked directly; it runs before dismiss.
        listener.onClick(view);
        dismiss();
    }
}
