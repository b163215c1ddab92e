package vega.modifiye.honda.civic.fikirleri;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of images decoded from its assets. Images that are not cached yet are
 * decoded on a background thread and handed to their callback on the main thread.
 */
public class ImageCache
{
    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context)
    {
        this.context = context.getApplicationContext();
        // An eighth of the memory the VM may use, counted in bytes of bitmap.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8))
        {
            @Override
            protected int sizeOf(String key, BitmapDrawable value)
            {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image of the asset at once, or null after starting to decode it; the
     * callback then gets it on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback)
    {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null)
        {
            return cached;
        }
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable != null)
                {
                    cache.put(assetPath, drawable);
                }
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.imageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath)
    {
        InputStream in = null;
        try
        {
            in = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return (bitmap == null) ? null : new BitmapDrawable(context.getResources(), bitmap);
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                ;
            }
        }
    }
}
