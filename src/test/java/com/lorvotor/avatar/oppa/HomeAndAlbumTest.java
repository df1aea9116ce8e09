/*
 * Robolectric tests that drive the home screen (MainActivity) and the album (PhotoActivity)
 * through real clicks and permission answers. They check the results in shared preferences,
 * LitePal rows, folders and PNG files under the storage root, dialogs, toasts and the intents each
 * activity starts or returns. The private helpers at the bottom build the shared fixtures.
 * albumPreviewingSecondPicture writes two PNGs before the album is built and then opens the
 * preview of the second one. clickInLatestDialog clicks a view in whichever dialog was shown last
 * and then lets posted work run.
 */
package com.lorvotor.avatar.oppa;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.avatar.face.core.util.StorageUtil;

import com.lorvotor.avatar.oppa.bean.AdsDataSupport;
import com.lorvotor.avatar.oppa.ui.activity.LotteryActivity;
import com.lorvotor.avatar.oppa.ui.activity.MainActivity;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shared.app.core.lib.ui.dialog.AdDialog;
import shared.app.core.lib.ui.dialog.PhotoPreviewDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAndAlbumTest {

    /**
     * One day in milliseconds, computed in long because of the 24L. For example, 60 * DAY is
     * 5,184,000,000, which would overflow an int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void homeStartsAdsPurgesMonthOldAdRowsAndPreparesPictureFolders() {
        // first started 40 days ago, started again now
        app().getSharedPreferences("ANDROID_UTIL_CODE", 0).edit()
                .putLong("initAdsTime", System.currentTimeMillis() - 40 * DAY).commit();
        // The application's onCreate runs again only after the 40-day-old first start has been
        // committed, so startup code reading initAdsTime sees it.
        app().onCreate();
        // Three ad rows dated 60, 31 and 10 days back. The test expects only the 10-day row to
        // survive the home screen's start.
        for (long age : new long[]{60 * DAY, 31 * DAY, 10 * DAY}) {
            AdsDataSupport row = new AdsDataSupport();
            row.setmAdShowTime(System.currentTimeMillis() - age);
            row.save();
        }
        MainActivity home = AppStarter.home();
        assertEquals(1, home.mInitState);
        assertEquals(1, LitePal.order("mAdShowTime").find(AdsDataSupport.class).size());
        assertTrue(new File(root() + "/myFace").isDirectory());
        assertTrue(new File(root() + "/myFace2").isDirectory());
    }

    @Test
    public void homeSaysPermissionDeniedWhenTheSystemRefuses() {
        // Builds MainActivity from the package's launch intent, as the launcher would, instead of
        // from a bare component.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Answers the last permission request the activity made during setup, with one DENIED
        // entry for each of the two expected permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // With the request refused, the picture folders are expected not to be created.
        assertFalse(new File(root() + "/myFace").exists());
    }

    @Test
    public void invalidClickNoticeShowsOnlyOnce() {
        // The key is used exactly as spelled. Status 0 is the state in which the test expects the
        // notice to appear.
        app().getSharedPreferences("ANDROID_UTIL_CODE", 0).edit().putInt("adsInvaildClickedStatus", 0).commit();
        AppStarter.home();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.ad_ok).performClick();
        assertFalse(notice.isShowing());
        // A second home start must not add a dialog, so the shown-dialog count stays at the first
        // notice's 1.
        AppStarter.home();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void musicSwitchTurnsMusicOffAndFaceEditorStaysSilent() {
        MainActivity home = AppStarter.home();
        ImageView song = home.findViewById(R.id.id_action_song);
        // getBoolean defaults to true below, so a false result proves the click wrote the key.
        song.performClick();
        assertFalse(prefs().getBoolean("bgIsSong", true));
        assertEquals(R.drawable.fag, shadowOf(song.getDrawable()).getCreatedFromResId());
        home.findViewById(R.id.id_action_create).performClick();
        assertFalse(AppStarter.follow(home, MengActivity1.class).bgmPlayer.isPlaying());
    }

    @Test
    public void coinBalanceDrawsOneImagePerDigitAndADotOnlyForAFraction() {
        // Worked example: 12.5 gives the images for 1 and 2, a point image and the image for 5.
        // With 12 the point and the fraction digit are both left out.
        prefs().edit().putFloat("Coins", 12.5f).commit();
        assertEquals(List.of(R.drawable.fab1, R.drawable.fab2, R.drawable.main_coin_point, R.drawable.fab5),
                coinImages(AppStarter.home()));
        prefs().edit().putFloat("Coins", 12f).commit();
        assertEquals(List.of(R.drawable.fab1, R.drawable.fab2), coinImages(AppStarter.home()));
    }

    @Test
    public void lotteryDrawPaysCoinsAndHoldsTheEditorsButtonForFiveMinutes() {
        // preClickTime is kept as a float, which holds only 24 significant bits. A millisecond
        // timestamp therefore rounds by tens of seconds, and that is why the later check allows
        // 1e5 ms. Ten minutes back is outside the five-minute hold, so the lottery is open.
        prefs().edit().putFloat("Coins", 2f)
                .putFloat("preClickTime", System.currentTimeMillis() - 10 * 60 * 1000f).commit();
        MengActivity1 editor = openFaceEditor();
        // View 1001 on the face editor is the button that this test expects to start
        // LotteryActivity.
        editor.findViewById(1001).performClick();
        LotteryActivity lottery = AppStarter.follow(editor, LotteryActivity.class);
        lottery.findViewById(R.id.lottery_draw).performClick();
        // The prize is the balance minus the starting 2 coins, truncated to int. For example, 7.0
        // gives 5.
        int prize = (int) prefs().getFloat("Coins", 0) - 2;
        assertTrue(prize >= 1 && prize <= 5);
        assertEquals(System.currentTimeMillis(), prefs().getFloat("preClickTime", 0), 1e5);
        // The text is singular for exactly 1 coin and plural otherwise.
        String won = prize == 1 ? "You won 1 coin!" : "You won " + prize + " coins!";
        assertEquals(won, ((TextView) lottery.findViewById(R.id.lottery_prize)).getText().toString());
        // After a recreate, the disabled draw button and the prize text must both be restored.
        lottery = AppStarter.controller(lottery).recreate().get();
        assertFalse(lottery.findViewById(R.id.lottery_draw).isEnabled());
        assertEquals(won, ((TextView) lottery.findViewById(R.id.lottery_prize)).getText().toString());

        // A face editor reopened inside the five minutes shows the wait icon, and its click starts
        // no activity.
        editor = openFaceEditor();
        ImageView button = editor.findViewById(1001);
        assertEquals(R.mipmap.btn_lottery_wait, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void albumSaysNoPhotoWhenNoPictureIsSaved() {
        // With no PNG written, the album is expected to show the photo_info text instead of the
        // grid.
        PhotoActivity empty = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.photo_info).getVisibility());
        assertEquals(View.GONE, empty.gridView.getVisibility());
    }

    @Test
    public void tappingAPicturePreviewsItAndUseReturnsItToThePictureEditor() throws Exception {
        PhotoActivity album = albumPreviewingSecondPicture();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof PhotoPreviewDialog && preview.isShowing());
        ImageView image = preview.findViewById(R.id.preview_image);
        // png(2) was written solid blue, so a blue pixel proves the preview shows the second grid
        // cell.
        assertEquals(Color.BLUE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        clickInLatestDialog(R.id.photo_set_pair);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(shadowOf(album).getResultIntent().getBooleanExtra("fromPhoto", false));
        // The result carries the picked file's path under "Key" together with fromPhoto.
        // PictureEditorTest.loadFromAlbum replays this same shape.
        assertEquals(png(2).getPath(), shadowOf(album).getResultIntent().getStringExtra("Key"));
        assertTrue(album.isFinishing());
    }

    @Test
    public void wallpaperIsSetFromThePreview() throws Exception {
        PhotoActivity album = albumPreviewingSecondPicture();
        // Two steps are needed: the preview's wallpaper button first, then set_wall in the dialog
        // it opens.
        clickInLatestDialog(R.id.photo_set_wall);
        clickInLatestDialog(R.id.set_wall);
        Bitmap wall = shadowOf(WallpaperManager.getInstance(album)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.BLUE, wall.getPixel(0, 0));
        assertEquals(album.getString(R.string.string_good), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesThePictureOnlyAfterYesAndRefreshesTheGridUntilNoneIsLeft() throws Exception {
        PhotoActivity album = albumPreviewingSecondPicture();
        clickInLatestDialog(R.id.photo_delete);
        clickInLatestDialog(R.id.no);
        assertTrue(png(2).exists());
        // The latest dialog is now the dismissed confirmation, so the preview is reached through
        // album.previewDialog.
        album.previewDialog.findViewById(R.id.photo_delete).performClick();
        clickInLatestDialog(R.id.yes);
        assertFalse(png(2).exists());
        assertEquals(1, album.gridView.getCount());
        // Idling lets the refreshed grid lay out its single child before getChildAt(0).
        AppStarter.idle(100);
        album.gridView.performItemClick(album.gridView.getChildAt(0), 0, 0);
        clickInLatestDialog(R.id.photo_delete);
        clickInLatestDialog(R.id.yes);
        assertEquals(View.VISIBLE, album.findViewById(R.id.photo_info).getVisibility());
    }

    @Test
    public void shareSendsTheSelectedPictureThroughAChooser() throws Exception {
        // Called before the album is built, ahead of any sharing through the FileProvider.
        AppStarter.forgetSharedFolders();
        PhotoActivity album = albumPreviewingSecondPicture();
        clickInLatestDialog(R.id.photo_share);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must be the content URI that FileProvider derives for png(2) under the
        // authority packageName + ".fileprovider".
        assertEquals(FileProvider.getUriForFile(album, album.getPackageName() + ".fileprovider", png(2)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static MengActivity1 openFaceEditor() {
        MainActivity home = AppStarter.home();
        home.findViewById(R.id.id_action_create).performClick();
        return AppStarter.follow(home, MengActivity1.class);
    }

    /**
     * Writes the files before the activity is built so that it lists both. The idle gives the grid
     * child views before cell 1, expected to be 2.png, is clicked.
     */
    private static PhotoActivity albumPreviewingSecondPicture() throws Exception {
        AppStarter.writePng(png(1), Color.RED);
        AppStarter.writePng(png(2), Color.BLUE);
        PhotoActivity album = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        AppStarter.idle(100);
        album.gridView.performItemClick(album.gridView.getChildAt(1), 1, 1);
        return album;
    }

    private static void clickInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Lets any work the click posted run before the caller inspects the next dialog or file.
        AppStarter.idle(100);
    }

    /**
     * Collects the resource id each child image was created from. Every child of main_coin_info is
     * assumed to be an ImageView.
     */
    private static List<Integer> coinImages(MainActivity home) {
        LinearLayout coins = home.findViewById(R.id.main_coin_info);
        List<Integer> images = new ArrayList<>();
        for (int i = 0; i < coins.getChildCount(); i++) {
            images.add(shadowOf(((ImageView) coins.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return images;
    }

    private static File png(int name) {
        return new File(root() + "/myFace2/" + name + ".png");
    }

    private static String root() {
        return StorageUtil.getStorageRoot(app());
    }

    private static SharedPreferences prefs() {
        // Coins, preClickTime and bgIsSong are read and written in this file, which is separate
        // from the ANDROID_UTIL_CODE file used for ad state.
        return app().getSharedPreferences((String) null, 0);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
