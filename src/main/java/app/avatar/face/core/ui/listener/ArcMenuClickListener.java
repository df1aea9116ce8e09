package app.avatar.face.core.ui.listener;

import android.view.View;

import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

/**
 * Tap on the picture editor's arc-menu main button (the menu has already opened or closed
 * itself): plays the menu sound and counts the tap.
 */
public class ArcMenuClickListener implements View.OnClickListener {

    private final MengActivity2 activity;

    public ArcMenuClickListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Counted whether the menu opened or closed.
        activity.menuBtnCount++;
        // The menu sound, which differs from the click sound the items play.
        activity.soundPool.play(activity.menuSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
}
