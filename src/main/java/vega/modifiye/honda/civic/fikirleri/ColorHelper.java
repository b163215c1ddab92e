package vega.modifiye.honda.civic.fikirleri;

import android.content.Context;
import android.util.TypedValue;

/**
 * Looks up colours of the context's theme.
 */
public class ColorHelper
{
    /**
     * The window background colour of the context's theme, or 0 when that background is no colour.
     */
    public static int getWindowColor(Context context)
    {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true)
            && (value.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (value.type <= TypedValue.TYPE_LAST_COLOR_INT))
        {
            return value.data;
        }
        return 0;
    }
}
