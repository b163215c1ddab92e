/*
 * Shows a grid of photo thumbnails from a fixed assets folder and lets the user open a photo, set
 * it as wallpaper or share it. Tapping a thumbnail starts the detail activity with the adapter
 * position. A long press builds a context menu whose item ids are those positions, and
 * onContextItemSelected reads them back. For wallpaper, the storage write permission is checked
 * first and the chosen index is kept in selectedIndex so onRequestPermissionsResult can resume.
 * Then the asset is either copied into a Pictures subfolder for a Set as chooser or written
 * straight to WallpaperManager. wallpaperPending links those direct writes to WallpaperReceiver,
 * which confirms the change with a toast.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An activity which displays the index for a set of images in a RecyclerView.
 */
public class Gallery101593 extends AndromoActivity
{
    /**
     * Adapter which binds the photo thumbnails to the RecyclerView.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
        /**
         * One grid cell. It registers itself as the click listener, and as the context-menu
         * listener only when wallpaper or sharing is enabled, so with both off a long press shows
         * no menu.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            public PhotoViewHolder(View itemView)
            {
                super(itemView);
                itemView.setOnClickListener(this);
                if (wallpaperAllowed || shareAllowed)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Each thumbnail is forced to a square of thumbnailSize pixels; onCreate
                    // computes that value before the adapter, and so any holder, is created.
                    LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(vlp);
                }
            }
            
            /**
             * Defines the onClick behavior for each thumbnail view.
             */
            @Override
             public final void onClick(View v)
            {
                // The position is read at click time, so it reflects the item's current place in
                // the adapter, and it is passed on as the index_position extra.
                int position = this.getAdapterPosition();
                try
                {
                    // The detail activity class is resolved by name at runtime; if it cannot be
                    // loaded, the tap does nothing.
                    Class<?> clazz = Class.forName("vega.modifiye.honda.civic.fikirleri.Gallery101593_Content");
                    Intent mainIntent = new Intent(Gallery101593.this, clazz);
                    // CLEAR_TOP closes any activities above an existing instance of the detail
                    // activity in the task instead of stacking another on top.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery101593.this, mainIntent);
                }
                catch (ClassNotFoundException e)
                {
                    ;
                }
            }
            
            /**
             * Defines the OnCreateContextMenuListener behavior for each thumbnail view.
             */
            @Override
            public final void onCreateContextMenu(
                ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // Each menu item's id is set to the adapter position, which is how
                // onContextItemSelected learns which photo was pressed; the group id tells
                // wallpaper and share apart.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed)
                {
                    menu.add(WALLPAPER_CONTEXT_MENU_GROUP_ID, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed)
                {
                    menu.add(SHARE_PHOTO_CONTEXT_MENU_GROUP_ID, position, 0, R.string.photo_context_menu_share);
                }
            }            
        }

        private Context context;
        private final LayoutInflater inflater;
        int photoIndexArray = R.array.Gallery101593_photo_index_files;
        Resources resources = getResources();
        /**
         * Thumbnail file names, read when the adapter is constructed. The array length is the item
         * count, and each entry is appended to the asset folder path in onBindViewHolder.
         */
        String[] photoFiles = resources.getStringArray(photoIndexArray);
        private ImageCache imageCache = null;
        
