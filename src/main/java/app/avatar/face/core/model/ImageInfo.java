package app.avatar.face.core.model;

import java.io.Serializable;

/**
 * What the app keeps about one asset image named by the configs: its path (no view reads more).
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Final and set once in the constructor; nothing can change it later.
     */
    public final String path;

    public ImageInfo(String path) {
        this.path = path;
    }
}
