/*
 * Serves files from the app's assets directory to other apps through content Uris whose path,
 * minus its leading slash, is an asset name. onCreate keeps the AssetManager, which the open and
 * query methods share. Both open methods return an AssetFileDescriptor for the named asset, and
 * query returns a one-row description of it. Insert, delete and update change nothing, and every
 * item is described with the MIME type image/jpeg.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A ContentProvider which can be used to provide file stream access to assets in the "assets" directory.
 */
public class FileAssetProvider extends ContentProvider
{
    private AssetManager assets;

    /**
     * Builds the localized error text from a string resource with the Uri filled in; every
     * FileNotFoundException thrown here carries it.
     */
    private static String fileNotFoundMessage(Uri uri)
    {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        // Fetched once; openAssetFile, openTypedAssetFile and query all read assets through this
        // field.
        assets = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
        throws FileNotFoundException
    {
        // A Uri with path /dir/photo.jpg yields the asset name dir/photo.jpg once the first
        // character is dropped. The mode argument is not consulted.
        String fName = uri.getPath().substring(1);

        if (fName != null)
        {
            try
            {
                // Any IOException from openFd, such as for a missing asset, is rethrown as
                // FileNotFoundException naming the Uri.
                return assets.openFd(fName);
            }
            catch (IOException ex)
            {
                throw new FileNotFoundException(fileNotFoundMessage(uri));
            }
        }
        else
        {
            throw new FileNotFoundException(fileNotFoundMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts)
        throws FileNotFoundException
    {
        // Same lookup as openAssetFile; the requested MIME filter in mode and the options bundle
        // are not used.
        String fName = uri.getPath().substring(1);

        if (fName != null)
        {
            try
            {
                return assets.openFd(fName);
            }
            catch (IOException ex)
            {
                throw new FileNotFoundException(fileNotFoundMessage(uri));
            }
        }
        else
        {
            throw new FileNotFoundException(fileNotFoundMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Stays 0 if the asset cannot be opened, and that zero also decides which columns the
        // cursor gets below.
        long fileSize = 0;
        String fName = uri.getPath().substring(1);

        if (fName != null)
        {
            try
            {
                AssetFileDescriptor afd = assets.openFd(fName);

                if (afd != null)
                {
                    fileSize = afd.getLength();
                    // The descriptor is needed only for its length, so it is closed straight away.
                    afd.close();
                }
            }
            catch (IOException ex)
            {
                ;
            }
        }

        // A size of 0 drops the SIZE column instead of reporting zero. For example, a 52000-byte
        // asset gives four columns, while a missing or empty asset gives three.
        String[] columns = (fileSize == 0) ? new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA } :
            new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        MatrixCursor mc = new MatrixCursor(columns);

        if (fileSize == 0)
        {
            // DISPLAY_NAME and DATA both hold only the last path segment, e.g. photo.jpg for
            // /dir/photo.jpg, not a filesystem path.
            mc.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        else
        {
            mc.addRow(new Object[] {uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }
        
        return mc;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) 
    {
        return 0;
    }
}
