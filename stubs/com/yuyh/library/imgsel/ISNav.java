// Small replacement for the ImageSelector picker (com.yuyh.library.imgsel).
package com.yuyh.library.imgsel;

/**
 * The picker's navigator. The app fetches it before opening the picker; this replacement loads
 * thumbnails itself, so it has no image loader to hold.
 */
public class ISNav {

    private static ISNav instance;

    private ISNav() {
    }

    public static synchronized ISNav getInstance() {
        if (instance == null) {
            instance = new ISNav();
        }
        return instance;
    }
}
