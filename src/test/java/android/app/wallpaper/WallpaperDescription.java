package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its signatures, and
 * the SDK 35 jar lacks it, so every use of WallpaperManager fails there. This empty class lets the
 * shadow load; nothing here calls it.
 */
public final class WallpaperDescription
{
}
