/*
 * Starts the given intent from the given activity, adding no flags and no checks.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public class ActivityLauncher
{
    public static void start(Activity activity, Intent intent)
    {
        activity.startActivity(intent);
    }
}
