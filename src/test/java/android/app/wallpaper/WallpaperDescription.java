package android.app.wallpaper;

/**
 * Test host fix, not app code: Robolectric 4.18.1's wallpaper shadow names this Android 16 class,
 * which android-all 15 lacks, so WallpaperManager fails to load without it. Nothing calls it on
 * SDK 35.
 */
public final class WallpaperDescription {
}
