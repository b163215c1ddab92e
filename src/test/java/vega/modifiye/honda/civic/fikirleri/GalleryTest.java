/*
 * Tests each gallery screen under Robolectric, and the image cache behind its pictures. Each
 * gallery must show its title, a thumbnail grid of the right size with one decoration, the right
 * picture in the third cell and a hidden ad layout. The cache must answer a repeated path at once
 * and leave alone a view that has moved on.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{
    @Test
    public void everyGalleryShowsItsTitleAndThumbnailGrid() throws Exception
    {
        for (Class<? extends AndromoActivity> galleryClass : Screens.GALLERIES)
        {
            AppCompatActivity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            // Thumbnails come from the "_photo_index_files" array.
            String[] thumbnails = Screens.array(galleryClass, "_photo_index_files");
            RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);

            assertEquals(gallery.getString(gallery.getResources().getIdentifier(galleryClass.getSimpleName()
                + "_activity_title", "string", gallery.getPackageName())), gallery.getSupportActionBar().getTitle());
            assertEquals(thumbnails.length, recycler.getAdapter().getItemCount());
            assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
            assertEquals(1, recycler.getItemDecorationCount());
            // Position 2 must already be laid out by setup(); the test waits for the cell's
            // picture, then compares it pixel by pixel with the decoded asset.
            Screens.assertShowsAsset((ImageView) Screens.thumbnail(gallery, 2).findViewById(R.id.thumbnail),
                Screens.folder(galleryClass) + "/" + thumbnails[2]);
            assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
        }
    }

    @Test
    public void theCacheAnswersASecondLoadAtOnceAndLeavesAViewThatMovedOn() throws Exception
    {
        // No other test loads this photo, so the first load finds the cache without it.
        String path = Screens.photoPath(Gallery101593.class, 2);
        ImageCache cache = ImageCache.getInstance(Screens.app());
        ImageView view = new ImageView(Screens.app());
        view.setTag(path);

        // The first load decodes in the background and returns null; the callback then draws the
        // image and clears the tag.
        assertNull(cache.loadDrawable(path, new ImageLoadCallback(view, path)));
        Screens.assertShowsAsset(view, path);
        assertNull(view.getTag());
        // A second load of the cached path returns the very same drawable without using its
        // callback.
        assertSame(view.getDrawable(), cache.loadDrawable(path, new ImageLoadCallback(new ImageView(Screens.app()), path)));

        ImageView movedOn = new ImageView(Screens.app());
        movedOn.setTag("another path");
        // A null callback is acceptable only because the path is cached and returned at once; the
        // view's tag differs, so imageLoaded leaves the view alone.
        new ImageLoadCallback(movedOn, path).imageLoaded(cache.loadDrawable(path, null));
        assertNull(movedOn.getDrawable());
        assertEquals("another path", movedOn.getTag());
    }
}
