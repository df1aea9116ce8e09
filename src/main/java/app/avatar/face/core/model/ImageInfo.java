package app.avatar.face.core.model;

import java.io.Serializable;

/**
 * What the app keeps about one asset image named by the configs: its path and pixel size.
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String path;
    public final int width;
    public final int height;

    public ImageInfo(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
