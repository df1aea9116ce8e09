package app.avatar.face.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Storage folders of the app, asset image loading into views, saving and sharing of pictures.
 */
public class StorageUtil {

    private static final String TAG = "StorageUtil";

    /** The app's external files dir, or its internal files dir when there is no external storage. */
    public static String getStorageRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The folder of the user's background images (no trailing "/"), created when missing. */
    public static String getBgDir(Context context) {
        File dir = new File(getStorageRoot(context), "bg");
        // The mkdirs result is ignored; it is also false when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static int getColorCompat(Context context, int colorRes) {
        // Context.getColor exists only from API 23.
        return context.getColor(colorRes);
    }

    /** Decodes the asset image into the view. */
    public static void loadIntoView(String assetPath, ImageView view) {
        try (InputStream in = view.getContext().getAssets().open(assetPath)) {
            // decodeStream gives null for data it cannot decode, which clears the view's image.
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing asset is only logged; the view keeps whatever it showed before.
            Log.e(TAG, "cannot load " + assetPath, e);
        }
    }

    /** Writes the bitmap as PNG to path, creating its folders; true when written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + path, e);
            return false;
        }
    }

    /** Starts a chooser to share the image file. */
    public static void sharePhoto(String path, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // getUriForFile throws IllegalArgumentException unless a FileProvider with authority
        // <package>.fileprovider shares the folder that holds path.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(path)));
        // Lets the chosen app read the content URI without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title gives the system's default chooser title.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
