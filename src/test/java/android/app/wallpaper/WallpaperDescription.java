package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names: with
 * SDK 35 it is missing, and WallpaperManager cannot load without it in tests.
 */
public final class WallpaperDescription {
}
