/*
 * Ties the Gallery101595 photo screen to its asset folder, photo file-name array and title, with
 * Up returning to Gallery101595.
 */
package vega.modifiye.honda.civic.fikirleri;

/**
 * The photo screen of Gallery101595.
 */
public class Gallery101595_Content extends PhotoActivity
{
    public Gallery101595_Content()
    {
        super("Gallery101595/gallery_662473_182190_101595", R.array.Gallery101595_photo_files,
            R.string.Gallery101595_activity_title, Gallery101595.class);
    }
}
