/*
 * Drives the app's screens as a person would and reads the app's assets for comparison. Paths are
 * rebuilt from a gallery's class name, and cells and context menus are reached through the
 * RecyclerView. Images decoded off the main thread are awaited by idling the main looper.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do on the app's screens as a person would, and what they read of its assets.
 */
final class Screens
{
    /**
     * The galleries in launcher order; AppFrameTest compares this order with the launcher's rows.
     */
    static final List<Class<? extends AndromoActivity>> GALLERIES = Arrays.asList(Gallery101593.class,
        Gallery101594.class, Gallery101595.class, Gallery101596.class, Gallery101597.class);

    static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** The gallery's asset folder, as its code names it. */
    static String folder(Class<?> gallery)
    {
        String name = gallery.getSimpleName();
        // Drops the "Gallery" prefix: Gallery101595 gives
        // Gallery101595/gallery_662473_182190_101595, the folder its photo screen passes to
        // PhotoActivity.
        return name + "/gallery_662473_182190_" + name.substring("Gallery".length());
    }

    /** The gallery's string-array with the given suffix, such as "_photo_files". */
    static String[] array(Class<?> gallery, String suffix)
    {
        Context app = app();
        // getIdentifier returns 0 for an unknown name, and getStringArray then throws
        // Resources.NotFoundException.
        return app.getResources().getStringArray(
            app.getResources().getIdentifier(gallery.getSimpleName() + suffix, "array", app.getPackageName()));
    }

    static String photoPath(Class<?> gallery, int index)
    {
        // For example, index 1 of Gallery101593 gives its folder, a slash and the second entry of
        // Gallery101593_photo_files.
        return folder(gallery) + "/" + array(gallery, "_photo_files")[index];
    }

    static byte[] asset(String path) throws IOException
    {
        try (InputStream in = app().getAssets().open(path))
        {
            return in.readAllBytes();
        }
    }

    static View thumbnail(Activity gallery, int position)
    {
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Throws when the position has no view holder, for instance before layout.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a thumbnail and returns the list of the context menu that opens. */
    static ListView contextMenu(Activity gallery, int position)
    {
        thumbnail(gallery, position).performLongClick();
        // The context menu appears as a dialog, and its ListView is found by searching the
        // dialog's decor view.
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Long-presses a thumbnail and taps the context menu's entry with the given label. */
    static void choose(Activity gallery, int position, int labelId)
    {
        ListView menu = contextMenu(gallery, position);
        for (int i = 0; i < menu.getCount(); i++)
        {
            if (menu.getItemAtPosition(i).toString().equals(gallery.getString(labelId)))
            {
                // Entries are matched on their text; when none matches, the AssertionError names
                // the missing label.
                menu.performItemClick(null, i, menu.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no menu entry " + gallery.getString(labelId));
    }

    /** Runs the main looper until the view has an image, as the background decoding delivers it. */
    static void awaitImage(ImageView view) throws InterruptedException
    {
        // Runs at most 500 rounds of 10 ms, about five seconds: the sleep gives the decoding
        // thread time, and idle() runs the posted callback. If the method returns without an
        // image, assertShowsAsset then fails.
        for (int i = 0; (i < 500) && (view.getDrawable() == null); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Bitmap decodeAsset(String path) throws IOException
    {
        try (InputStream in = app().getAssets().open(path))
        {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void assertShowsAsset(ImageView view, String path) throws Exception
    {
        awaitImage(view);
        // sameAs compares size, configuration and pixels, and the path becomes the failure
        // message.
        assertTrue(path, ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(decodeAsset(path)));
    }

    private static ListView findList(View view)
    {
        // Searches depth-first and returns the first ListView found, or null when there is none.
        if (view instanceof ListView)
        {
            return (ListView) view;
        }
        for (int i = 0; (view instanceof ViewGroup) && (i < ((ViewGroup) view).getChildCount()); i++)
        {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null)
            {
                return list;
            }
        }
        return null;
    }
}
