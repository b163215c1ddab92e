package vega.modifiye.honda.civic.fikirleri;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and collapses the ad
 * area.
 */
public class AdLoader
{
    public static void load(Activity activity, LinearLayout adLayout)
    {
        if (adLayout != null)
        {
            adLayout.setVisibility(View.GONE);
        }
    }
}
