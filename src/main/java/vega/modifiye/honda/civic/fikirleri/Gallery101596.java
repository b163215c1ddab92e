/*
 * Shows a set of bundled asset photos as square thumbnails in a grid, opens a detail screen when
 * one is tapped, and offers a long-press menu to set a photo as wallpaper or share it.
 * PhotoAdapter reads thumbnail file names from one string array, while wallpaper and share look up
 * the asset through getAssetPath and a second array, using the adapter position as the index into
 * both. The wallpaper path may wait for the storage-write permission: the position is kept in
 * pendingItemId so onRequestPermissionsResult can resume setAsWallpaper. A receiver registered in
 * onCreate and unregistered in onDestroy reports success only for wallpapers this screen wrote
 * directly.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.Manifest;
import android.app.WallpaperManager;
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery101596 extends AndromoActivity {
    /**
     * Static, so one helper is shared by every instance of this screen; it only answers
     * isParentReachable.
     */
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    /**
     * Fixed when the activity is constructed; it gates the context-menu listener, the wallpaper
     * menu item and all of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * Set to true just before a direct WallpaperManager write and cleared either on IOException or
     * by WallpaperReceiver, so the success toast appears only for changes this screen started.
     */
    private boolean wallpaperPending = false;



    @Override
    protected boolean isParentReachable() {
        // True only when the helper finds a reachable parent under the "material" key; otherwise
        // the screen reports no parent.
        if (navHelper.isParentReachable(this, "material")) return true;
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView () {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the wallpaper storage request is handled here; it resumes with pendingItemId,
        // stored by onContextItemSelected before the request. A denial, or an empty result from a
        // cancelled request, does nothing. Any other code goes to the superclass.
        switch (requestCode) {
            case SDCARD_FILE_SAVE_PERMISSION_REQUEST_FOR_WALLPAPER:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                // Other 'case' lines to check for other permissions this app might request
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Request code that the rationale dialog's OK button passes to requestPermissions;
     * onContextItemSelected sets it before showing the dialog.
     */
    private int pendingPermissionRequest;



    /**
     * Binds one square thumbnail per entry of the photo index array and wires each cell for tap
     * and long-press. It is created in onCreate after thumbnailSize is computed, because each
     * holder sizes its image from that field.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private Context context;
        private final LayoutInflater inflater;

        int arrayResId = R.array.Gallery101596_photo_index_files;


        Resources resources = Gallery101596.this.getResources();
        /**
         * Read once when the adapter is built, so the item count is fixed for its lifetime; an
         * empty array gives an empty grid.
         */
        String[] photoNames = resources.getStringArray(arrayResId);

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Assigns the activity's imageLoader field rather than an adapter field, so the cache
            // instance is held by the enclosing activity.
            imageLoader = ImageCache.getInstance(context);
        }

        @Override
        public int getItemCount() {
            return photoNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Thumbnails come from the index array, while wallpaper and share use the
                // photo_files array through getAssetPath; both are indexed by the same position.
                String path = "Gallery101596/gallery_662473_182190_101596/" + photoNames[position];

                ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, path);

                // The view is tagged with the path before loading; if loadDrawable returns a
                // drawable at once, it is shown and the tag cleared, otherwise the tag stays and
                // the callback is left holding the view and path.
                thumbnailHolder.thumbnail.setTag(path);
                BitmapDrawable resultImage = imageLoader.loadDrawable(path, callback);

                if (resultImage != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(resultImage);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView adds the view to the parent
            // itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(v);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;



            public ThumbnailHolder(View v) {
                super(v);
                v.setOnClickListener(this);

                // With both actions disabled, no listener is set and a long press shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView)v.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Every cell is forced to thumbnailSize by thumbnailSize, so cells stay square
                    // and a row of spanCount cells fills the display width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
                // The position is passed on as is; the detail screen receives it under
                // "index_position".
                int position = getAdapterPosition();

                try {
                    // The detail activity is found by class name at run time; if that class cannot
                    // be loaded, the tap silently does nothing.
                    Class clazz  = Class.forName("vega.modifiye.honda.civic.fikirleri.Gallery101596_Content");
                    Intent intent = new Intent(Gallery101596.this, clazz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery101596.this, intent);
                } catch (ClassNotFoundException e) {
                    // Ignored.
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id; onContextItemSelected reads it
                // back with getItemId and checks it against NO_POSITION.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // The group id picks the action in onContextItemSelected, and the item id
                    // carries the photo position.
                    menu.add(MENU_GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(MENU_GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private static final int MENU_GROUP_WALLPAPER = 1;
    private static final int MENU_GROUP_GRID_SIZE = 2;
    private static final int MENU_GROUP_SHARE = 3;
    /**
     * Permission request code echoed back to onRequestPermissionsResult; it lives apart from the
     * menu group ids, so sharing the value 2 with MENU_GROUP_GRID_SIZE does no harm.
     */
    private static final int SDCARD_FILE_SAVE_PERMISSION_REQUEST_FOR_WALLPAPER = 2;
    private static final int LAYOUT_LINEAR = 0;
    private static final int LAYOUT_GRID = 1;

    private int pendingItemId;

    /**
     * Copies the asset for itemId into a public Pictures album and returns a file URI for the
     * copy, or null if there is no asset or the copy failed. Example: for an asset ending in
     * "photo.jpg" with isWallpaper true, the copy is named "wallpaper.jpg", then "wallpaper1.jpg",
     * "wallpaper2.jpg" and so on if earlier copies exist. With isWallpaper false, the asset's own
     * file name is kept.
     */
    private Uri copyAssetToGallery(int itemId, boolean isWallpaper) {
        String path = getAssetPath(itemId);
        File sd = null;
        Uri uri = null;

        // An empty asset path means the photo array has no file for this item, and the method
        // returns null.
        if (path != "") {
            uri = Uri.parse(path);
        } else {
            uri = null;
        }

        if (uri != null) {
            String filename = uri.getLastPathSegment();
            // The extension keeps its leading dot, so ".jpg" is appended directly after the base
            // name.
            String extension = filename.substring(filename.lastIndexOf("."));


            if (isWallpaper) {
                if (filename == null || "".equals(filename)) {
                    filename = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = filename.substring(filename.lastIndexOf("."));
                    filename = "wallpaper";
                }
            } else {
                if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
            }

            // From API level 8 the public Pictures directory comes from the platform; earlier
            // levels build the same layout under the external storage root by hand.
            if (Build.VERSION.SDK_INT >= 8) {
                sd = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Modifiye Air Honda Cıvıc Fikir");
            } else {
                sd = new File(Environment.getExternalStorageDirectory() + File.separator
                        + "Pictures" + File.separator + "Modifiye Air Honda Cıvıc Fikir");
            }

            // Creates the album folder and any missing parents on first use.
            if (!sd.exists()) {
                sd.mkdirs();
            }

            if (sd != null) {
                path = sd.getAbsolutePath();
            } else {
                path = null;
            }

            if (path != null) {
                path = uniqueFilePath(path, filename, extension);
            }

            if (path != null) {
                uri = Uri.parse(path);
            } else {
                uri = null;
            }

            if (uri != null) {
                sd = new File(uri.getPath());
            } else {
                sd = null;
            }

            if (sd != null) {
                try {
                    // The asset is reopened by path; openFd throws an IOException for assets
                    // stored compressed, which ends in the catch below.
                    AssetFileDescriptor asset = this.getResources().getAssets().openFd(getAssetPath(itemId));
                    copyStream(asset, sd);
                    // The media scanner broadcast asks the system to index the new file so other
                    // apps can find it.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(mediaScanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A partial file is removed and a null URI tells the caller the copy failed.
                    sd.delete();
                    uri = null;
                }
            }
        }

        return uri;
    }

    /**
     * Maps an item id to a path under the gallery asset folder, using the photo_files array. An
     * empty entry gives "", which callers treat as no file. An id outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int itemId) {
        String photoFiles[] = this.getResources().getStringArray(R.array.Gallery101596_photo_files);
        String result = "";

        if (!"".equals(photoFiles[itemId])) {
            result = "Gallery101596/gallery_662473_182190_101596/" + photoFiles[itemId];
        } else {
            result = "";
        }

        return result;
    }

    private static String uniqueFilePath(String basePath, String baseFilename, String extension) {
        int index = 0;
        String filename = baseFilename + extension;
        File file = new File(basePath, filename);

        while (file.exists()) {
            index++;
            filename = baseFilename + index + extension;
            file = new File(basePath, filename);
        }

        return "file://" + basePath + File.separator + filename;
    }

    /**
     * Copies the asset into destFile in 8 KB chunks until read returns -1. The input is closed
     * before the output, and closing the output flushes the buffered bytes still pending. Each
     * IOException is printed and rethrown, so the caller can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor assetFile, File destFile) throws IOException {
        final int bufferSize = 8192;
        final byte[] buffer = new byte[bufferSize];
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            while (true) {
                int count = in.read(buffer);
                if (count == -1) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Sets photo itemId as wallpaper. From API level 9, or when WallpaperHelper reports a
     * wallpaper activity, the asset is copied to the gallery, turned into a MediaStore content URI
     * and offered through a "set as" chooser. Otherwise the asset stream goes straight to
     * WallpaperManager. Every step is skipped when wallpaperEnabled is false.
     */
    private void setAsWallpaper(int itemId) {
        if (wallpaperEnabled) {

            if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.hasWallpaperActivity()) {
                if (wallpaperEnabled) {
                    Uri uri = null;
                    String path = getAssetPath(itemId);

                    if (path != "") {
                        // wallpaperEnabled is true inside this block, so the copy is always saved
                        // under the "wallpaper" base name.
                        uri = copyAssetToGallery(itemId, wallpaperEnabled);
                        if (uri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        uri = null;
                    }


                    if (uri != null) {
                        Cursor cursor = null;
                        File sd = new File(uri.getPath());
                        String filePath = sd.getAbsolutePath();
                        int id = -1;
                        Intent intent = null;

                        // Looks for an existing MediaStore row whose file path equals the new
                        // copy, so an id-based content URI can be built.
                        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.ImageColumns._ID },
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[] { filePath }, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                            id = cursor.getInt(idColumn);
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (sd.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed on both branches once the id has been read.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The receiving app needs these grants to open the content URI it is
                            // handed.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started as a new task, as the flag requires.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();

                            try {
                                startActivity(intent);
                            } catch (android.content.ActivityNotFoundException e) {
                                // When no app can handle the "set as" intent, the helper's
                                // fallback is preferred; only without one is the wallpaper written
                                // directly.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    String assetPath = "";

                                    try {
                                        assetPath = getAssetPath(itemId);

                                        if (assetPath != "") {
                                            try {
                                                // Marked pending before the write so the
                                                // WALLPAPER_CHANGED broadcast that follows shows the
                                                // success toast.
                                                wallpaperPending = true;

                                                InputStream imageStream = this.getResources().getAssets().open(assetPath);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                try {
                                                    wallpaperManager.setStream(imageStream);
                                                } finally {
                                                    // The asset stream is closed whether or not
                                                    // setStream succeeds.
                                                    imageStream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e3) {
                                        //ignored
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                String path = getAssetPath(itemId);

                if (path != "") {
                    try {
                        // Same direct write as the fallback above, used when no wallpaper activity
                        // or chooser path is available.
                        wallpaperPending = true;

                        InputStream imageStream = this.getResources().getAssets().open(path);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(imageStream);
                        } finally {
                            imageStream.close();
                        }
                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }



    /**
     * Listens for system wallpaper changes while this activity is alive.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Changes started elsewhere arrive with wallpaperPending false and are ignored; the
            // flag is reset so the toast shows once per write.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No option is handled locally, so every item goes to the superclass.
        boolean handledResult = false;

        if (!handledResult) {
            handledResult = super.onOptionsItemSelected(item);
        }

        return handledResult;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One receiver instance, so the same object is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperReceiver();
    /**
     * Both stay 0 until onCreate measures the display; the adapter divides nothing by them, but
     * onCreate divides by thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;










    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // To be notified of wallpaper changes:
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with unregisterReceiver in onDestroy, or the activity's receiver is
        // left registered.
        registerReceiver(wallpaperChangeReceiver, filter);

        // Get color scheme for Activity
        if (colorScheme == -1) {
            colorScheme = ColorHelper.getWindowColor(this);
        }

        setToolbarTitle(R.string.Gallery101596_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {

            //get screen size and calculate thumbnail size and column count based on that
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // Starts from a third of the shorter side, then rounds the column count up so columns
            // fill the width exactly. Example: width 1000, height 1920 gives min(333, 640) = 333;
            // 1000 / 333 = 3 but the ratio is 3.003, so spanCount becomes 4 and thumbnailSize 1000
            // / 4 = 250. With width 1080, height 1920, the ratio is exactly 3.0, giving 3 columns
            // of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;
            double ratio = (double) display.getWidth() / thumbnailSize;
            if (spanCount < ratio) {
                spanCount++;
            }
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is set to LAYOUT_GRID by its field initializer; an unknown value falls
            // back to a single-column list.
            switch(layoutType) {
                case LAYOUT_LINEAR:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);

            if (layoutType == LAYOUT_GRID) {
                // Spacing is added only in grid mode, where cells sit side by side.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));
            }

            recyclerView.setAdapter(adapter);
        }

        // Loads an ad into contentAdLayout even when no recycler view was found.
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    int colorScheme = -1;
    int layoutType = LAYOUT_GRID;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * Handles the thumbnail context menu: the group id picks the action and the item id is the
     * adapter position. Returns true for any group handled here, including the grid-size group,
     * which does nothing.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int groupId = item.getGroupId();
        int position = item.getItemId();

        if (position != RecyclerView.NO_POSITION) {

            switch (groupId) {
                case MENU_GROUP_WALLPAPER:

                    if (wallpaperEnabled) {
                        // Both values are saved before any permission request, because the result
                        // arrives later in onRequestPermissionsResult.
                        pendingPermissionRequest = SDCARD_FILE_SAVE_PERMISSION_REQUEST_FOR_WALLPAPER;
                        pendingItemId = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // When the system says an explanation is due, a dialog is shown first;
                            // OK requests the permission, Cancel only closes the dialog and the
                            // wallpaper is not set.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery101596.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingPermissionRequest);
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        SDCARD_FILE_SAVE_PERMISSION_REQUEST_FOR_WALLPAPER);
                            }
                        } else {
                            // Permission already granted, so the wallpaper is set at once.
                            setAsWallpaper(position);
                        }
                    }

                    break;
                case MENU_GROUP_GRID_SIZE:
                    break;
                case MENU_GROUP_SHARE:
                    if (shareEnabled) {
                        Intent intent = null;

                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String path = getAssetPath(position);
                            if (path != "") {
                                // The photo is shared through a content URI made of the app's
                                // asset provider authority plus the asset path. The MIME type is
                                // always "image/jpeg", whatever the file's extension.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://vega.modifiye.honda.civic.fikirleri.provider.FileAssetProvider/" + path));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        } else {
                            intent = null;
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            // A removed or unbound item reports NO_POSITION as its id, so the event goes to the
            // superclass.
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }



    @Override
    protected boolean isDetailActivity() {
        return false;
    }



    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics for this screen.
        return "Photo Index";
    }



    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery101596_activity_title);
    }



    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;

    /**
     * Filled by the PhotoAdapter constructor; stays null until onCreate builds the adapter.
     */
    private ImageCache imageLoader = null;

}
