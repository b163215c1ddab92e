/*
 * Ties the Gallery101596 photo screen to its asset folder, photo file-name array and title, with
 * Up returning to Gallery101596.
 */
package vega.modifiye.honda.civic.fikirleri;

/**
 * The photo screen of Gallery101596.
 */
public class Gallery101596_Content extends PhotoActivity
{
    public Gallery101596_Content()
    {
        super("Gallery101596/gallery_662473_182190_101596", R.array.Gallery101596_photo_files,
            R.string.Gallery101596_activity_title, Gallery101596.class);
    }
}
