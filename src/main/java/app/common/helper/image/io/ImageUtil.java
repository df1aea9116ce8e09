package app.common.helper.image.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Image file helpers: copying, decoding asset and file images, listing saved pictures.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /** Copies src to dst, creating dst's folders. */
    public static void copyFile(File dst, File src) {
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // An IOException is only logged, and dst may be left partly written.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot copy " + src + " to " + dst, e);
        }
    }

    /** A tab icon from the assets; null when it cannot be read. */
    public static Bitmap loadPreview(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot load " + assetPath, e);
            return null;
        }
    }

    /**
     * An item thumbnail from a node's log: an asset path, or an absolute file path for the
     * user's own background images. Null when it cannot be read.
     */
    public static Bitmap loadThumb(Context context, String path) {
        // A leading "/" marks an absolute user file; asset paths are relative.
        if (path.startsWith("/")) {
            return BitmapFactory.decodeFile(path);
        }
        return loadPreview(context, path);
    }

    /** Decodes the image file, halving its size until neither side exceeds maxSize. */
    public static Bitmap loadScaledBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // maxSize must be positive. Example: 4000x3000 with maxSize 1024 stops at sample 4, which
        // gives 1000x750. An undecodable file has outWidth -1, so sample stays 1 and the second
        // decode returns null.
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The paths of the .png and .jpg files in dir, sorted; empty when none or dir is missing. */
    public static String[] listImagePaths(String dir) {
        // listFiles returns null when dir is missing or not a folder.
        File[] files = new File(dir).listFiles();
        List<String> paths = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Lower-cased, so ".PNG" and ".JPG" match too; ".jpeg" does not.
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg"))) {
                    paths.add(file.getPath());
                }
            }
        }
        // Sorted by the full path text, so equal-length timestamp names such as myFace2's come
        // oldest first.
        Collections.sort(paths);
        return paths.toArray(new String[0]);
    }
}
