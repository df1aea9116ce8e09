package app.avatar.face.core.ui.listener;

import android.app.WallpaperManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.avatar.face.core.model.SenceRecord;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Taps on the picture editor's arc-menu items, told apart by view id: 0 save, 1 share,
 * 2 wallpaper, 3 undo the last item change, 4 music on/off. Each tap plays the click sound and
 * bumps the item's counter.
 */
public class ArcItemListener implements View.OnClickListener {

    private final MengActivity2 activity;

    public ArcItemListener(MengActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The sound plays for every id, unknown ones included, before any action.
        activity.soundPool.play(activity.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        switch (view.getId()) {
            case 0:
                // Counters are bumped before the action runs, even if that action then fails.
                activity.saveCount++;
                activity.saveBtn(view);
                break;
            case 1:
                activity.shareCount++;
                activity.shareBtn(view);
                break;
            case 2:
                activity.wallpaperCount++;
                setWallpaper();
                break;
            case 3:
                activity.delOneCount++;
                undoLastChange();
                break;
            case 4:
                activity.soundCount++;
                switchMusic((ImageView) view);
                break;
            default:
                break;
        }
    }

    /** Sets the current picture as the device wallpaper. */
    private void setWallpaper() {
        try {
            // The toast appears only when the wallpaper is actually set.
            WallpaperManager.getInstance(activity).setBitmap(MengActivity2.faceView.getBitmap());
            Toast.makeText(activity, activity.getString(R.string.string_good), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On failure the user sees no message; only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Puts the picture back as it was before the last item change: the scene saved in the undo
     * history by the editor's item click is drawn again (layers, then moves, then colours, as a
     * saved picture is loaded). The scene being replaced goes to the snapshot history.
     */
    private void undoLastChange() {
        // With nothing to undo, the snapshot history is left unchanged too.
        if (activity.undoHistory.isEmpty()) {
            return;
        }
        ArrayList<SenceRecord> current = new ArrayList<SenceRecord>();
        // Runs before cloning, so the clones carry whatever it writes into the records.
        MengActivity2.faceView.getMoveInfo(MengActivity2.senceList);
        for (SenceRecord record : MengActivity2.senceList) {
            // Clones, so clearing and rebuilding the scene below cannot change the saved snapshot.
            current.add(record.clone());
        }
        activity.snapshotHistory.add(current);
        // The newest entry, the last one added, is the one restored.
        ArrayList<SenceRecord> previous = activity.undoHistory.remove(activity.undoHistory.size() - 1);

        activity.needsRedraw = true;
        // Both are emptied first, because addSence builds the scene up again from the records.
        MengActivity2.faceView.clear();
        MengActivity2.senceList.clear();
        // Layers first, then moves, then colours: moves and colours apply to layers that already
        // exist.
        for (SenceRecord record : previous) {
            activity.addSence(record.Filename, record.colorFrom, record.sencePos, record.tabPos, record.time);
        }
        MengActivity2.faceView.setMoveInfo(previous);
        for (SenceRecord record : previous) {
            // Records without colorTo or sences keep the colours addSence gave them.
            if (record.colorTo != null && record.sences != null) {
                activity.applyColorsAtTime(record.colorTo, record.colorTos, record.colorFile,
                        record.sences, record.sencePos, record.tabPos, record.time);
            }
        }
        // Pages and their selection are synced only after the scene is rebuilt.
        activity.syncCurrentPage(activity.viewPager.getCurrentItem());
        activity.pageAdapter.setSelecteds(MengActivity2.senceList);
    }

    /** Turns the background music on or off: stored setting, item icon and the music itself. */
    private void switchMusic(ImageView icon) {
        // Flipped first; the stored setting, the icon and the playback all follow the new value.
        activity.bgMusicEnabled = !activity.bgMusicEnabled;
        // commit() writes synchronously, so the setting is stored before playback changes.
        activity.prefs.edit().putBoolean("bgIsSong", activity.bgMusicEnabled).commit();
        icon.setImageResource(activity.bgMusicEnabled ? R.mipmap.music_on : R.mipmap.music_off);
        if (activity.bgMusicEnabled) {
            activity.bgMusic.start();
        } else {
            activity.bgMusic.pause();
        }
    }
}
