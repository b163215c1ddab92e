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

public class Gallery101595 extends AndromoActivity {
    // custom helper
    private static AndromoActivity.NavigationHelper appHelper = new AndromoActivity.NavigationHelper();

    // adapter object for content
    PhotoAdapter adapter;

    // Window color resolved when the activity is created.
    int windowColor = -1;

    /**
     * Currently selected photo item's position.
     */
    private int selectedPosition;
    /**
     * Index of a selected item (not changed in this class).
     */
    private int selectedIndex = -1;

    /**
     * Flag for enabling wallpaper feature (disabled on devices flagged by DeviceCapabilities).
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();

    /**
     * Flag for enabling share feature (enabled by default)
     */
    private boolean shareEnabled = true;

    /**
     * Flag for checking if this app has a pending wallpaper image change request.
     */
    private boolean wallpaperPending = false;
    /**
     * Broadcast receiver object for listening to wallpaper-changed broadcasts.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Request code used when asking for the storage permission.
     */
    int permissionAction;

    /**
     * Pixel size of the thumbnail images displayed in main layout for the image index.
     */
    private int thumbnailSize = 0;

    /**
     * Number of columns displayed in main layout for the image index screen.
     */
    private int columnCount = 0;

    /**
     * Type of presentation of the main layout for the image index screen. Corresponds to GridLayout/1 and ListLayout/0.
     */
    private int layoutType = 1;

    /**
     * Export an asset file from local assets to the external Pictures directory. Wallpaper versions of images
     * are named wallpaper.xyz. Returns with a value of type Uri, in case the calling function needs to know where
     * the file was saved to.
     *
     * @param assetIndex Index into the list of assets
     * @param forWallpaper if <code>true</code> the image will be saved as <code>wallpaper.xyz</code>, with a
     *                     sequence number added if that name is already taken.
     * @return Exported image file's path as a Uri, or null if the export failed.
     */
    private Uri exportImage(int assetIndex, boolean forWallpaper) {

        // Get the asset path for the current image name.
        String assetPath = getAssetPath(assetIndex);

        // An empty path means the array entry names no file, so nothing is exported.
        if ( assetPath != "" ) {
            // Convert the string to a Uri.
            Uri result = Uri.parse(assetPath);
            if ( result != null ) {
                // Extract the filename of the image.
                String sourceFileName = result.getLastPathSegment();

                // Extract the extension from sourceFileName.
                int lastDotIndex = sourceFileName.lastIndexOf(".");
                // Asset file names are expected to contain a dot. The extension keeps the dot,
                // e.g. "car.png" gives ".png".
                String sourceFileExt = sourceFileName.substring(lastDotIndex);

                // Filename of the destination image (defaults to sourceFileName).
                String outputFileName = sourceFileName;
                String outputFileExt = sourceFileExt;

                // Wallpaper images are saved with the file name wallpaper.
                if ( forWallpaper ) {
                    // Default filename and file extension for wallpaper images.
                    outputFileName = "wallpaper";
                    outputFileExt = ".jpg";

                    if ( sourceFileName != null && ! "".equals(sourceFileName) ) {
                        // Extract sourceFileName's file extension, and set the target output file name to wallpaper.
                        outputFileExt = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                        outputFileName = "wallpaper";
                    }
                } else if ( sourceFileName != null && ! "".equals(sourceFileName)) {
                    // Keep the source filename and extension.
                    outputFileName = sourceFileName;
                } else {
                    // Generic filename and file extension for images.
                    outputFileName = "image";
                    outputFileExt = ".jpg";
                }

                // By default, build path to external directory.
                File outputDir;

                // getExternalStoragePublicDirectory exists only from API level 8, hence the manual
                // path below for earlier versions.
                if (Build.VERSION.SDK_INT >= 8) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Modifiye Air Honda C\u0131v\u0131c Fikir");
                } else {
                    // On older platforms, build the Pictures directory path by hand.
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            Environment.DIRECTORY_PICTURES + File.separator + "Modifiye Air Honda C\u0131v\u0131c Fikir");
                }

                // Check for the existence of outputDir path.
                if (!outputDir.exists()) {
                    // mkdirs also creates any missing parent directories.
                    outputDir.mkdirs();
                }

                // Get a reference to the output directory.
                String destName = outputDir.getAbsolutePath();

                // Generate a unique file name for the output image.
                if ( destName != null ) {
                    // The name is made unique so an earlier export in the same folder is never
                    // overwritten.
                    destName = uniqueFilePath(destName, outputFileName, outputFileExt);
                }

                // Convert the uniquified String path destName to an URI.
                Uri destUri = null;
                if (destName != null) {
                    destUri = Uri.parse(destName);
                }

                // Check destUri for null value.
                File destFile = null;
                if (destUri != null) {
                    destFile = new File(destUri.getPath());
                }

                // Export the asset as a file and let the media scanner know about it.
                if ( destFile != null ) {
                    try {
                        // openFd only works for assets stored uncompressed in the package.
                        // Otherwise it throws an IOException, which is caught below.
                        copyAsset(getResources().getAssets().openFd(assetPath), destFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        // A failed copy is deleted and reported as null.
                        e.printStackTrace();
                        destFile.delete();
                        return null;
                    }
                }

                return destUri;

            }
        }

