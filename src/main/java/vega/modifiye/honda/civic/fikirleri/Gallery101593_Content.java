/*
 * Ties the Gallery101593 photo screen to its asset folder, photo file-name array and title, with
 * Up returning to Gallery101593.
 */
package vega.modifiye.honda.civic.fikirleri;

/**
 * The photo screen of Gallery101593.
 */
public class Gallery101593_Content extends PhotoActivity
{
    public Gallery101593_Content()
    {
        super("Gallery101593/gallery_662473_182190_101593", R.array.Gallery101593_photo_files,
            R.string.Gallery101593_activity_title, Gallery101593.class);
    }
}
