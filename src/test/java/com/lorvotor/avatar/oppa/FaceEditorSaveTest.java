/*
 * Robolectric tests of the face editor MengActivity1, reached the way a user reaches it from
 * Home's create button. They cover adding an own background through the picker activity, saving
 * the face as a PNG plus a record list read back through ObjectCache, keeping a dragged part
 * across save, reload and recreation, and the views added on each finger lift. The helpers share
 * one pattern: click a view, then idle the main looper so posted work finishes before anything is
 * asserted.
 */
package com.lorvotor.avatar.oppa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.avatar.oppa.ui.activity.MainActivity;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.avatar.face.core.model.SenceRecord;
import app.avatar.face.core.util.ObjectCache;
import app.avatar.face.core.util.StorageUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make bitmaps really draw and decode, so sameAs and getPixel compare real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEditorSaveTest {

    private static MengActivity1 openEditor() {
        MainActivity home = AppStarter.home();
        home.findViewById(R.id.id_action_create).performClick();
        return AppStarter.follow(home, MengActivity1.class);
    }

    /**
     * Tab views carry ids 3000 plus the page index. The idles let the page and its RecyclerView
     * lay out, because findViewHolderForAdapterPosition gives null for a row not yet laid out; the
     * adapter is returned so callers can count items.
     */
    private static RecyclerView.Adapter<?> clickItem(MengActivity1 editor, int page, int position) {
        editor.findViewById(3000 + page).performClick();
        AppStarter.idle(500);
        RecyclerView grid = editor.pageAdapter.getItem(page).getView().findViewById(R.id.grid_recycler);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppStarter.idle(500);
        return grid.getAdapter();
    }

    /**
     * 1003 is the save button; the expected file name is rebuilt from faceDirPath and the static
     * lastSaveTime the editor sets while saving, so this path only holds after the yes click.
     */
    private static String saveFace(MengActivity1 editor) {
        editor.findViewById(1003).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AppStarter.idle(500);
        return editor.faceDirPath + "/" + MengActivity1.lastSaveTime + ".png";
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void ownBackgroundIsPickedCopiedAndListed() throws Exception {
        MengActivity1 editor = openEditor();
        RecyclerView.Adapter<?> adapter = clickItem(editor, 0, 0);
        int listed = adapter.getItemCount();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is started for a result under request code 11, the same code delivered by
        // hand further down.
        assertEquals(11, picker.requestCode);

        File picked = AppStarter.writePng(new File(editor.getCacheDir(), "picked.png"), Color.RED);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        AppStarter.idle(100);

        // Exactly one copy must land in the background folder, and the centre pixel of the 8x8
        // source shows that the picked image itself was copied.
        File[] copies = new File(StorageUtil.getBgDir(editor)).listFiles();
        assertEquals(1, copies.length);
        assertEquals(Color.RED, BitmapFactory.decodeFile(copies[0].getPath()).getPixel(4, 4));
        assertEquals(listed + 1, adapter.getItemCount());

        clickItem(editor, 0, 0);
        picker = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // After a cancelled pick, the recreated editor must not launch the picker again, and the
        // only background record left in currentItems is the copied file.
        editor = AppStarter.controller(editor).recreate().get();
        AppStarter.idle(1000);
        picker = shadowOf(editor).getNextStartedActivityForResult();
        assertNotEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> backgrounds = new ArrayList<>();
        for (SenceRecord record : editor.currentItems) {
            if (record.sencePos == 0) backgrounds.add(record.Filename);
        }
        assertEquals(Collections.singletonList(copies[0].getPath()), backgrounds);

        clickItem(editor, 0, 0);
        Bundle state = new Bundle();
        // Destroys the editor while the picker is open: state is saved, a new instance is built
        // from it, and the result arrives after restore but before resume.
        AppStarter.controller(editor).pause().saveInstanceState(state).stop().destroy();
        ActivityController<MengActivity1> again = Robolectric.buildActivity(MengActivity1.class, editor.getIntent())
                .create(state).start().restoreInstanceState(state).postCreate(state);
        again.get().onActivityResult(11, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        again.resume().visible();
        AppStarter.idle(1500);
        // The second copy must be listed even though it reached the rebuilt instance, giving two
        // items more than at the start.
        assertEquals(listed + 2, clickItem(again.get(), 0, 0).getItemCount());
    }

    @Test
    public void saveWritesFacePngThenPromptOpensPictureEditor() {
        MengActivity1 editor = openEditor();
        String path = saveFace(editor);
        // The PNG on disk must match the bitmap the face view holds at save time.
        assertTrue(BitmapFactory.decodeFile(path).sameAs(editor.faceChangeView.getBitmap()));

        Dialog prompt = ShadowDialog.getLatestDialog();
        ImageView content = prompt.findViewById(R.id.choice_content);
        // The prompt's image is checked by the resource id its drawable was created from.
        assertEquals(2131623976, shadowOf(content.getDrawable()).getCreatedFromResId());
        prompt.findViewById(R.id.yes).performClick();
        assertEquals(MengActivity2.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dragMovesSelectedPartAndSaveKeepsTheMove() throws Exception {
        MengActivity1 editor = openEditor();
        clickItem(editor, 1, 1);
        Bitmap before = editor.faceChangeView.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        ImageView face = editor.faceImageView;
        assertTrue(face.getWidth() > 0);
        AppStarter.drag(face);
        Bitmap moved = editor.faceChangeView.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        assertFalse(moved.sameAs(before));

        String path = saveFace(editor);
        ArrayList<SenceRecord> saved = (ArrayList<SenceRecord>) ObjectCache.getInstance(editor).read(path);
        for (SenceRecord record : saved) {
            // Only the record with sencePos 5 carries the drag: the 20-pixel horizontal move from
            // x 50 to 70 is stored scaled to 480 units across the view, so a 240-pixel-wide view
            // gives 40, and every other record stays at 0.
            assertEquals(record.sencePos == 5 ? 20f * 480 / face.getWidth() : 0f, record.moveX, 0.01f);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // Dragging back by the same offset without lifting restores the original picture, so the
        // move follows the distance from the touch-down point.
        touch(face, MotionEvent.ACTION_DOWN, 70, 60);
        touch(face, MotionEvent.ACTION_MOVE, 50, 50);
        assertTrue(editor.faceChangeView.getBitmap().sameAs(before));

        // Request code 1 with the saved path under Key reloads that record list, which must bring
        // the moved face back.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("Key", path));
        AppStarter.idle(100);
        assertTrue(editor.faceChangeView.getBitmap().sameAs(moved));
    }

    @Test
    public void stoppedEditorIsRestoredWithItsDragWhenRecreated() {
        ReflectionHelpers.setStaticField(ObjectCache.class, "instance", null);
        RuntimeEnvironment.getApplication().onCreate(); // a new process
        MengActivity1 editor = openEditor();
        clickItem(editor, 1, 1);
        AppStarter.drag(editor.faceImageView);
        Bitmap face = editor.faceChangeView.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        ActivityController<MengActivity1> controller = AppStarter.controller(editor);
        controller.pause().saveInstanceState(new Bundle()); // before onStop, as Android before 9
        controller.recreate();
        AppStarter.idle(1000);
        // The recreated editor must redraw the dragged face, not the default one.
        assertTrue(controller.get().faceChangeView.getBitmap().sameAs(face));
    }

    @Test
    public void everyFingerLiftBurstsParticles() {
        MengActivity1 editor = openEditor();
        // A one-element array lets the anonymous listener bump a counter from inside.
        int[] added = {0};
        ((ViewGroup) editor.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        added[0]++;
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        for (int lift = 0; lift < 2; lift++) {
            int before = added[0];
            // Each lift dispatched to the activity, the second as well as the first, must add at
            // least one child view to the content frame within a second.
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
            AppStarter.idle(1000);
            assertTrue(added[0] > before);
        }
    }
}
