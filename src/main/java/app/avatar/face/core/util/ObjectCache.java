package app.avatar.face.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Java-serialises objects to files under a key, in a folder of the app's files dir.
 * A key may be any text (saves use their picture path as key); it is encoded into a file name.
 */
public class ObjectCache {

    /**
     * BaseApplication.onCreate makes this; until then getInstance() without a context returns
     * null.
     */
    private static ObjectCache instance;

    private final File dir;

    private ObjectCache(Context context) {
        // The folder is not created here; write() creates it.
        dir = new File(context.getFilesDir(), "objectcache");
    }

    public static synchronized ObjectCache getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the kept singleton holds no activity.
            instance = new ObjectCache(context.getApplicationContext());
        }
        return instance;
    }

    /** The instance the application made at its start. */
    public static synchronized ObjectCache getInstance() {
        return instance;
    }

    public void write(String key, Object value) throws IOException {
        // Called on every write, because the folder does not exist before the first one.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeObject(value);
        }
    }

    /** The object written under key, or null when nothing was. */
    public Object read(String key) throws IOException, ClassNotFoundException {
        File file = fileFor(key);
        // A missing file means the key was never written; a read error still throws.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    private File fileFor(String key) throws UnsupportedEncodingException {
        // URL-encoding turns the '/' of a path key into %2F, so "/a/b.png" becomes the single file
        // name "%2Fa%2Fb.png" in dir.
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }
}
