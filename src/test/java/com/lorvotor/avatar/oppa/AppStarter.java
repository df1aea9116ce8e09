package com.lorvotor.avatar.oppa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.avatar.oppa.ui.activity.MainActivity;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app's screens the way the app itself starts them, for the tests. */
public final class AppStarter {

    private AppStarter() {
    }

    /** Runs the main looper for the given time, as the device would while the user waits. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts Home from the launcher, with the storage and camera permissions granted. */
    public static MainActivity home() {
        // Every media source reports a 600000 ms duration with no preparation delay, so the app's
        // players prepare and play without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // These are granted before launch, so Home's permission check passes and PermissionHelper
        // calls onGranted() without asking the system.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Home is started with the launcher intent, so it sees the same action and categories as a
        // real start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling lets Home's posted and briefly delayed work run before the test looks at it.
        idle(100);
        return home;
    }

    /** Starts the activity that {@code from} asked for last, and lets its delayed set-up run. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The started intent is replayed, so the new screen gets the extras the caller put in it.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(1500);
        return activity;
    }

    /** Drags a finger on the view from (50, 50) to (70, 60) and lifts it. */
    public static void drag(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // action == 0 is ACTION_DOWN. Down is at (50, 50), then move and up at (70, 60), a
            // drag of 20 by 10 pixels.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 50 : 70, action == 0 ? 50 : 60, 0));
        }
    }

    /** The controller that started the activity, to recreate it as a rotation does. */
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        // The shadow keeps its controller in a private field, so it is read by reflection.
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** Writes an 8x8 PNG of one colour. */
    public static File writePng(File file, int color) throws IOException {
        // Quality 100 has no effect on PNG, which is lossless, so the colour reads back exactly.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** FileProvider keeps the folders of the first application it served; each test has a new one. */
    public static void forgetSharedFolders() {
        // An empty map makes the next getUriForFile build its folders from the current
        // application.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }
}
