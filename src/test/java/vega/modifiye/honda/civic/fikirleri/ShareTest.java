/*
 * Tests sharing a photo through the app's asset content provider. Share on a gallery's second
 * thumbnail must open a chooser around an ACTION_SEND of image/jpeg, whose stream URI is PROVIDER
 * plus the asset path. That URI must read back by stream, by typed descriptor and by query. A URI
 * naming no asset must fail with its message, yet still answer a query.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest
{
    /**
     * Provider URIs are this prefix followed by the asset path, for example PROVIDER +
     * Gallery101593/missing.jpg.
     */
    private static final String PROVIDER = "content://vega.modifiye.honda.civic.fikirleri.provider.FileAssetProvider/";

    @Test
    public void aSharedPhotoReadsBackThroughTheProvider() throws Exception
    {
        ContentResolver resolver = Screens.app().getContentResolver();
        for (Class<? extends AndromoActivity> galleryClass : Screens.GALLERIES)
        {
            Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            // Long-presses the second thumbnail and picks the entry labelled
            // photo_context_menu_share.
            Screens.choose(gallery, 1, R.string.photo_context_menu_share);
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // EXTRA_TITLE is a CharSequence, so it is turned into a String before comparing.
            assertEquals(gallery.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            String path = Screens.photoPath(galleryClass, 1);
            Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(Uri.parse(PROVIDER + path), shared);

            // The asset's own bytes are the reference for all three reads.
            byte[] photo = Screens.asset(path);
            assertEquals("image/jpeg", resolver.getType(shared));
            try (InputStream in = resolver.openInputStream(shared))
            {
                assertArrayEquals(photo, in.readAllBytes());
            }
            // The typed read asks for any image type and must yield the same bytes as the plain
            // stream.
            try (InputStream in = resolver.openTypedAssetFileDescriptor(shared, "image/*", null).createInputStream())
            {
                assertArrayEquals(photo, in.readAllBytes());
            }
            try (Cursor cursor = resolver.query(shared, null, null, null, null))
            {
                cursor.moveToFirst();
                // The display name is the URI's last segment, that is the file name, and SIZE is
                // the asset's length in bytes.
                assertEquals(shared.getLastPathSegment(), cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
                assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            }
        }
    }

    @Test
    public void aUriNamingNoAssetFailsWithTheMessage() throws Exception
    {
        ContentResolver resolver = Screens.app().getContentResolver();
        Uri missing = Uri.parse(PROVIDER + "Gallery101593/missing.jpg");
        try
        {
            resolver.openInputStream(missing);
            fail();
        }
        catch (FileNotFoundException e)
        {
            // The message is the unable_to_open_file string formatted with the URI itself.
            assertEquals(Screens.app().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try (Cursor cursor = resolver.query(missing, null, null, null, null))
        {
            cursor.moveToFirst();
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            // For a missing asset the SIZE column is absent altogether, so getColumnIndex gives
            // -1, while DISPLAY_NAME still comes from the URI.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
    }
}
