package vega.modifiye.honda.civic.fikirleri;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * What this device lets the app do.
 */
public class DeviceCapabilities
{
    /**
     * True where the device has no wallpaper or the user may not set it.
     */
    public static boolean isWallpaperUnsupported()
    {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        if ((Build.VERSION.SDK_INT >= 23) && !manager.isWallpaperSupported())
        {
            return true;
        }
        return (Build.VERSION.SDK_INT >= 24) && !manager.isSetWallpaperAllowed();
    }
}
