package app.avatar.face.core.util;

import android.content.Context;

import androidx.collection.ArrayMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.avatar.face.core.model.ImageInfo;

/**
 * App-wide config data: the cache of asset image infos and reading of the asset config files.
 */
public class AdsConfig {

    /** Asset image path to its info, filled by loadConfig(); empty means the app was restarted. */
    public static ArrayMap<String, ImageInfo> imageCache = new ArrayMap<>();

    /** Reads an asset (e.g. "xml/config1.json") as UTF-8 text. */
    public static String readContent(Context context, String assetPath) throws IOException {
        // try-with-resources closes the asset stream even when reading fails; the IOException then
        // goes to the caller.
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded once at the end, so a multi-byte UTF-8 character split across two 8192-byte
            // reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
