/*
 * Robolectric tests of the face editor's tab strip, item grids and toolbar buttons. Each test
 * opens MengActivity1 from Home and checks the result by sampling pixels of faceChangeView's
 * bitmap or by comparing view images with asset files. Locked items are driven through a coin
 * balance in shared preferences and unlock rows stored with LitePal, the two stores the unlock
 * tests seed and read back.
 */
package com.lorvotor.avatar.oppa;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.avatar.face.core.ui.dialog.UnlockDialog;

import com.lorvotor.avatar.oppa.bean.UnLock1DataSupport;
import com.lorvotor.avatar.oppa.ui.activity.MainActivity;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEditorTest {

    /**
     * Expected colours at the default face's centre and at (60, 30); other assertions compare
     * against them.
     */
    private static final int SKIN = 0xFFF2C29B;
    private static final int HAIR = 0xFF6B4226;

    private static MengActivity1 open() {
        MainActivity home = AppStarter.home();
        home.findViewById(R.id.id_action_create).performClick();
        return AppStarter.follow(home, MengActivity1.class);
    }

    /**
     * Tab ids run from 3000 to 3009, one per page; after the tab tap, the grid row at item is
     * returned without being clicked.
     */
    private static View cell(MengActivity1 a, int page, int item) {
        a.findViewById(3000 + page).performClick();
        AppStarter.idle(100);
        RecyclerView grid = a.pageAdapter.getItem(page).getView().findViewById(R.id.grid_recycler);
        return grid.findViewHolderForAdapterPosition(item).itemView;
    }

    private static void tap(MengActivity1 a, int page, int item) {
        cell(a, page, item).performClick();
        AppStarter.idle(100);
    }

    /** The face's pixel at (x, y) of the 120-pixel part images. */
    private static int pixel(MengActivity1 a, int x, int y) {
        // Face pixels are four times the part coordinates, and +2 samples the middle of each 4x4
        // block: part point (60, 60) reads bitmap pixel (242, 242).
        return a.faceChangeView.getBitmap().getPixel(4 * x + 2, 4 * y + 2);
    }

    /**
     * True only when the view's drawable is a BitmapDrawable whose pixels match the asset decoded
     * afresh.
     */
    private static boolean shows(View view, String asset) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()
                    .sameAs(BitmapFactory.decodeStream(in));
        }
    }

    private static SharedPreferences prefs() {
        // Coins are seeded and read back here; the unlock tests expect the editor to spend from
        // this same file.
        return RuntimeEnvironment.getApplication().getSharedPreferences((String) null, Context.MODE_PRIVATE);
    }

    @Test
    public void createOpensFaceEditorWithTabsAndDefaultFace() throws IOException {
        MengActivity1 a = open();
        // Ten tabs: the first starts selected and shows its _p icon, while the last shows the
        // plain accessory icon.
        assertEquals(10, a.tabContainer.getChildCount());
        assertTrue(shows(a.findViewById(3000), "icon/s_bg_p.png"));
        assertTrue(shows(a.findViewById(3009), "icon/s_acc.png"));
        assertEquals(SKIN, pixel(a, 60, 60));
        assertEquals(HAIR, pixel(a, 60, 30));
        assertSame(a.pageAdapter, a.viewPager.getAdapter());
    }

    @Test
    public void tabTapAndSwipeSwitchPageAndStrip() throws IOException {
        MengActivity1 a = open();
        a.findViewById(3001).performClick();
        AppStarter.idle(100);
        assertEquals(1, a.viewPager.getCurrentItem());
        // A tab tap and setCurrentItem both move the _p icon to the new tab and return the old tab
        // to its plain icon.
        assertTrue(shows(a.findViewById(3001), "icon/s_head_p.png"));
        assertTrue(shows(a.findViewById(3000), "icon/s_bg.png"));
        a.viewPager.setCurrentItem(5);
        AppStarter.idle(100);
        assertTrue(shows(a.findViewById(3005), "icon/s_eyes_p.png"));
        assertTrue(shows(a.findViewById(3001), "icon/s_head.png"));
    }

    @Test
    public void imageItemReplacesPartAndClearEmptiesMultiImageTab() {
        MengActivity1 a = open();
        tap(a, 5, 1);
        // Page 5's second item keeps skin at (52, 52) but paints (68, 60) white; on page 9 two
        // items coexist, and item 0 clears both back to transparent.
        assertEquals(SKIN, pixel(a, 52, 52));
        assertEquals(Color.WHITE, pixel(a, 68, 60));
        tap(a, 9, 1);
        tap(a, 9, 2);
        assertEquals(0xFFFFD700, pixel(a, 88, 30));
        assertEquals(0xFFE5395B, pixel(a, 24, 26));
        tap(a, 9, 0);
        assertEquals(0, pixel(a, 88, 30));
        assertEquals(0, pixel(a, 24, 26));
    }

    @Test
    public void secondTapRemovesPartOnlyOnDeletableTab() {
        MengActivity1 a = open();
        tap(a, 5, 1);
        tap(a, 5, 1);
        // A second tap on page 5 removes the part again, while a second tap on page 1 leaves the
        // face centre skin-coloured.
        assertEquals(SKIN, pixel(a, 68, 60));
        tap(a, 1, 1);
        tap(a, 1, 1);
        assertEquals(SKIN, pixel(a, 60, 60));
    }

    @Test
    public void colourItemRecoloursItsPartsAndClearOrSecondTapRestores() {
        MengActivity1 a = open();
        tap(a, 2, 2);
        // Page 2's third item gives two separate points one colour; tapping it again restores
        // skin.
        assertEquals(0xFFE0A070, pixel(a, 60, 60));
        assertEquals(0xFFE0A070, pixel(a, 60, 96));
        tap(a, 2, 2);
        assertEquals(SKIN, pixel(a, 60, 60));
        // After item 3, item 1 returns (60, 96) to skin; page 8's third item then whitens (52,
        // 104), and page 2's first item opens a colour dialog whose confirm paints the centre red.
        tap(a, 2, 3);
        tap(a, 2, 1);
        assertEquals(SKIN, pixel(a, 60, 96));
        tap(a, 8, 2);
        assertEquals(Color.WHITE, pixel(a, 52, 104));
        tap(a, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.color_ok).performClick();
        assertEquals(Color.RED, pixel(a, 60, 60));
    }

    @Test
    public void colourForPartNotOnFaceShowsPartNotFound() {
        MengActivity1 a = open();
        tap(a, 3, 0);
        tap(a, 4, 2);
        // After page 3's first item, recolouring through page 4's third item finds no part and
        // shows the unfind_part toast.
        assertEquals(a.getString(R.string.unfind_part), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void randomButtonChangesFace() {
        MengActivity1 a = open();
        Bitmap before = a.faceChangeView.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // A seeded Random makes the randomised face the same on each run; the face must change
        // while its centre stays skin.
        a.random = new Random(1);
        a.findViewById(1002).performClick();
        assertFalse(before.sameAs(a.faceChangeView.getBitmap()));
        assertEquals(SKIN, pixel(a, 60, 60));
    }

    @Test
    public void deleteAllClearsFaceOnlyAfterYes() {
        MengActivity1 a = open();
        a.findViewById(1004).performClick();
        // No keeps the face; yes empties it, leaving the centre transparent after the idle.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        AppStarter.idle(400);
        assertEquals(SKIN, pixel(a, 60, 60));
        a.findViewById(1004).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        AppStarter.idle(330);
        assertEquals(0, pixel(a, 60, 60));
    }

    @Test
    public void styleSwitchShowsBStyleAndRebuildsPages() throws IOException {
        MengActivity1 a = open();
        a.findViewById(1005).performClick();
        // 1005 switches style: the choice is stored as toggle_style in the ANDROID_UTIL_CODE
        // preferences, the button shows btn_style_b, the animation view appears and page 3
        // thumbnails switch to b_ assets.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ANDROID_UTIL_CODE", 0)
                .getBoolean("toggle_style", false));
        assertEquals(R.mipmap.btn_style_b, shadowOf(a.toggleButton.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, a.animationView.getVisibility());
        assertTrue(shows(cell(a, 3, 0).findViewById(R.id.grid_thumb), "item/b_hair2.png"));
    }

    @Test
    public void lockedItemUnlocksForOneCoinInBothStylesButNotByVideo() throws IOException {
        prefs().edit().putFloat("Coins", 2f).commit();
        MengActivity1 a = open();
        assertNotEquals(HAIR, pixel(a, 32, 50));
        // With two coins, the ad option only toasts no_video; the coin option spends one coin,
        // stores unlock rows for both the a_ and b_ variants and then applies the hair.
        tap(a, 3, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.use_with_ad).performClick();
        assertEquals(a.getString(R.string.no_video), ShadowToast.getTextOfLatestToast());
        tap(a, 3, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.use_with_coins).performClick();
        assertEquals(1f, prefs().getFloat("Coins", 0f), 0f);
        List<UnLock1DataSupport> rows = LitePal.order("name").find(UnLock1DataSupport.class);
        assertEquals("item/a_hair2.png", rows.get(0).getName());
        assertEquals("item/b_hair2.png", rows.get(1).getName());
        assertTrue(shows(ShadowDialog.getLatestDialog().findViewById(R.id.image_content), "item/a_hair2.png"));
        assertEquals(HAIR, pixel(a, 32, 50));
        assertEquals(0, pixel(a, 60, 20));
    }

    @Test
    public void itemUnlockedInAnEarlierRunOpensUnlocked() {
        UnLock1DataSupport row = new UnLock1DataSupport();
        row.setName("item/a_hair2.png");
        row.save();
        // A row saved before the editor opens counts as unlocked, so the tap applies the hair
        // directly.
        MengActivity1 a = open();
        tap(a, 3, 1);
        assertEquals(HAIR, pixel(a, 32, 50));
    }

    @Test
    public void unlockWithLessThanOneCoinSpendsAndUnlocksNothing() {
        prefs().edit().putFloat("Coins", 0.5f).commit();
        MengActivity1 a = open();
        tap(a, 3, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.use_with_coins).performClick();
        // Half a coin is not enough: the balance and the unlock table stay unchanged, and the
        // unlock dialog remains the latest dialog.
        assertEquals(0.5f, prefs().getFloat("Coins", 0f), 0f);
        assertTrue(LitePal.order("unLockTime desc").find(UnLock1DataSupport.class).isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockDialog);
    }
}
