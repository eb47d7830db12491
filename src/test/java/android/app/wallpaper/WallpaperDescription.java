package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in a method
 * signature, and android-all 15 (SDK 35) lacks it, so WallpaperManager could not load at all.
 */
public final class WallpaperDescription {
}
