package vega.modifiye.honda.civic.fikirleri;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Finds the apps that can set a wallpaper.
 */
public class WallpaperHelper
{
    /**
     * True when some installed app takes images through ACTION_ATTACH_DATA ("Set as").
     */
    public static boolean hasWallpaperActivity()
    {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return isHandled(intent);
    }

    /**
     * True when some installed app takes ACTION_SET_WALLPAPER.
     */
    public static boolean hasFallback()
    {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Opens the wallpaper pickers in a chooser.
     */
    public static void showFallback(Activity activity)
    {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
            activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean isHandled(Intent intent)
    {
        PackageManager packageManager = AndromoApplication.getInstance().getPackageManager();
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }
}
