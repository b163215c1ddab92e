/*
 * Shows one gallery photo; a subclass's constructor fixes the asset folder, file-name array, title
 * and parent gallery. onCreate lets AndromoActivity install photo_detail and the Up arrow, then
 * titles the bar. It then resolves the file at the "index_position" extra and loads it through
 * ImageCache, which answers at once when the image is cached, or later through ImageLoadCallback.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's photo screen: shows the photo at the "index_position" extra full size under the
 * gallery's title, and Up returns to the gallery.
 */
public abstract class PhotoActivity extends AndromoActivity
{
    /**
     * Shared by every photo screen; it holds no state.
     */
    private static final AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();

    private final String assetFolder;
    private final int photoFilesId;
    private final int titleId;
    private final Class<?> gallery;

    protected PhotoActivity(String assetFolder, int photoFilesId, int titleId, Class<?> gallery)
    {
        this.assetFolder = assetFolder;
        this.photoFilesId = photoFilesId;
        this.titleId = titleId;
        this.gallery = gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        // Without the extra the first photo shows; the value must be a valid index into the
        // file-name array.
        int position = getIntent().getIntExtra("index_position", 0);
        String assetPath = assetFolder + "/" + getResources().getStringArray(photoFilesId)[position];
        ImageView photo = (ImageView) findViewById(R.id.photo);
        // The tag is set before loading because the callback draws only while the tag still equals
        // this path; on a cache hit the tag is cleared here, as the callback would do.
        photo.setTag(assetPath);
        BitmapDrawable image = ImageCache.getInstance(this).loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        if (image != null)
        {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return new String[] { gallery.getName() };
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_detail);
    }
}
