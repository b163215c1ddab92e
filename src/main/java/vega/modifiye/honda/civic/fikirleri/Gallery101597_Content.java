/*
 * Ties the Gallery101597 photo screen to its asset folder, photo file-name array and title, with
 * Up returning to Gallery101597.
 */
package vega.modifiye.honda.civic.fikirleri;

/**
 * The photo screen of Gallery101597.
 */
public class Gallery101597_Content extends PhotoActivity
{
    public Gallery101597_Content()
    {
        super("Gallery101597/gallery_662473_182190_101597", R.array.Gallery101597_photo_files,
            R.string.Gallery101597_activity_title, Gallery101597.class);
    }
}