        public PhotoAdapter(Context context)
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // One shared cache instance is obtained per adapter and used for every bind.
            imageCache = ImageCache.getInstance(context);
        }
        
        @Override
        public final int getItemCount() 
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
        {
            PhotoViewHolder photoHolder = ((PhotoViewHolder) holder);
            if (photoHolder != null)
            {
                if (photoHolder.thumbnail != null)
                {
                    // Example: an entry img1.jpg gives
                    // Gallery101593/gallery_662473_182190_101593/img1.jpg, which is both passed to
                    // the cache and stored as the view's tag.
                    String photoIndexArrayPath = "Gallery101593/gallery_662473_182190_101593";
                    String thumbnailPath = photoIndexArrayPath + "/" + photoFiles[position];
                    ImageLoadCallback callback = new ImageLoadCallback(photoHolder.thumbnail, thumbnailPath);
                    // The tag records the path this view was last bound to while the callback may
                    // still be pending. When loadDrawable returns a drawable at once, it is shown
                    // here and the tag is cleared.
                    photoHolder.thumbnail.setTag(thumbnailPath);
                    BitmapDrawable icon = imageCache.loadDrawable(thumbnailPath, callback);
                    if (icon != null)
                    {
                        photoHolder.thumbnail.setImageDrawable(icon);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
        {
            // Inflated against the parent but not attached to it, because RecyclerView attaches
            // item views itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v);
        }
    }
    
    /**
     * Side length in pixels of each square thumbnail; it is 0 until onCreate sets it, which
     * happens before any holder is built.
     */
    private int thumbnailSize = 0;
    /**
     * onContextItemSelected switches on these group ids, so they must differ from each other and
     * from group 2, which is ignored there.
     */
    private final static int WALLPAPER_CONTEXT_MENU_GROUP_ID = 1;
    private final static int SHARE_PHOTO_CONTEXT_MENU_GROUP_ID = 3;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
 
    private int columnCount = 0;
    /**
     * 1 selects a grid with a spacing decoration; 0 or any other value selects a single-column
     * list.
     */
    private int layoutType = 1;
    
    private int pendingIndex = -1;
    /**
     * Evaluated once per activity instance. When false, no wallpaper menu entry is added and
     * setAsWallpaper does nothing.
     */
    private boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareAllowed = true;
    /**
     * Raised just before this activity writes a wallpaper directly, and lowered on failure or by
     * WallpaperReceiver, so the success toast appears only for those changes.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
    /**
     * Photo index kept across the permission request, because onRequestPermissionsResult receives
     * only the request code.
     */
    private int selectedIndex;
    /**
     * Request code for the storage permission; onRequestPermissionsResult acts only on code 2.
     */
    int storageRequestCode;
    int windowColor = -1;

    /**
     * Copies a file from the assets directory to the Pictures directory.
     * @param index the asset index to use.
     * @param isWallpaper whether or not the asset is to be used as a wallpaper. If it is, the file will be named
     *    "wallpaper.{ext}". If not, the asset's own file name is kept, or "image.jpg" if it has none.
     * @return the Uri of the copied file, or null if the copy failed.
     */
    private Uri copyAssetToPictures(int index, boolean isWallpaper)
    {
        File copiedFile = null;
        // An empty string means the photo-file array has no file for this index, and nothing is
        // copied.
        String assetUri = assetPath(index);

        if (assetUri != "")
        {
            Uri uri = Uri.parse(assetUri);

            if (uri != null)
            {
                // The last segment is the asset file name, e.g. img1.png, and the extension keeps
                // its dot, giving .png.
                String fileName = uri.getLastPathSegment();
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));

                // For a wallpaper only the base name changes, so img1.png becomes wallpaper.png;
                // other photos keep their own name.
                if (isWallpaper)
                {
                    if ((fileName == null) || "".equals(fileName))
                    {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                    else
                    {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }
                else if ((fileName == null) || "".equals(fileName))
                {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                File picturesDirectory = null;
                // In Froyo we have Environment.getExternalStoragePublicDirectory() to get the Pictures directory. Use
                // it if available.

                if (Build.VERSION.SDK_INT >= 8)
                {
                    // API 8 and later get the public Pictures directory from the platform, while
                    // older devices build the same path under external storage by hand. Both
                    // append the same app-specific subfolder.
                    picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Modifiye Air Honda C\u0131v\u0131c Fikir");
                }
                else
                {
                    picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + 
                        File.separator + "Modifiye Air Honda C\u0131v\u0131c Fikir");
                }

                if (!picturesDirectory.exists())
                {
                    // If mkdirs fails, the failure shows up later when the output file is opened,
                    // as an IOException handled below.
                    picturesDirectory.mkdirs();
                }

                String picturesPath = picturesDirectory.getAbsolutePath();
                String outputFilenameUri = null;

                if (picturesPath != null)
                {
                    // The unique name keeps earlier copies intact, so repeated wallpaper picks
                    // produce wallpaper.png, wallpaper1.png, and so on.
                    outputFilenameUri = uniqueFileUri(picturesPath, fileName, fileExtension);
                }

                Uri outputUri = null;

                if (outputFilenameUri != null)
                {
                    outputUri = Uri.parse(outputFilenameUri);

                    if (outputUri != null)
                    {
                        copiedFile = new File(outputUri.getPath());
                    }
                }

                if (copiedFile != null)
                {
                    try
                    {
                    	// The asset is read through a file descriptor. On an IOException the
                    	// partial copy is deleted and null is returned.
                    	AssetFileDescriptor afd = getResources().getAssets().openFd(assetUri);

                        copyStream(afd, copiedFile);
                        // Ask the MediaScanner to scan the new file so that it is visible to other apps.

                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        copiedFile.delete();
                        return null;
                    }
                }

                return outputUri;
            }
        }

        return null;
    }

    /**
     * Returns the asset path of the photo at the given index, or an empty string if there is none.
     */
    private String assetPath( int index )
    {
        Resources resources = getResources();
        int photoFiles = R.array.Gallery101593_photo_files;
        // Uses the full-size photo array, not the thumbnail array the adapter shows. Both are
        // indexed by the same position, so they must list the photos in the same order.
        String[] photoFilesArray = resources.getStringArray(photoFiles);

        if (!"".equals(photoFilesArray[index]))
        {
            String assetPath = "Gallery101593/gallery_662473_182190_101593";
            // Example: an entry img1.jpg gives
            // Gallery101593/gallery_662473_182190_101593/img1.jpg, a path relative to the assets
            // root.
            return assetPath + "/" + photoFilesArray[index];
        }
        else
        {
            return "";
        }
    }

    /**
     * Constructs a Uri based on the given directory, filename and extension. A tailing consecutive numeric suffix will
     * be added to the filename in the case where the desired filename already exists.
     * 
     * @param directory
     *            the location of the file.
     * @param fileName
     *            the filename to use. If it already exists in the target directory, it will be uniquified by the
     *            addition of a consecutive numeric suffix to the filename.
     * @param fileExtension
     *            the extension of the file (including the ".").
     * @return a valid Uri for a file with the given filename.
     */
    private static String uniqueFileUri(String directory, String fileName, String fileExtension)
    {
        int suffix = 0;
        String fullFilename = fileName + fileExtension;
        File file = new File(directory, fullFilename);

        // Counts up from 1 until a free name is found: if image.jpg and image1.jpg exist, the
        // result is image2.jpg. The name is not reserved until the caller actually writes the
        // file.
        while (file.exists())
        {
            suffix++;
            fullFilename = fileName + suffix + fileExtension;
            file = new File(directory, fullFilename);
        }

        return "file://" + directory + File.separator + fullFilename;
    }

    /**
     * Utility method which pumps data from the AssetFileDescriptor to the File. 
     */
    private static void copyStream(AssetFileDescriptor afd, File outFile)
        throws IOException
    {
    	InputStream is = null;
    	OutputStream os = null;
    	try
    	{
    	    // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the bytes
    	    // actually read each time.
    	    byte[] buffer = new byte[8192];
    	    is = new BufferedInputStream(afd.createInputStream());
    	    os = new BufferedOutputStream(new FileOutputStream(outFile));
    	    for(int bytes=is.read(buffer); bytes != -1; bytes=is.read(buffer))
    	    {
    	        os.write(buffer, 0, bytes);
    	    }
    	}
    	catch (IOException ex)
    	{
    		ex.printStackTrace();
    		throw ex;
    	}
    	finally
    	{
    		try
    		{
    			if (is != null)
    			{
    				is.close();
    			}
    			
    			if (os != null)
    			{
    				// Closing the buffered output stream flushes its remaining bytes, so a failure
    				// here also leaves an incomplete file and is rethrown to the caller.
    				os.close();
    			}
    		}
    		catch (IOException ex)
    		{
    			ex.printStackTrace();
    			throw ex;
    		}
    	}
    }

    /**
     * Sets an image as the current wallpaper.
     */
    private void setAsWallpaper(int index)
    {
        if (wallpaperAllowed)
        {
            // On API 9 and later the chooser path is always taken; below that it is taken only if
            // WallpaperHelper reports a wallpaper activity. Otherwise the else branch writes the
            // asset straight to WallpaperManager.
            boolean deviceProvidesWallpaperActivity = (Build.VERSION.SDK_INT >= 9) || WallpaperHelper.hasWallpaperActivity();

            if (deviceProvidesWallpaperActivity)
            {
                if (wallpaperAllowed)
                {
                    Uri wallpaperFile = null;
                    String assetUri = assetPath(index);

                    if (assetUri != "")
                    {
                        // wallpaperAllowed is true at this point, so the copy is named wallpaper
                        // with the asset's extension.
                        wallpaperFile = copyAssetToPictures(index, wallpaperAllowed);

                        if (wallpaperFile == null)
                        {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The absolute path of the copy is the MediaStore DATA value matched
                        // below.
                        File wallpaper = new File(wallpaperFile.getPath());
                        String wallpaperPath = wallpaper.getAbsolutePath();
    
                        // See if there's already a MediaStore entry for the image. If so, we need to get its
                        // content Uri. Otherwise, we need to create a new entry in the MediaStore and get its
                        // corresponding content Uri.
                        Cursor cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[] {BaseColumns._ID},
                            MediaStore.Images.Media.DATA + "=? ", new String[] {wallpaperPath}, null);
    
                        Uri attachmentUri = null;
    
                        // A MediaStore row already holding this path is reused. Otherwise a new
                        // row is inserted, but only if the copied file exists on disk.
                        if (cursor != null && cursor.moveToFirst())
                        {
                            int columnIndex = cursor.getColumnIndex(BaseColumns._ID);
                            int id = cursor.getInt(columnIndex);
                            // Example: a row with _ID 42 gives the content Uri
                            // EXTERNAL_CONTENT_URI with /42 appended.
                            attachmentUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (wallpaper.exists())
                        {
                            ContentValues values = new ContentValues();
                            values.put(Images.Media.DATA, wallpaperPath);
                            attachmentUri = getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        if (cursor != null)
                        {
                            cursor.close();
                        }
    
                        if (attachmentUri != null)
                        {
                            // Use the ATTACH_DATA intent so that the user is offered a "Set as..." chooser.
    
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(attachmentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // These grants let whichever app the user picks read and write the
                            // content Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
    
                            try
                            {
                                // If no app can handle the chooser, the catch uses
                                // WallpaperHelper's fallback when there is one, or else writes the
                                // asset to WallpaperManager directly.
                                startActivity(chooserIntent);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                // No activity can handle the chooser intent, so fall back.
    
                                if (WallpaperHelper.hasFallback())
                                {
                                    WallpaperHelper.showFallback(this);
                                }
                                else
                                {
                                    try
                                    {
                                        if (assetUri != "")
                                        {
                                            try
                                            {
                                                // Raised before setStream so that WallpaperReceiver
                                                // can recognise the change broadcast that follows;
                                                // lowered again if the write fails.
                                                wallpaperPending = true;
                                                InputStream imageStream = getResources().getAssets().open(assetUri);
                                                try
                                                {
                                                    WallpaperManager.getInstance(this).setStream(imageStream);
                                                }
                                                finally
                                                {
                                                    // The asset stream is closed whether or not
                                                    // setStream succeeds; an IOException from either
                                                    // ends in the catch below.
                                                    imageStream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            }
                                            catch (IOException e1)
                                            {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException e1)
                                    {
                                        ;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Set the wallpaper directly from the asset stream.
                String assetUri = assetPath(index);

                if (assetUri != "")
                {
                    try
                    {
                        // Same direct write as the fallback above, used when no wallpaper activity
                        // is available; the stream is closed even if setStream throws.
                        wallpaperPending = true;
                        InputStream imageStream = getResources().getAssets().open(assetUri);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(imageStream);
                        }
                        finally
                        {
                            imageStream.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e1)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    
    @Override
    protected String getActivityTitleForAnalytics()
    {
        // The same string resource that onCreate sets as the toolbar title.
        return getString(R.string.Gallery101593_activity_title);
    }
    
    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }
    
    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }
        
    @Override
    public String[] getParentClassNamesArray()
    {
        // Class names of the possible parent activities, read from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        // Delegates to the shared static NavigationHelper, passing the key material.
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
        
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result = true;
        // The item id is the adapter position stored by onCreateContextMenu; an id of -1 goes to
        // the superclass untouched.
        final int position = item.getItemId();

        if (position != -1)
        {
            switch (item.getGroupId())
            {
              case WALLPAPER_CONTEXT_MENU_GROUP_ID:
                  if (wallpaperAllowed)
                  {
                      /**
                       * Setting the wallpaper writes to external storage, so the WRITE_EXTERNAL_STORAGE permission
                       * is requested first if it has not been granted yet.
                       */
                      storageRequestCode = 2;
                      boolean permissionGranted = true;

                      // Stored before any permission request, so the later callback sets the
                      // wallpaper for the same photo.
                      selectedIndex = position;

                      // If access is already granted, the wallpaper is set at once. If not, this
                      // method returns and setAsWallpaper runs only from
                      // onRequestPermissionsResult after the user grants access.
                      if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                          != PackageManager.PERMISSION_GRANTED)
                      {
                          permissionGranted = false;

                          // When Android asks for a rationale, a dialog explains the need first.
                          // Only OK starts the request; Cancel ends the flow with nothing set.
                          if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                          {
                              String permissionRequestMessage = getString(R.string.file_save_permission_request);
                              DialogInterface.OnClickListener onOkListener = new DialogInterface.OnClickListener()
                              {
                                  @Override
                                  public final void onClick(DialogInterface dialog, int which)
                                  {
                                      switch (which)
                                      {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery101593.this,
                                                new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                                            break;

                                        default:
                                            break;
                                      }
                                  }
                              };

                              new android.support.v7.app.AlertDialog.Builder(this).setMessage(permissionRequestMessage).setPositiveButton(android.R.string.ok, onOkListener)
                                  .setNegativeButton(android.R.string.cancel, onOkListener).create().show();
                          }
                          else
                          {
                              // Ask for the permission; the outcome arrives in onRequestPermissionsResult().
                              ActivityCompat.requestPermissions(this,
                                  new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                          }
                      }

                      if (permissionGranted)
                      {
                          setAsWallpaper(selectedIndex);
                      }
                  }
                  break;

              // Group 2 is accepted with no action and still returns true.
              case 2:
                  break;

              case SHARE_PHOTO_CONTEXT_MENU_GROUP_ID:
                  if (shareAllowed)
                  {
                      Intent intent = null;

                      if (shareAllowed)
                      {
                          intent = new Intent(android.content.Intent.ACTION_SEND);
                          intent.setType("image/jpeg");
                          // The stream Uri is the provider authority followed by the asset path;
                          // FileAssetProvider strips the leading slash to find the asset again.
                          String assetUri = assetPath(position);
                          if (assetUri != "")
                          {
                              intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://vega.modifiye.honda.civic.fikirleri.provider.FileAssetProvider/" + assetUri));
                              intent = Intent.createChooser(intent, getString(R.string.share_using));
                          }
                          else
                          {
                              // No chooser is started when the photo has no asset file.
                              intent = null;
                          }
                      }

                      if (intent != null)
                      {
                          startActivity(intent);
                      }
                  }
                  break;

              default:
                  result = super.onContextItemSelected(item);
          }
      }
      else
      {
          result = super.onContextItemSelected(item);
      }

      return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver can report a wallpaper
        // change for as long as the activity exists.
        registerReceiver(wallpaperReceiver, filter);

        if (windowColor == -1)
        {
            // -1 marks the window color as not yet computed.
            windowColor = ColorHelper.getWindowColor(this);
        }

        setToolbarTitle(R.string.Gallery101593_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            // Base our grid on the width of the display rather than the width of the index layout element.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The starting size is a third of the shorter screen side, so the grid has at least
            // three columns across the width.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3 );
            columnCount = display.getWidth() / thumbnailSize;
            // This rounds the column count up whenever the integer division left a remainder.
            if (columnCount < (double) display.getWidth() / thumbnailSize)
            {
                columnCount++;
            }

            // Example: 1000x1920 gives min(333, 640) = 333 and 1000/333 = 3, but 3 < 3.003, so
            // there are 4 columns of 1000/4 = 250. A width of 1080 divides evenly, giving 3
            // columns of 360.
            thumbnailSize = display.getWidth() / columnCount;

            // Declares that adapter changes never resize the RecyclerView itself.
            recyclerView.setHasFixedSize(true);

            switch (layoutType)
            {
              case 0:
                  layoutManager = new LinearLayoutManager(this);
                  break;
                  
              case 1:
                  layoutManager = new GridLayoutManager(this, columnCount);
                  break;
                  
              default:
                  layoutManager = new LinearLayoutManager(this);
                  break;
            }

            recyclerView.setLayoutManager(layoutManager);            
            // Created after thumbnailSize is final, because every holder reads it in its
            // constructor.
            adapter = new PhotoAdapter(this);

            if (layoutType == 1)
            {
                // A spacing of 4.0 is passed to SpacingDecoration; only the grid layout gets it.
                RecyclerView.ItemDecoration decoration = new SpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decoration);
            }
            
            recyclerView.setAdapter(adapter);
        }
                
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentAdLayout);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Balances the registration in onCreate; otherwise the destroyed activity's receiver would
        // stay registered.
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
          case 2:
            // An empty result array or a denial leaves the wallpaper unchanged.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
                // Set the wallpaper for the previously selected index.
                setAsWallpaper(selectedIndex);
            }
            break;

          default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
        // Supplies the layout that holds the recycler and contentAdLayout views onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * An inner class which receives the Intent fired by the system when the wallpaper is changed. Notifies the user if
     * a wallpaper change was triggered by this activity.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Reacts only when this activity raised the flag, so wallpaper changes from elsewhere
            // show no toast. Lowering it keeps it to one toast per change.
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