        // Reached when the asset path is empty or cannot be parsed.
        return null;
    }

    /**
     * Return path to an asset file identified by its index in the Gallery101595_photo_files array.
     *
     * @param assetIndex Index into the filenames array, identifying which asset file is wanted.
     * @return Asset path as a String, or an empty String if the entry is empty.
     */
    private String getAssetPath(int assetIndex) {
        // Empty unless the array entry names a file.
        String assetPath = "";

        Resources activityResources = getResources();
        // Get a string array of photo file names (and corresponding extensions) from activityResources.
        String[] photoFileNames = activityResources.getStringArray(R.array.Gallery101595_photo_files);

        // assetIndex must be a valid index into the array, or an ArrayIndexOutOfBoundsException is
        // thrown.
        if ( ! "".equals(photoFileNames[assetIndex]) ) {
            // The resource path of the asset file(s).
            assetPath = "Gallery101595/gallery_662473_182190_101595/" + photoFileNames[assetIndex];
        }

        return assetPath;
    }

    /**
     * Generate a unique file path inside directory, using fileName + fileExtension. In case of name
     * collisions, a sequence number is added until a unique file name is found.
     *
     * @param directory     Path to directory in which a unique file name is looked up.
     * @param fileName      (Base) file name on which (if any) sequence numbers are added.
     * @param fileExtension A dot and file extension, e.g. .jpg or .jpeg.
     * @return A unique file path as a String.
     */
    private static String uniqueFilePath(final String directory,
                                         final String fileName, final String fileExtension) {

        // Initialize some values for fileName collision detection.
        String uniqueName = fileName + fileExtension;
        File f = new File(directory, uniqueName);
        int count = 0;

        // File name deduplication loop.
        while (f.exists()) {
            // count starts at 0, so the bare name is tried first and the first numbered candidate
            // is fileName1.
            count++;
            uniqueName = fileName + count + fileExtension;
            f = new File(directory, uniqueName);
        }

        return "file://" + directory + File.separator + uniqueName;
    }

    /**
     * Copies an asset file from the application bundle to the file identified by destFile.
     *
     * @param assetFile AssetFileDescriptor (result from openFD) for the selected asset.
     * @param destFile  File object to where the asset is copied .
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File destFile) throws IOException {
        InputStream assetFileStream = null;
        OutputStream destFileStream = null;
        try {
            // A byte buffer used while copying.
            final byte[] buffer = new byte[8192];
            assetFileStream = new BufferedInputStream(assetFile.createInputStream());
            destFileStream = new BufferedOutputStream(new FileOutputStream(destFile));

            // read returns -1 at end of stream and may fill only part of the buffer, so exactly
            // len bytes are written each round.
            for (int len; (len = assetFileStream.read(buffer)) != -1; ) {
                destFileStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so exportImage skips the scanner broadcast for a failed copy.
            throw e;
        } finally {
            try {
                if (assetFileStream != null) assetFileStream.close();
                // Closing the buffered output stream flushes its last bytes to the file; without
                // it the copy can end up short.
                if (destFileStream != null) destFileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets the wallpaper from the asset at position on the image index, either directly through
     * WallpaperManager or through the system's "attach data" chooser.
     */
    private void applyWallpaper(int position) {

        // Check that the wallpaper feature is enabled.
        if (wallpaperEnabled) {
            // Below Gingerbread, and unless WallpaperHelper asks for the chooser, the wallpaper is
            // set directly from the asset stream with no export.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) &&
                    !WallpaperHelper.hasWallpaperActivity()) {

                // Before Gingerbread, unless the helper asks for the chooser, set the wallpaper directly.
                String assetPath = getAssetPath(position);

                if (assetPath != "") {
                    try {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast it causes
                        // finds the flag and shows the success toast. It is reset on IOException
                        // so a later change made by another app shows no toast.
                        wallpaperPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(wallpaperStream);
                        } finally {
                            wallpaperStream.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String assetPath = getAssetPath(position);

                    if (assetPath != "") {
                        // Export the image to the Pictures folder.
                        Uri wallpaperFile = exportImage(position, wallpaperEnabled);
                        if (wallpaperFile == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        String wpPath = new File(wallpaperFile.getPath()).getAbsolutePath();

                        // Look up or add the exported file in the media index.
                        Uri media = null;

                        ContentResolver cr = getContentResolver();

                        // Looks up an existing MediaStore row for the exported path, so a file
                        // already indexed (for example by the scanner broadcast in exportImage) is
                        // reused rather than inserted a second time.
                        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] {wpPath}, null);

                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                            media = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (wallpaperFile.getPath() != null && new File(wallpaperFile.getPath()).exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, wpPath);
                            media = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (c != null) {
                            c.close();
                        }

                        // When found in the media database, or saved to the database, launch the chooser.
                        if (media != null) {

                            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(media, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");
                            // The receiving app gets read and write access to the media Uri
                            // through these flags.
                            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                            // Required because the chooser may be started with a context outside
                            // this activity's task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException anfe) {
                                // No activity handles the chooser: use the helper's fallback if available.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    // Otherwise set the wallpaper directly from the asset.
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                                WallpaperManager wpm = WallpaperManager.getInstance(this);
                                                try {
                                                    wpm.setStream(wallpaperStream);
                                                } finally {
                                                    wallpaperStream.close();
                                                }

                                                getActivityTitleForAnalytics();
                                            } catch (IOException ioe) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the title of this activity, used for analytics.
     *
     * @return The String title of the activity.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery101595_activity_title);
    }

    /**
     * Get the type of this activity, used as Analytics category.
     *
     * @return The String category used for this activity.
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return appHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the context menu of a photo. The item id is the photo's position; the group id selects the action:
     * 1: set as wallpaper (asks for the storage permission first if needed),
     * 2: no action,
     * 3: share the image.
     * Anything else goes to super.onContextItemSelected(item).
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Declare a flag, for detecting whether super.onContextItemSelected needs to be called.
        boolean handledItemId = true;

        // Get the ID of the selected menu item.
        int menuItemId = item.getItemId();
        // Item ids are adapter positions set in onCreateContextMenu. -1 is
        // RecyclerView.NO_POSITION, so an unbound holder's item falls through to super.
        if (menuItemId != -1) {
            // Get the index id of the list item, on which context menu's action was performed.
            int focusedIndex = menuItemId;

            // Get group id of the specific menu item.
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1:
                    // If the wallpaper feature is enabled.
                    if (wallpaperEnabled) {
                        // Request code for the storage permission.
                        permissionAction = 2;
                        // Set the global variable selectedPosition value to the current action's index id.
                        selectedPosition = focusedIndex;

                        // Without the storage permission, ask the user to grant it.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // If the user refused the permission earlier, present a request rationale first.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String requestPermissionMsg = getString(R.string.file_save_permission_request);

                                // Requests the permission when the user confirms the dialog.
                                DialogInterface.OnClickListener confirmationListener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // Only the positive button requests the permission.
                                            // Any other button just closes the dialog and nothing
                                            // is set.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Request the permission, only after the user clicked OK
                                                // on the confirmation dialog.
                                                ActivityCompat.requestPermissions(Gallery101595.this,
                                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionAction);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };

                                // Build the rationale dialog.
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(requestPermissionMsg)
                                        .setPositiveButton(android.R.string.ok, confirmationListener)
                                        .setNegativeButton(android.R.string.cancel, confirmationListener);

                                // Finally, create the dialog and show it.
                                android.support.v7.app.AlertDialog optionalPermissionConfirmation = builder.create();
                                optionalPermissionConfirmation.show();

                            } else {
                                // Request the write external storage permission straightaway.
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionAction);
                            }
                        } else {
                            // Permission already granted: set the wallpaper.
                            applyWallpaper(selectedPosition);
                        }
                    }
                    break;
                case 2:
                    // No action.
                    break;
                case 3:
                    // If the global variable shareEnabled is true...
                    if (shareEnabled) {
                        // Share Intent starts from here.
                        Intent sendIntent = null;
                        if (shareEnabled) {
                            // Create new intent with action send.
                            sendIntent = new Intent(Intent.ACTION_SEND);
                            // Share as a JPEG image.
                            sendIntent.setType("image/jpeg");

                            // Send the file as a stream through the app's FileAssetProvider.
                            String assetPath = getAssetPath(focusedIndex);
                            if (assetPath != "") {
                                // The stream is the asset path under the FileAssetProvider
                                // authority. The type is always image/jpeg whatever the file's
                                // extension.
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                        "content://vega.modifiye.honda.civic.fikirleri.provider.FileAssetProvider/" +
                                                assetPath));
                                // The chooser wraps the send intent so the user picks the target
                                // app each time.
                                sendIntent = Intent.createChooser(sendIntent,
                                        getString(R.string.share_using));
                            } else {
                                // An empty asset path leaves nothing to share, so no activity is
                                // started.
                                sendIntent = null;
                            }
                        }

                        if (sendIntent != null) {
                            // Start the Activity that allows user to share the image.
                            startActivity(sendIntent);
                        }
                    }

                    break;
                default:
                    // Groups other than 1, 2 and 3 belong to menus this class does not build.
                    handledItemId = super.onContextItemSelected(item);
            }
        } else {
            handledItemId = super.onContextItemSelected(item);
        }

        return handledItemId;
    }

    /**
     * onCreate(): Registers the wallpaper receiver, sets up the photo grid and loads the content ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Call the standard saved instance state handling method.
        super.onCreate(savedInstanceState);

        // Make the intent filter for wallpaper receiver broadcasts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Register the broadcast receiver for 'wallpaper changed' broadcasts.
        registerReceiver(wallpaperReceiver, filter);

        // Get the window color of the current theme.
        if (windowColor == -1) {
            windowColor = ColorHelper.getWindowColor(this);
        }

        setToolbarTitle(R.string.Gallery101595_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {

            // Get the screen width and height dimensions.
            Display display = ((WindowManager) this.
                    getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Set thumbnailSize and columnCount.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Round the column count up when the width doesn't divide evenly.
            if (columnCount < (double)display.getWidth() / thumbnailSize) columnCount++;
            // Spreads the full width over the columns so the cells fill the row exactly.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // The grid uses the column count computed above, so it matches the thumbnail
                    // width.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default: // LinearLayoutManager
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);

            // If using grid layout, add item decoration for adding space around cells.
            if (layoutType == 1) {
                // Spacing is added only for the grid layout. The list layout needs no gaps between
                // cells.
                SpacingDecoration itemDecoration = new SpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);

        }


        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Call the standard options menu creation method.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * onDestroy(): Called when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Call the standard destroy method.
        super.onDestroy();

        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * onRequestPermissionsResult : Contains the user's response to a runtime permission request,
     * and is used to determine whether to proceed with the (previously) requested action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Set the wallpaper when the user granted the storage permission.
                // If the request is cancelled, results array is empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    applyWallpaper(selectedPosition);
                }
                break;

            default:
                // For any other request codes, let the super case handle it.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only wallpaper changes started here raise the toast. The flag is cleared so one
            // request yields one message.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    public final class PhotoAdapter extends RecyclerView.Adapter {

        // Resource id of the thumbnail file names array.
        int arrayId = R.array.Gallery101595_photo_index_files;
        // Get the current activity's resources.
        Resources resources = getResources();

        // Thumbnail file names.
        String[] fileNames = resources.getStringArray(arrayId);

        private ImageCache imageLoader = null;

        private Context context;

        private final LayoutInflater inflater;

        public PhotoAdapter(Context context) {
            this.context = context;

            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder view, int position) {

            PhotoHolder holder = (PhotoHolder)view;

            if ( holder != null) {
                if ( holder.thumbnail != null ) {

                    // Thumbnails come from Gallery101595_photo_index_files, but the same position
                    // is later used with getAssetPath on Gallery101595_photo_files. Both arrays
                    // must have the same length and order, or a menu action acts on a different
                    // picture or indexes out of bounds.
                    String assetPath = "Gallery101595/gallery_662473_182190_101595/" + fileNames[position];

                    ImageLoadCallback cb = new ImageLoadCallback(holder.thumbnail, assetPath);

                    // The tag records which asset path this view is waiting for. It is cleared
                    // below when the cache returns a drawable at once.
                    holder.thumbnail.setTag(assetPath);

                    BitmapDrawable result = imageLoader.loadDrawable(assetPath,
                            cb);

                    if ( result != null) {
                        holder.thumbnail.setImageDrawable(result);
                        // A cached drawable is shown at once, and the cleared tag marks the view
                        // as no longer waiting.
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoHolder(view);
        }

        public final class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public PhotoHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);

                // The context menu is attached only when there is at least one action to offer.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if ( thumbnail != null ) {
                    // The thumbnail is square, sized from the thumbnailSize that onCreate computes
                    // before the adapter is set.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                int position = getAdapterPosition();
                try {
                    Class detailClass = Class.forName("vega.modifiye.honda.civic.fikirleri.Gallery101595_Content");
                    Intent i = new Intent(Gallery101595.this, detailClass);
                    // CLEAR_TOP brings back an existing detail activity in the task rather than
                    // stacking another one.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the adapter position under the key
                    // "index_position".
                    i.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery101595.this, i);
                } catch (ClassNotFoundException cnfe) {
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // This position becomes the menu item id, and onContextItemSelected reads it back
                // as the photo index.
                int position = getAdapterPosition();

                // Set context menu title with string `photo_context_menu_title` from strings.xml.
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                /**
                 * NOTE: The group IDs below MUST be in sync with those
                 * in onContextItemSelected !!!
                 */

                // The item ID is the photo's position; group 1 is wallpaper, group 3 is share.

                // Menu group #1: If wallpaper setting is enabled.
                if (wallpaperEnabled) {
                    // Group 1 maps to the wallpaper action and group 3 to sharing in
                    // onContextItemSelected. Changing a group id here needs the matching case
                    // changed there.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                // Menu group #3: If sharing is enabled.
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
