/*
 * Tests, for each gallery, that tapping the second thumbnail opens that gallery's photo screen at
 * index 1. The photo screen must show the gallery's title and the matching photo, and Up must
 * return to the gallery with FLAG_ACTIVITY_CLEAR_TOP.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreenTest
{
    @Test
    public void tappingTheSecondThumbnailShowsTheSecondPhotoAndUpReturns() throws Exception
    {
        for (Class<? extends AndromoActivity> galleryClass : Screens.GALLERIES)
        {
            AppCompatActivity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            Screens.thumbnail(gallery, 1).performClick();
            Intent open = shadowOf(gallery).getNextStartedActivity();
            // The photo class is the gallery's name plus "_Content", for example
            // Gallery101593_Content.
            assertEquals(galleryClass.getName() + "_Content", open.getComponent().getClassName());
            assertEquals(1, open.getIntExtra("index_position", -1));

            // The captured intent is reused so that the "index_position" extra reaches
            // PhotoActivity.onCreate.
            AppCompatActivity photo = Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(AppCompatActivity.class), open).setup().get();
            assertEquals(gallery.getSupportActionBar().getTitle(), photo.getSupportActionBar().getTitle());
            // Screens.photoPath rebuilds the path from the class name and the "_photo_files"
            // array, independently of PhotoActivity.
            Screens.assertShowsAsset((ImageView) photo.findViewById(R.id.photo), Screens.photoPath(galleryClass, 1));

            shadowOf(photo).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(photo).getNextStartedActivity();
            // Up leads to the gallery named by getParentClassNamesArray.
            assertEquals(galleryClass.getName(), up.getComponent().getClassName());
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
