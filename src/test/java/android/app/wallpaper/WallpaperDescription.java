package android.app.wallpaper;

/**
 * Android 16's wallpaper description, absent from the SDK 35 jar; Robolectric 4.18.1's
 * ShadowWallpaperManager names it, so without it any WallpaperManager use fails to load.
 */
public final class WallpaperDescription {
}
