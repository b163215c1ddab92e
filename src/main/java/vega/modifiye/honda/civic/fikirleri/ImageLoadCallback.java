package vega.modifiye.honda.civic.fikirleri;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image on its view, unless the view has since been bound to another asset.
 */
public class ImageLoadCallback
{
    private final ImageView view;
    private final String assetPath;

    public ImageLoadCallback(ImageView view, String assetPath)
    {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void imageLoaded(BitmapDrawable drawable)
    {
        if (assetPath.equals(view.getTag()))
        {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
