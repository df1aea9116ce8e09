/*
 * Robolectric tests for the picture editor (MengActivity2), reached as a user would: home, create,
 * the face editor's 1003 button and two yes confirmations. Assertions read pixels of the static
 * MengActivity2.faceView bitmap at fixed points: (30,30) for the background, (240,180) for the
 * face and (390,60) for an item. tapItem switches the tab to 3000 + page and taps a grid cell.
 * arcItem opens the arc menu through its last child and then clicks a menu item by id. Saved
 * pictures land in myFace2 under the storage root, and saveNewPicture expects the folder to be
 * empty first.
 */
package com.lorvotor.avatar.oppa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.avatar.oppa.bean.UnLock2DataSupport;
import com.lorvotor.avatar.oppa.gson.DataNode;
import com.lorvotor.avatar.oppa.ui.activity.MainActivity;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;
import com.lorvotor.avatar.oppa.ui.activity.PhotoActivity;
import com.lorvotor.avatar.oppa.ui.adapter.RecycleAdapter;
import com.lorvotor.avatar.oppa.ui.fragment.ImageViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.avatar.face.core.ui.dialog.ChoiceDialog;
import app.avatar.face.core.ui.dialog.SaveDialog;
import app.avatar.face.core.util.StorageUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture editor (MengActivity2), opened from the face editor's save as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditorTest {

    /**
     * Expected ARGB values at the sample points. BLUE and PINK are the results the tests expect
     * after picking entries 2 and 3 on page 4.
     */
    private static final int SKY = 0xff9ed0f0;
    private static final int FACE1 = 0xfff2c29b;
    private static final int FACE2 = 0xff8d5a3b;
    private static final int BLUE = -12944427;
    private static final int PINK = -749647;

    @Test
    public void opensWithDefaultSceneAndItemsAndColoursWork() {
        MengActivity2 m2 = openPictureEditor();
        assertEquals(SKY, pixel(30, 30));
        assertEquals(FACE1, pixel(240, 180));

        // Page 1, entry 1 swaps the face. The pager must also have moved to page 1.
        tapItem(m2, 1, 1);
        assertEquals(1, m2.viewPager.getCurrentItem());
        assertEquals(FACE2, pixel(240, 180));

        tapItem(m2, 4, 2);
        assertEquals(BLUE, pixel(390, 60));

        tapItem(m2, 0, 0);
        // Entry 0 of page 0 opens a picker for a result. Cancelling it must leave the first scene
        // as bg/bg1.png.
        Intent picker = shadowOf(m2).getNextStartedActivityForResult().intent;
        shadowOf(m2).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("bg/bg1.png", MengActivity2.senceList.get(0).Filename);
    }

    @Test
    public void facesTabListsSavedFacesAndItsFirstEntryOpensTheFaceEditor() {
        MengActivity2 m2 = openPictureEditor();
        String[] faces = new File(StorageUtil.getStorageRoot(m2) + "/myFace").list();
        RecycleAdapter adapter = tapItem(m2, 2, 0);
        // The face editor's save in openPictureEditor left exactly one face, so the faces tab is
        // expected to list a first special entry (isPs) and then that file.
        assertEquals(1, faces.length);
        assertTrue(((DataNode) adapter.getItem(0)).isPs);
        assertTrue(((DataNode) adapter.getItem(1)).getLog().endsWith(faces[0]));
        // The test expects tapping entry 0 to have started the face editor.
        AppStarter.follow(m2, MengActivity1.class);
    }

    @Test
    public void arcMenuOpensClosesUndoesTheLastChangeAndSwitchesMusic() {
        MengActivity2 m2 = openPictureEditor();
        // The arc menu's main button is its last child. The 400 ms idle lets the open and close
        // animation finish.
        View main = m2.arcMenu.getChildAt(m2.arcMenu.getChildCount() - 1);
        main.performClick();
        AppStarter.idle(400);
        assertEquals(1, m2.menuBtnCount);
        assertEquals(View.VISIBLE, m2.arcMenu.findViewById(3).getVisibility());
        main.performClick();
        AppStarter.idle(400);
        assertEquals(View.INVISIBLE, m2.arcMenu.findViewById(3).getVisibility());

        tapItem(m2, 1, 1);
        // Item 3 undoes only the last change. Trace: the face change is undone back to FACE1; then
        // blue is followed by pink, and an undo returns the colour to blue.
        arcItem(m2, 3);
        assertEquals(FACE1, pixel(240, 180));
        tapItem(m2, 4, 2);
        tapItem(m2, 4, 3);
        assertEquals(PINK, pixel(390, 60));
        arcItem(m2, 3);
        assertEquals(BLUE, pixel(390, 60));

        ImageView music = arcItem(m2, 4);
        assertFalse(m2.prefs.getBoolean("bgIsSong", true));
        assertEquals(R.mipmap.music_off, shadowOf(music.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveWritesANewPictureAlsoAfterARecreateThenOffersSaveOverItOrTheAlbum() {
        MengActivity2 m2 = openPictureEditor();
        tapItem(m2, 1, 1);
        AppStarter.drag(MengActivity2.previewImage);
        // Takes a separate copy of the dragged result, so the later comparison cannot be against
        // the same bitmap object.
        Bitmap dragged = MengActivity2.faceView.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        m2 = AppStarter.controller(m2).recreate().get();
        // A longer idle gives the recreated activity time to redraw the restored scene before the
        // comparison.
        AppStarter.idle(1000);
        assertTrue(MengActivity2.faceView.getBitmap().sameAs(dragged));
        String saved = saveNewPicture(m2);
        assertTrue(BitmapFactory.decodeFile(saved).sameAs(MengActivity2.faceView.getBitmap()));
        arcItem(m2, 0);
        // After a first save, the save item offers a SaveDialog instead of the yes/no
        // confirmation.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveDialog);
        new File(saved).delete();
        // save_again must rewrite the same path, which the test proves by deleting the file first.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_again).performClick();
        assertTrue(new File(saved).exists());
        arcItem(m2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        // The album is started for a result with request code 1. It must list the single saved
        // picture.
        assertEquals(1, shadowOf(m2).peekNextStartedActivityForResult().requestCode);
        assertEquals(1, AppStarter.follow(m2, PhotoActivity.class).gridView.getCount());
    }

    @Test
    public void saveWaitsForTheStorageAnswerAndOpensItsDialogOnlyWhenGranted() {
        MengActivity2 m2 = openPictureEditor();
        // Denied permissions make the save item ask the system. The reply is simulated by
        // returning the request intent with a results array, DENIED first and then GRANTED.
        shadowOf(m2.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            arcItem(m2, 0);
            Intent ask = shadowOf(m2).getNextStartedActivity();
            shadowOf(m2).receiveResult(ask, Activity.RESULT_OK, new Intent(ask)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
            // Only the granted round may leave a showing dialog. In the denied round the latest
            // dialog is expected not to be showing.
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void shareWritesThePictureAndStartsAShareChooser() {
        AppStarter.forgetSharedFolders();
        MengActivity2 m2 = openPictureEditor();
        arcItem(m2, 1);
        // Sharing first writes image.jpg into myFaceDir, which the test reads with no separator
        // added.
        assertTrue(new File(m2.myFaceDir + "image.jpg").exists());
        Intent chooser = shadowOf(m2).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void deleteAllClearsTheSceneAfterYes() {
        MengActivity2 m2 = openPictureEditor();
        m2.findViewById(1002).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChoiceDialog);
        clickYes();
        // Pixel value 0 means fully transparent, so both the background and the face must be gone.
        assertEquals(0, pixel(30, 30));
        assertEquals(0, pixel(240, 180));
    }

    @Test
    public void backButtonOpensTheFaceEditor() {
        MengActivity2 m2 = openPictureEditor();
        // View 1003 goes back to the face editor and finishes this activity.
        m2.findViewById(1003).performClick();
        assertEquals(MengActivity1.class.getName(),
                shadowOf(m2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m2.isFinishing());
    }

    @Test
    public void pictureWithAnItemBoughtForACoinAndColouredIsLoadedFromTheAlbumWithItsScene() {
        MengActivity2 m2 = openPictureEditor();
        int face = pixel(240, 180);
        tapItem(m2, 3, 1);
        tapItem(m2, 3, 0);
        assertEquals(SKY, pixel(390, 60));
        // One coin is exactly the price the test expects for the locked item at page 3, entry 2,
        // so the balance ends at 0.
        m2.prefs.edit().putFloat("Coins", 1f).commit();
        tapItem(m2, 3, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.use_with_coins).performClick();
        // Buying records an UnLock2DataSupport row for item/heart.png, and the test reads the
        // oldest row by unLockTime.
        assertEquals("item/heart.png", LitePal.order("unLockTime").find(UnLock2DataSupport.class).get(0).getName());
        assertEquals(0f, m2.prefs.getFloat("Coins", 1f), 0f);
        tapItem(m2, 4, 2);
        // The item is tapped again after the colour pick. It is already bought, so no coin dialog
        // is expected.
        tapItem(m2, 3, 2);
        String saved = saveNewPicture(m2);
        tapItem(m2, 1, 1);
        tapItem(m2, 4, 3);
        // The face and colour are changed after saving, so that the later load has something to
        // restore.
        assertNotEquals(face, pixel(240, 180));
        loadFromAlbum(m2, saved);
        // Loading must restore the saved scene as well as the picture, which is why the item point
        // shows SKY again.
        assertEquals(SKY, pixel(390, 60));
        assertTrue(BitmapFactory.decodeFile(saved).sameAs(MengActivity2.faceView.getBitmap()));
    }

    /**
     * Two yes confirmations follow the face editor's 1003 button before the picture editor is
     * started.
     */
    private MengActivity2 openPictureEditor() {
        MainActivity home = AppStarter.home();
        home.findViewById(R.id.id_action_create).performClick();
        MengActivity1 faceEditor = AppStarter.follow(home, MengActivity1.class);
        faceEditor.findViewById(1003).performClick();
        clickYes();
        clickYes();
        return AppStarter.follow(faceEditor, MengActivity2.class);
    }

    private static void clickYes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AppStarter.idle(400);
    }

    private static int pixel(int x, int y) {
        // Reads the static faceView, so it also works after a recreate has replaced the activity.
        return MengActivity2.faceView.getBitmap().getPixel(x, y);
    }

    private static RecycleAdapter tapItem(MengActivity2 m2, int page, int position) {
        m2.findViewById(3000 + page).performClick();
        // The idle lets the pager switch pages and lay out the grid. Until then
        // findViewHolderForAdapterPosition would return null.
        AppStarter.idle(500);
        ImageViewFragment fragment = (ImageViewFragment) m2.pageAdapter.getItem(page);
        RecyclerView grid = (RecyclerView) fragment.getView();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppStarter.idle(100);
        return fragment.getAdapter();
    }

    private static ImageView arcItem(MengActivity2 m2, int id) {
        // The menu is opened before every item click, because its items are invisible while it is
        // closed.
        m2.arcMenu.getChildAt(m2.arcMenu.getChildCount() - 1).performClick();
        ImageView item = m2.arcMenu.findViewById(id);
        item.performClick();
        AppStarter.idle(400);
        return item;
    }

    private static void loadFromAlbum(MengActivity2 m2, String saved) {
        arcItem(m2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Intent album = shadowOf(m2).getNextStartedActivity();
        // Replays the result the album returns, with the file path under "Key", as
        // HomeAndAlbumTest checks.
        shadowOf(m2).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("Key", saved));
        AppStarter.idle(100);
    }

    private static String saveNewPicture(MengActivity2 m2) {
        arcItem(m2, 0);
        clickYes();
        File[] saved = new File(StorageUtil.getStorageRoot(m2) + "/myFace2").listFiles();
        // Asserting a single file makes this valid only for the first save of a test.
        assertEquals(1, saved.length);
        return saved[0].getPath();
    }
}
