package vega.modifiye.honda.civic.fikirleri;

import android.Manifest;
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
import android.graphics.Point;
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
import java.io.OutputStream;

public class Gallery101597 extends AndromoActivity {
	
	/**
	 * Static, so all instances of this activity share one helper.
	 */
	private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper(); 

	// -1 until the default color is looked up in onCreate()
	int themeColor = -1;

	private int selectedIndex = -1;

	// RecyclerView instance that displays the photo index:
	protected RecyclerView recyclerView;

	// Layout manager that lays out each card in the index:
	protected RecyclerView.LayoutManager layoutManager;

	// Adapter for the RecyclerView
	PhotoAdapter adapter;

	/**
	 * Fixed at construction, and never changed afterwards in this class.
	 */
	private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean canShare = true;
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	// Thumbnail dimensions and layout variables
	private int thumbnailSize  = 0;
    private int columnCount = 0;  

    private static final int PERMISSION_REQUEST_SET_AS_WALLPAPER = 2;

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");   
    }

    /**
	 * RecyclerView adapter implementation that encapsulates photo data and
	 * provides view holders that wrap each photo
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {

	    // Adapter's current Context
		private Context context;

		private final LayoutInflater inflater;

		// Encapsulated Image Cache for thumbnails
		private ImageCache thumbnailLoader = null;

		int photoIndexArrayId = R.array.Gallery101597_photo_index_files;

		Resources resources = getResources();

		/**
		 * The field initializer runs before the constructor body and reads the activity's
		 * resources through the enclosing instance.
		 */
		String[] photoFiles = resources.getStringArray(photoIndexArrayId);

		public PhotoAdapter(Context context) {

			// Set Context reference from the hosting Activity
			this.context = context;

			// Instantiate the inner LayoutInflater
			this.inflater = LayoutInflater.from(context);

			// Instantiate the inner ImageCache for thumbnails
			thumbnailLoader = ImageCache.getInstance(context);

		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

			if (viewHolder != null && viewHolder.thumbnail != null){
				// Thumbnails come from the photo_index_files array, while sharing and wallpaper
				// use photo_files (see getPhotoAssetPath). Both arrays are indexed by the same
				// adapter position, so they must have matching length and order.
				String imageFile = "Gallery101597/gallery_662473_182190_101597/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail,imageFile);
				// The tag records which file the view is waiting for. When the cache returns a
				// drawable at once, it is shown directly and the tag is cleared. Otherwise the
				// callback receives both the view and the file name.
				viewHolder.thumbnail.setTag(imageFile);		
				BitmapDrawable drawable = thumbnailLoader.loadDrawable(imageFile,callback);
				if (drawable != null) {
					viewHolder.thumbnail.setImageDrawable(drawable);
					viewHolder.thumbnail.setTag(null);
				}
			}

		}


		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// Inflate the grid entry layout for RecyclerView items.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			// Instantiate the ViewHolder wrapper with the inflated view
			// and return.
			return new PhotoViewHolder(view);

		}

		// Inner class that implements the ViewHolder to wrap RecyclerView items
		// and implement the necessary hooks.

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
		View.OnCreateContextMenuListener {

		    ImageView thumbnail = null;

			public PhotoViewHolder(View view){
				// Constructor must call super() for the base class.
				super(view);

				// Set Card view on-click and context menu listeners

				view.setOnClickListener(this);
				// A context menu is attached only when at least one of its two actions is
				// available.
				if (canSetWallpaper || canShare){
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
				if (thumbnail != null){
					// thumbnailSize is read when each holder is built, so onCreate must compute it
					// before the adapter is set. Otherwise the square thumbnails would be 0x0.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,thumbnailSize));
				}

			}

			@Override
			public final void onClick(View v) {

				int position = getAdapterPosition();

				try {

					// The content activity is resolved by name. If the class is missing, the click
					// does nothing.
					Class theClass = Class.forName("vega.modifiye.honda.civic.fikirleri.Gallery101597_Content");
					Intent intent = new Intent(Gallery101597.this,theClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The position is passed so the content screen opens at the tapped photo.
					intent.putExtra("index_position", position);
					ActivityLauncher.start(Gallery101597.this,intent);

				} catch (ClassNotFoundException e) {
				}

			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {

				// This can be -1 when the holder is no longer bound. onContextItemSelected treats
				// an item id of -1 as no selection and passes it to super.
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (canSetWallpaper){
					// The group id selects the action in onContextItemSelected (1 = wallpaper, 3 =
					// share). The item id carries the adapter position.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				if (canShare){
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}

			}

		}

	}

	/**
	 * Callback that gets invoked when a context menu item gets selected.

	 * @param item
	 *            The actual menu item selected.
	 * @return True for successful processing, false otherwise.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean retval = true;

		int selectedIndex = item.getItemId();

		// If a valid selection was made, process accordingly
		// See onCreateContextMenu(). The "selectedIndex" is the
		// index of the photo corresponding to the ViewHolder that
		// was selected. That in turn, was set as the item-ID of
		// each menu item when the menu was created. See onCreateContextMenu().

		if (selectedIndex != -1) {

			switch (item.getGroupId()) {

			case 1: // Set as wallpaper

			    if (canSetWallpaper) {

			        // These are stored so the rationale dialog and onRequestPermissionsResult can
			        // resume the request for the same photo after the asynchronous permission
			        // prompt.
			        permissionRequestCode = PERMISSION_REQUEST_SET_AS_WALLPAPER;
	                pendingPosition = selectedIndex;

			        if (ContextCompat.checkSelfPermission(this,
	                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
	                    != PackageManager.PERMISSION_GRANTED) {

                        // We do not have this permission. Should we show a dialog with a rationale for the permission request?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String rationale;

                            rationale = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which){

                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The request is only made on the positive button. Any
                                        // other button closes the dialog without asking, and
                                        // nothing further happens.
                                        ActivityCompat.requestPermissions(Gallery101597.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;

                                    default:
                                        break;

                                    } 	
                                }

                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);

                            AlertDialog dialog = builder.setMessage(rationale)
                                    .setPositiveButton(android.R.string.ok, alertListener)
                                    .setNegativeButton(android.R.string.cancel, alertListener).create();

                                    dialog.show();

                        } else {

                            // No explanation needed, we can request the permission.

                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSION_REQUEST_SET_AS_WALLPAPER);

                        }

	                } else {

	                    // The permission is already held, so the photo is set directly without a
	                    // prompt.
	                    setAsWallpaper(pendingPosition);

	                } 

			    }

			    break;

			// No menu item is added with group 2, so this case is never reached from this
			// activity's menu.
			case 2: // Do nothing


				break;

			case 3: // Share photo

			    if (canShare) {

		            Intent theIntent = null;

		            if (canShare) {

		                theIntent = new Intent(Intent.ACTION_SEND);
		                theIntent.setType("image/jpeg");

		                String assetPath = getPhotoAssetPath(selectedIndex);

		                if (assetPath != "") {

		                    // External URI for the FileAssetProvider:

		                    // content://{provider authority}/{path}/{asset file path}

		                    String uriString = "content://" + "vega.modifiye.honda.civic.fikirleri.provider.FileAssetProvider/" + assetPath;

		                    theIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriString));

		                    theIntent = Intent.createChooser(theIntent, getString(R.string.share_using));

		                } else {

		                    theIntent = null;

		                }

		            }

		            // theIntent is null when there is no asset path, and then nothing is started.
		            if (theIntent != null) {
		                startActivity(theIntent);
		            }

			    }

				break;

			// Unknown groups, and selections with item id -1, are passed to the base class.
			default: retval = super.onContextItemSelected(item);

			}

		} else {

			retval = super.onContextItemSelected(item);
		}

		return retval;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery101597_activity_title);
	}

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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {								
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register a BroadcastReceiver to be notified when the system wallpaper is changed. We
		// will be able to use this as a signal that the user has sent the "Set as wallpaper" intent.

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the activity's lifetime and unregistered in onDestroy. It must stay
		// active while the chooser or WallpaperManager applies the image.
		registerReceiver(wallpaperReceiver, filter);

		// -1 means not yet set, so a color assigned before onCreate is kept.
		if (themeColor == -1) {
			themeColor = ColorHelper.getWindowColor(this);
		}

		setToolbarTitle(R.string.Gallery101597_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {

			// Define columns and compute thumbnail size for layout
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point screenDimensions = new Point(display.getWidth(), display.getHeight());
			// Thumbnails aim for a third of the shorter screen side, then the column count is
			// rounded up so whole columns fill the width. For 1080x1920 this gives 360 px, 3
			// columns and 360 px. For 1920x1080 it gives 360 px, 5.33 rounded up to 6 columns, and
			// 1920/6 = 320 px.
			thumbnailSize =  Math.min(screenDimensions.x/3, screenDimensions.y/3); // Initial default value
			double cols = (double) screenDimensions.x / thumbnailSize;
			columnCount = (int)cols;
			if (columnCount < (double) screenDimensions.x / thumbnailSize) columnCount++;
			thumbnailSize = (screenDimensions.x/columnCount);

			// Item changes do not change the RecyclerView's own size, so layout passes can skip
			// remeasuring it.
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
			case LAYOUT_LIST:
				layoutManager = new LinearLayoutManager(this); // For vertical list
				break;
			case LAYOUT_GRID:
				layoutManager = new GridLayoutManager(this, columnCount); // For grid with n columns
				break;
			default:
				layoutManager = new LinearLayoutManager(this); // Default
			}

			recyclerView.setLayoutManager(layoutManager);

			// Create a PhotoAdapter instance that wraps photo data as
			// RecyclerView.ViewHolder items and sets it on the RecyclerView.
			adapter = new PhotoAdapter(this);

			// Add spacing decoration in grid only
			if (layoutType == LAYOUT_GRID) {
				// Spacing is added only in grid mode, because list rows need no gaps.
				recyclerView.addItemDecoration(new SpacingDecoration(this,4.0F));
			}

			// Finally associate the adapter wrapping the data with the recycler view.
			recyclerView.setAdapter(adapter);

		}

		AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));

	}

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    private Uri exportImageUri(int position, boolean isWallpaper) {

        File imageFile = null;

        String assetPath = getPhotoAssetPath(position);

        if (assetPath != "") {

            // The save directory:

            String savePath = null;

            // The URI to return:

            Uri savedImageUri = null;

            // The asset file URI to copy from:

            Uri assetUri = Uri.parse(assetPath);

            // The asset filename:

            String assetFileName = null;

            // The asset file file-extension:

            String assetFileExt = null;

            // Parse asset file name and extension:

            if (assetUri == null) {
                return null;
            }

            assetFileName = assetUri.getLastPathSegment();
            // The extension keeps its leading dot, so "a.jpg" gives ".jpg". Asset names must
            // contain a dot, because lastIndexOf would return -1 and substring would throw.
            assetFileExt = assetFileName.substring(assetFileName.lastIndexOf("."));

            // The base name for the exported file:

            String exportFileName = null;

            // The extension for the exported file:

            String exportFileExt = null;

            // Initialize file names and extensions.

            if (isWallpaper) {
                if (assetFileName == null || "".equals(assetFileName)) {
                    exportFileName = "wallpaper";
                    exportFileExt = ".jpg";
                } else {
                    exportFileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                    exportFileName = "wallpaper";
                }
            } else {
                if (assetFileName == null || "".equals(assetFileName)) {
                    exportFileName = "image";
                    exportFileExt = ".jpg";
                } else {
                    exportFileExt = assetFileExt;
                    exportFileName = assetFileName;
                }
            }

            // Instantiate the save directory:

            File saveDirectory = null;

            // getExternalStoragePublicDirectory exists only from API 8. Older versions build the
            // Pictures path by hand.
            if (Build.VERSION.SDK_INT >= 8) {
                saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Modifiye Air Honda C\u0131v\u0131c Fikir");
            } else {
                saveDirectory = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "Pictures" + File.separator + "Modifiye Air Honda C\u0131v\u0131c Fikir");
            }

            if (!saveDirectory.exists()) {
                saveDirectory.mkdirs();
            }

            savePath = saveDirectory.getAbsolutePath();

            String saveFilePath = null;

            if (savePath != null) {
                saveFilePath = findUniqueFilePath(savePath,exportFileName,exportFileExt);
            }

            // saveFilePath is a URI of the form: file:///phone_or_SD/path-to-location/filename

            // If we have a file URI, parse and get a File handle: 

            if (saveFilePath != null) {
                savedImageUri = Uri.parse(saveFilePath);
                if (savedImageUri != null) {
                    imageFile = new File(savedImageUri.getPath());
                }
            }

            if (imageFile != null) {

                // An IOException from the copy is logged here, the incomplete file is deleted and
                // null is returned.
                try {
                    // Copy the asset file.
                    copyAssetToFile(getResources().getAssets().openFd(assetPath),imageFile);

                    // Trigger MediaScanner to update the media database
                    // so that it shows up in Gallery.
                    //
                    // In the intent, we pass the URI of the file we just saved,
                    // and we also have to specify the action:

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedImageUri);

                    // Ask MediaScanner to update the mediaStore database 
                    // with the contents of the file we just saved.

                    sendBroadcast(intent);

                } catch (IOException e) {
                    e.printStackTrace();
                    imageFile.delete();
                    return null;
                }

            }

            return savedImageUri;

        }

        return null;

    }

    private String getPhotoAssetPath(int position) {

        // Build the asset file path

        String imagePath = "";

        String photoAssetPath = "Gallery101597/gallery_662473_182190_101597/";
        // The position must be within this array's bounds, or an exception is thrown.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery101597_photo_files);
        String assetFileName = photoFiles[position];

        if (!"".equals(assetFileName)) {
            imagePath = photoAssetPath + assetFileName;
        }

        return imagePath;

    }

    /**
     * Finds a unique file by incrementing the file name suffix.
     * <ul>
     * <li>If the file {@code fileNamefileExt} does not exist, that name is used.
     * <li>Else if the file {@code fileName1fileExt} does not exist, that name is used.
     * <li>Else {@code fileName2fileExt} is tried; and so on.
     * </ul>
     * 
     * @param fileDirPath the directory to look in to find a unique name for {@code fileNamefileExt}.
     * 
     * @param fileName the base name of the file.
     * 
     * @param fileExt the extension of the file.
     * 
     * @return a file URI string for a unique file.
     * 
     */

    private static String findUniqueFilePath(String fileDirPath, String fileName, String fileExt) {

        String finalFileName = fileName + fileExt;

        File fileToCheck = new File(fileDirPath,finalFileName);
        int addendum = 0;

        // Numbers are tried in order until a free name is found. With wallpaper.jpg and
        // wallpaper1.jpg present, the result is wallpaper2.jpg.
        while (fileToCheck.exists()) {
            addendum += 1;
            finalFileName = fileName + addendum + fileExt;
            fileToCheck = new File(fileDirPath,finalFileName);
        }

        return "file://" + fileDirPath + File.separator + finalFileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException {

        InputStream is = null;
        OutputStream os = null;

        try {

            byte[] buffer = new byte[8192];
            int n;

            is = new BufferedInputStream(assetFd.createInputStream());

            os = new BufferedOutputStream(new FileOutputStream(destFile));

            // Copies in 8192-byte chunks until read returns -1 at the end of the asset.
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer,0,n);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so exportImageUri's catch sees the failure.
            throw e;
        } finally {
            // Closing the BufferedOutputStream also flushes its buffer, so without this close the
            // last partial chunk would never reach the file.
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException io) {
                io.printStackTrace();
                throw io;
            }
        }


    }

    private void setAsWallpaper(int position) {

        if (canSetWallpaper) {

            // On API 9 and above, or when WallpaperHelper.hasWallpaperActivity() is true, the image is
            // exported and offered through a chooser. Otherwise the asset is written to the
            // wallpaper directly.
            if ((Build.VERSION.SDK_INT >= 9) || WallpaperHelper.hasWallpaperActivity()) {

                if (canSetWallpaper) {

                    String assetPath = getPhotoAssetPath(position);

                    if (assetPath != "") {

                        Uri imageUri = exportImageUri(position,canSetWallpaper);
                        if (imageUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File imageFile = new File(imageUri.getPath());
                        String imagePath = imageFile.getAbsolutePath();

                        Uri imageContentUri = null;

                        // The media scan started in exportImageUri runs asynchronously, so the
                        // file may not be indexed yet. In that case a row is inserted directly so
                        // that a content URI is available.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{ MediaStore.Images.Media._ID },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] { imagePath }, null);

                        if (cursor != null && cursor.moveToFirst()) {

                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                        } else if (imageFile.exists()) {

                            ContentValues value = new ContentValues();

                            value.put(MediaStore.Images.Media.DATA, imagePath);
                            imageContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);

                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        if (imageContentUri != null) {

                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                            intent.setDataAndType(imageContentUri, "image/*"); 
                            intent.putExtra("mimeType", "image/*"); 

                            // The app handling ATTACH_DATA gets temporary access to the content
                            // URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            // If no app handles the chooser, a custom handler is used if one
                            // exists. Otherwise the asset is streamed straight into
                            // WallpaperManager.
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    // Get photo file path:
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Set before setStream so that
                                                // WallpaperChangeReceiver reports success when the
                                                // change broadcast arrives. It is cleared again when
                                                // the stream cannot be opened.
                                                wallpaperPending = true;
                                                InputStream in = getResources().getAssets().open(assetPath);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                try {
                                                    wm.setStream(in);
                                                } finally {
                                                    in.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException exc) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }    
                                    } catch (NullPointerException exc) { }
                                }
                            }

                        }

                    }

                }

            } else {
                // Get photo file path:
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Same flag handling as the chooser fallback: set before setStream and
                        // cleared when the asset cannot be opened.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException exc) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }

        }

    }

    // The current layout type and dimension parameters for the index:

    private static final int LAYOUT_LIST = 0;

    private static final int LAYOUT_GRID = 1;

    private int layoutType = LAYOUT_GRID;

    private int pendingPosition = 0;

    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            // This is fired when the default wallpaper is changed.

            if (wallpaperPending) {
                // The success toast only appears for a change this activity started. The flag is
                // then cleared so later wallpaper changes stay silent.
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }

        }

    }

    int permissionRequestCode;

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
        case PERMISSION_REQUEST_SET_AS_WALLPAPER: {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Continues with the position saved when the context menu item was chosen.
                setAsWallpaper(pendingPosition);

            }
            return;
        }

        default:
            // Request codes other than the wallpaper one go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

}
