/*
 * Tests the frame around the screens under Robolectric. The launcher must list every gallery title
 * in order and open the tapped one. Up from a gallery must go to the launcher with
 * FLAG_ACTIVITY_CLEAR_TOP and finish the gallery.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppFrameTest
{
    @Test
    public void theLauncherListsTheGalleriesAndOpensTheOneTapped() throws Exception
    {
        // The launcher is found through the package's launch intent rather than by class, so the
        // manifest's entry point is what gets tested.
        Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        Activity launcher = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The launcher sets its ListView as the content view, so the list sits first under
        // android.R.id.content.
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);

        assertEquals(Screens.GALLERIES.size(), list.getCount());
        for (int i = 0; i < list.getCount(); i++)
        {
            Class<?> gallery = Screens.GALLERIES.get(i);
            // Titles are looked up by name, for example Gallery101593_activity_title, so the rows
            // must follow the order of Screens.GALLERIES.
            int titleId = launcher.getResources().getIdentifier(gallery.getSimpleName() + "_activity_title", "string",
                launcher.getPackageName());
            assertEquals(launcher.getString(titleId), list.getItemAtPosition(i));
        }
        // Position 3 is the fourth gallery, Gallery101596.
        list.performItemClick(null, 3, 3);
        assertEquals(Gallery101596.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upFromAGalleryStartsTheLauncherWithClearTop()
    {
        // setup() runs the activity through create, start and resume.
        AppCompatActivity gallery = Robolectric.buildActivity(Gallery101594.class).setup().get();
        ActionBar bar = gallery.getSupportActionBar();
        assertEquals(gallery.getString(R.string.Gallery101594_activity_title), bar.getTitle());
        // The Up arrow's display option must be on before Up is pressed.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(gallery).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(gallery.isFinishing());
        // Up is offered only in the app's own style.
        assertFalse(new AndromoActivity.NavigationHelper().isParentReachable(gallery, "holo"));
    }
}
