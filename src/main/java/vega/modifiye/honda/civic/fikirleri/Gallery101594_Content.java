/*
 * Ties the Gallery101594 photo screen to its asset folder, photo file-name array and title, with
 * Up returning to Gallery101594.
 */
package vega.modifiye.honda.civic.fikirleri;

/**
 * The photo screen of Gallery101594.
 */
public class Gallery101594_Content extends PhotoActivity
{
    public Gallery101594_Content()
    {
        super("Gallery101594/gallery_662473_182190_101594", R.array.Gallery101594_photo_files,
            R.string.Gallery101594_activity_title, Gallery101594.class);
    }
}
