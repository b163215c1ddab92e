/*
 * Drives every gallery activity in Screens.GALLERIES through the wallpaper entry of its photo
 * context menu, checking four paths. With storage permission, the photo is copied into a Pictures
 * subfolder and offered to a "Set as" chooser. Without it, permission is requested, directly or
 * after a rationale dialog, and a later grant completes the copy. With no app to handle the
 * chooser, the wallpaper is set directly and a toast appears once. Where wallpaper cannot be set,
 * only Share remains in the menu. Before each gallery, picturesFolder clears the shared folder so
 * copy names restart.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest
{
    /**
     * Used both to grant and to compare with the requested permissions. assertArrayEquals checks
     * length and order, so the app must request exactly this one permission.
     */
    private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /** The app's folder in Pictures, emptied. */
    private static File picturesFolder()
    {
        // The folder name must match the app's folder name character for character, or the copies
        // are looked for in the wrong place.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Modifiye Air Honda C\u0131v\u0131c Fikir");
        // listFiles returns null while the folder does not exist yet, which the loop guard
        // tolerates. Only top-level files are deleted, and failed deletions are ignored.
        File[] files = folder.listFiles();
        for (int i = 0; (files != null) && (i < files.length); i++)
        {
            files[i].delete();
        }
        return folder;
    }

    /** Checks that the copy holds the photo and that the "Set as" chooser was offered on it. */
    private static void assertOffered(Activity gallery, File copy, byte[] photo) throws Exception
    {
        // The copy must match the asset byte for byte, so the app has to copy the raw file rather
        // than re-encode the image.
        assertArrayEquals(photo, Files.readAllBytes(copy.toPath()));
        // Each call takes the next queued started activity. Successive assertOffered calls
        // therefore check successive chooser launches in order.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must point to a row under the external MediaStore images URI, i.e. the base
        // URI, a slash, then more.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void withThePermissionTheCopyIsOfferedToSetAs() throws Exception
    {
        shadowOf(Screens.app()).grantPermissions(STORAGE);
        for (Class<? extends AndromoActivity> galleryClass : Screens.GALLERIES)
        {
            File folder = picturesFolder();
            Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            byte[] photo = Screens.asset(Screens.photoPath(galleryClass, 1));

            Screens.choose(gallery, 1, R.string.photo_context_menu_wallpaper);
            assertOffered(gallery, new File(folder, "wallpaper.jpg"), photo);
            // Choosing the same photo again must not overwrite the first copy; the next free name
            // is wallpaper1.jpg.
            Screens.choose(gallery, 1, R.string.photo_context_menu_wallpaper);
            assertOffered(gallery, new File(folder, "wallpaper1.jpg"), photo);
        }
    }

    @Test
    public void withoutThePermissionItIsAskedForAndAGrantSetsThePhoto() throws Exception
    {
        for (Class<? extends AndromoActivity> galleryClass : Screens.GALLERIES)
        {
            File folder = picturesFolder();
            Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            ShadowActivity shadow = shadowOf(gallery);
            // With no rationale due, choosing the entry requests permission immediately and shows
            // no dialog.
            shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);

            Screens.choose(gallery, 2, R.string.photo_context_menu_wallpaper);
            // Request code 2 comes back here for position 2, and again at the second check for
            // position 1. The code does not depend on the chosen position.
            assertEquals(2, shadow.getLastRequestedPermission().requestCode);
            assertArrayEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions);

            // Where Android says to explain, the rationale's OK asks.
            shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
            Screens.choose(gallery, 1, R.string.photo_context_menu_wallpaper);
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(gallery.getString(android.R.string.ok), rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work posted by the click, so the permission request is recorded before it
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shadow.getLastRequestedPermission().requestCode);

            // The callback is invoked directly. A denial must leave no copy, while the grant
            // copies photo 1, the one chosen most recently.
            gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
            assertFalse(new File(folder, "wallpaper.jpg").exists());
            gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
            assertOffered(gallery, new File(folder, "wallpaper.jpg"), Screens.asset(Screens.photoPath(galleryClass, 1)));
        }
    }

    @Test
    public void withNothingToSetAsTheWallpaperIsSetStraightAndToastedOnce() throws Exception
    {
        shadowOf(Screens.app()).grantPermissions(STORAGE);
        // Makes startActivity throw when nothing resolves the chooser. The app must then take its
        // path of setting the wallpaper itself.
        shadowOf(Screens.app()).checkActivities(true);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Screens.app());
        for (Class<? extends AndromoActivity> galleryClass : Screens.GALLERIES)
        {
            picturesFolder();
            Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            // The toast count accumulates across galleries within the test, so a baseline is taken
            // per gallery.
            int toasts = ShadowToast.shownToastCount();

            Screens.choose(gallery, 1, R.string.photo_context_menu_wallpaper);
            assertTrue(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(Screens.decodeAsset(Screens.photoPath(galleryClass, 1))));

            // The success toast appears only on the change broadcast. Across two broadcasts, the
            // count must rise by exactly one.
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void whereNoWallpaperMayBeSetTheMenuOffersOnlyShare()
    {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Screens.app());
        for (Class<? extends AndromoActivity> galleryClass : Screens.GALLERIES)
        {
            // The device has no wallpaper for the first gallery, and forbids setting it for the rest.
            shadowOf(wallpaperManager).setIsWallpaperSupported(galleryClass != Gallery101593.class);
            shadowOf(wallpaperManager).setIsSetWallpaperAllowed(galleryClass == Gallery101593.class);
            Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            ListView menu = Screens.contextMenu(gallery, 0);
            List<Object> entries = new ArrayList<Object>();
            for (int i = 0; i < menu.getCount(); i++)
            {
                // Menu items are compared by their titles through toString. The expected list
                // holds just the Share title.
                entries.add(menu.getItemAtPosition(i).toString());
            }
            assertEquals(Arrays.asList(gallery.getString(R.string.photo_context_menu_share)), entries);
        }
    }
}
