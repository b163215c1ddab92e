/*
 * Shows a scrolling grid of photos bundled in the app's assets and lets the user open a photo,
 * share it or set it as wallpaper. onCreate sizes square thumbnails from the screen and attaches
 * PhotoAdapter, which loads each thumbnail through ImageCache. A tap opens the detail screen for
 * that position, and a long press builds a context menu. The context menu's choice comes back
 * through onContextItemSelected with the adapter position as the item id. Setting a wallpaper may
 * first detour through a storage-permission request and onRequestPermissionsResult, so
 * pendingItemId carries the chosen position across that round trip. The wallpaperPending flag is
 * shared with WallpaperReceiver, which shows a success toast only when this activity set the
 * wallpaper itself.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.provider.MediaStore;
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

public class Gallery101594 extends AndromoActivity
{
    /**
     * Static, so every instance of this activity shares one helper; it is used only to answer
     * isParentReachable.
     */
    private static AndromoActivity.NavigationHelper sharedHelper = new AndromoActivity.NavigationHelper();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Request code of the pending permission request; 2 is the only value this class sets and the
     * only one onRequestPermissionsResult handles here.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo chosen for wallpaper, kept so setWallpaper can run after the
     * permission dialog returns.
     */
    private int pendingItemId;
    /**
     * -1 marks "not yet resolved"; onCreate replaces it with the window color from ColorHelper.
     */
    int customColor = -1;
    private int selectedIndex = -1;
    private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean canShare = true;
    /**
     * Set just before a direct WallpaperManager write and cleared by WallpaperReceiver or on
     * failure, so the success toast appears only for wallpapers this activity set.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both values are computed once in onCreate from the display size. PhotoViewHolder then reads
     * thumbnailSize for each cell.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 picks a vertical list and 1 picks a grid. Any other value also falls back to a list.
     */
    private int layoutType = 1;

    private Uri getImageUri(int itemId, boolean isWallpaper)
    {
        File absoluteImageFile = null;
        Uri uriImage = null;
        String assetFileName = getAssetPath(itemId);
        if (assetFileName != "")
        {
            Uri imageUri = Uri.parse(assetFileName);
            if (imageUri != null)
            {
                String fileName = imageUri.getLastPathSegment();
                String ext = fileName.substring(fileName.lastIndexOf("."));
                // For a wallpaper the base name is replaced by "wallpaper" but the asset's
                // extension is kept. For example, "car.png" becomes wallpaper.png, or
                // wallpaper1.png if that file already exists.
                if (isWallpaper)
                {
                    if (fileName != null && !"".equals(fileName))
                    {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else
                    {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    }
                }
                else
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        fileName = "image";
                        ext = ".jpg";
                    }
                }
                File imageFolder = null;
                // Environment.getExternalStoragePublicDirectory exists from API level 8. Older
                // devices build the same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= 8)
                {
                    imageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Modifiye Air Honda Cıvıc Fikir");
                }
                else
                {
                    imageFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Modifiye Air Honda Cıvıc Fikir");
                }
                // mkdirs creates any missing parent folders. Its boolean result is not checked, so
                // a folder that could not be made surfaces later as an IOException during the
                // copy.
                if (!imageFolder.exists())
                {
                    imageFolder.mkdirs();
                }
                String imagePath = imageFolder.getAbsolutePath();
                if (imagePath != null)
                {
                    imagePath = uniqueFileName(imagePath, fileName, ext);
                }
                if (imagePath != null)
                {
                    uriImage = Uri.parse(imagePath);
                    if (uriImage != null)
                    {
                        absoluteImageFile = new File(uriImage.getPath());
                    }
                }
                if (absoluteImageFile != null)
                {
                    try
                    {
                        copyAsset(this.getResources().getAssets().openFd(assetFileName), absoluteImageFile);
                        // The scan broadcast makes the new file visible to gallery apps and lets
                        // setWallpaper find its MediaStore row by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriImage));
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        absoluteImageFile.delete();
                        return null;
                    }
                }
            }
        }
        return uriImage;
    }

    /**
     * Maps a list position to the asset path under the gallery folder, using the photo_files
     * array. An empty array entry yields "". itemId must be a valid index into that array, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private String getAssetPath(int itemId)
    {
        String returnValue = "";
        String[] fileNames = getResources().getStringArray(R.array.Gallery101594_photo_files);
        if (!"".equals(fileNames[itemId]))
        {
            returnValue = "Gallery101594/gallery_662473_182190_101594/" + fileNames[itemId];
        }
        return returnValue;
    }

    // Appends a counter to the base name until no file with that name exists
    private static String uniqueFileName(String dir, String fileName, String extension)
    {
        String candidate = fileName + extension;
        File checkFile = new File(dir, candidate);
        int i = 0;
        while (checkFile.exists())
        {
            i++;
            candidate = fileName + i + extension;
            checkFile = new File(dir, candidate);
        }
        return "file://" + dir + File.separator + candidate;
    }

    /**
     * Streams the asset into dst through an 8 KB buffer, overwriting dst. Errors are logged and
     * rethrown, and the caller owns the cleanup of dst.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File dst) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            final byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            // read returns -1 only at end of stream. Only the bytes actually read are written, so
            // a short final chunk is not padded.
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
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
                if(in != null)
                {
                    in.close();
                }
                if(out != null)
                {
                    out.close();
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
     * Does nothing unless the device supports wallpapers. On API levels below 9 without a
     * wallpaper activity it streams the asset straight into WallpaperManager. Otherwise it saves a
     * copy to Pictures, finds or creates its MediaStore entry, and offers a "set as" chooser. If
     * no app can handle that chooser it uses a fallback, or as a last resort sets the wallpaper
     * directly.
     */
    private void setWallpaper(int itemId)
    {
        if (canSetWallpaper)
        {
            if ((android.os.Build.VERSION.SDK_INT < 9) && !WallpaperHelper.hasWallpaperActivity())
            {
                String assetFileName = getAssetPath(itemId);
                if (assetFileName != "")
                {
                    try
                    {
                        // The flag is raised before setStream because the system's
                        // WALLPAPER_CHANGED broadcast triggers the success toast in
                        // WallpaperReceiver.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetFileName);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try
                        {
                            wm.setStream(is);
                        }
                        finally
                        {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ex)
                    {
                        // Clearing the flag on failure keeps a later wallpaper change from another
                        // app from showing a false success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (canSetWallpaper)
            {
                String assetFileName = getAssetPath(itemId);
                if (assetFileName != "")
                {
                    // canSetWallpaper is always true here, so the copy is named "wallpaper" plus
                    // the asset's extension.
                    Uri imageUri = getImageUri(itemId, canSetWallpaper);
                    if (imageUri == null)
                    {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Uri uriToSet = null;
                    File imageFile = new File(imageUri.getPath());
                    String path = imageFile.getAbsolutePath();
                    // Looks up an existing MediaStore row whose DATA column equals the saved
                    // file's absolute path. Apps receiving ATTACH_DATA get a content Uri, which
                    // they can use in place of a raw file path.
                    Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
                    if (c != null && c.moveToFirst())
                    {
                        int idIndex = c.getColumnIndex(MediaStore.Images.Media._ID);
                        int id = c.getInt(idIndex);
                        uriToSet = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else
                    {
                        // When the scan has not indexed the file yet, a row is inserted by hand
                        // with just its path. When the file is missing, uriToSet stays null and
                        // nothing is launched.
                        if (imageFile.exists())
                        {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            ContentResolver cr = getContentResolver();
                            uriToSet = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    // The cursor is closed whichever branch ran, before any activity is started.
                    if (c != null)
                    {
                        c.close();
                    }
                    if (uriToSet != null)
                    {
                        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uriToSet, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let the chosen app open the MediaStore Uri.
                        // FLAG_ACTIVITY_NEW_TASK runs the chooser in its own task.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try
                        {
                            getActivityTitleForAnalytics();
                            startActivity(chooserIntent);
                        }
                        catch(android.content.ActivityNotFoundException ex)
                        {
                            // Only reached when no activity can handle the chooser intent. The
                            // chooser path never sets wallpaperPending, so the receiver's toast
                            // appears only after this direct fallback.
                            if (WallpaperHelper.hasFallback())
                            {
                                WallpaperHelper.showFallback(this);
                            }
                            else
                            {
                                try
                                {
                                    if (assetFileName != "")
                                    {
                                        try
                                        {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(assetFileName);
                                            WallpaperManager wm = WallpaperManager.getInstance(this);
                                            try
                                            {
                                                wm.setStream(is);
                                            }
                                            finally
                                            {
                                                is.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        }
                                        catch (IOException ex2)
                                        {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch(NullPointerException ex2){}
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery101594_activity_title);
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
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    /**
     * Delegates to the shared NavigationHelper with the "material" style key.
     */
    @Override
    protected boolean isParentReachable()
    {
        return sharedHelper.isParentReachable(this, "material");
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

    /**
     * Group ids match those added in PhotoViewHolder.onCreateContextMenu: 1 is set-as-wallpaper
     * and 3 is share. The item id is the adapter position.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean rc = true;
        int itemId = item.getItemId();
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder was not bound
        // at the moment the menu was built. Such items are left to the superclass.
        if (itemId != -1)
        {
            switch (item.getGroupId())
            {
                case 1:
                    if (canSetWallpaper)
                    {
                        // The position is stored before any permission request because the answer
                        // arrives later in onRequestPermissionsResult, which needs it.
                        permissionRequestCode = 2;
                        pendingItemId = itemId;
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            // When Android says a rationale should be shown, the request is made
                            // only after the user accepts the explanation dialog. Cancelling drops
                            // the request without setting the wallpaper.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dcl = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        switch (whichButton)
                                        {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery101594.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dcl).setNegativeButton(android.R.string.cancel, dcl).create().show();
                            }
                            else
                            {
                                // Uses the literal 2, which matches permissionRequestCode as set
                                // above.
                                ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        }
                        else
                        {
                            setWallpaper(pendingItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // shareIntent stays null when sharing is off or the asset path is empty, and
                    // nothing is started in that case.
                    Intent shareIntent = null;
                    if (canShare)
                    {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String assetFileName = getAssetPath(itemId);
                        if (assetFileName != "")
                        {
                            // Shares through a content Uri on this app's FileAssetProvider
                            // authority, with the asset path appended. The receiving app reads the
                            // file through that provider, not from external storage.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://vega.modifiye.honda.civic.fikirleri.provider.FileAssetProvider/" + assetFileName));
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null)
                    {
                        startActivity(shareIntent);
                    }
                    break;
                default:
                    rc = super.onContextItemSelected(item);
                    break;
            }
        }
        else
        {
            rc = super.onContextItemSelected(item);
        }
        return rc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity. It hears every wallpaper change while registered, and the pending flag
        // filters out changes made elsewhere.
        final IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(wallpaperReceiver, filter);
        if (customColor == -1)
        {
            customColor = ColorHelper.getWindowColor(this);
        }
        setToolbarTitle(R.string.Gallery101594_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The target cell is a third of the shorter screen side. The column count is then
            // rounded up so that equal columns fill the full width. Example: 1000x1200 gives
            // min(333, 400) = 333, 1000 / 333 = 3, 3 < 3.003 so 4 columns, and cells of 1000 / 4 =
            // 250. At 1080x1920, 360 divides evenly, giving 3 columns of 360.
            thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize)
            {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch(layoutType)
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
            adapter = new Gallery101594.PhotoAdapter(this);
            if (layoutType == 1)
            {
                // Spacing is added only in grid mode. Its argument is 4.0f.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }
        // The ad container is looked up and handed to AdLoader whether or not the recycler view
        // was found.
        final LinearLayout container = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.load(this, container);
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
        this.unregisterReceiver(wallpaperReceiver);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 2, the storage permission for wallpapers, is handled here. A denial or
        // an empty result array, as from a cancelled request, leaves the wallpaper unchanged.
        switch(requestCode)
        {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setWallpaper(pendingItemId);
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Shows the success toast once per pending direct wallpaper write, then clears the flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail cell per entry of the photo_index_files array. The arrays are
     * read through the outer activity's resources as the adapter is built. Positions here are the
     * same item ids that getAssetPath resolves against photo_files.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        int photoFilesArrayId = R.array.Gallery101594_photo_index_files;
        Resources resources = getResources();
        String photoFiles[] = resources.getStringArray(photoFilesArrayId);

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            public PhotoViewHolder(View v)
            {
                super(v);
                v.setOnClickListener(this);
                // The context menu is attached only when at least one of its two actions is
                // available. Otherwise a long press shows nothing.
                if (canSetWallpaper || canShare)
                {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Every cell gets the same square size, computed in onCreate, so the grid
                    // columns fill the screen width exactly.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v)
            {
                // The position is passed to the detail screen as "index_position".
                int i = getAdapterPosition();
                try
                {
                    // The detail activity is looked up by class name at run time. If the class is
                    // absent the tap is ignored.
                    final Class<?> detailActivityClass = Class.forName("vega.modifiye.honda.civic.fikirleri.Gallery101594_Content");
                    final Intent detailIntent = new Intent(Gallery101594.this, detailActivityClass);
                    // CLEAR_TOP reuses an existing detail activity in the back stack instead of
                    // stacking a second one.
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    detailIntent.putExtra("index_position", i);
                    ActivityLauncher.start(Gallery101594.this, detailIntent);
                }
                catch (ClassNotFoundException e) { }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                int i = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                {
                    // The adapter position is used as the menu item id, so onContextItemSelected
                    // can tell which photo was pressed.
                    menu.add(1, i, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare)
                {
                    menu.add(3, i, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context)
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        /**
         * Builds the thumbnail path from the same gallery asset folder that getAssetPath uses.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
        {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if ((holder != null) && (holder.thumbnail != null))
            {
                String photoFilePath = "Gallery101594/gallery_662473_182190_101594/" + photoFiles[i];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(holder.thumbnail, photoFilePath);
                // The tag records which path this view is waiting for while an asynchronous load
                // may be in flight. RecyclerView reuses views, so the tag identifies the current
                // request.
                holder.thumbnail.setTag(photoFilePath);
                BitmapDrawable bitmap = imageLoader.loadDrawable(photoFilePath, imageLoadCallback);
                // A non-null result means loadDrawable returned a drawable at once. It is shown
                // right away and the tag is cleared because nothing is pending. On null,
                // imageLoadCallback receives the result later.
                if (bitmap != null)
                {
                    holder.thumbnail.setImageDrawable(bitmap);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // The row is inflated without attaching it to the parent; RecyclerView attaches it
            // itself.
            View v = layoutInflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v);
        }
    }
}
