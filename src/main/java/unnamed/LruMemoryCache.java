package unnamed;

import android.annotation.SuppressLint;

public class LruMemoryCache extends SizedLruCache<DigestUpdatable, Resource<?>> implements ResourceMemoryCache {
    private ResourceMemoryCache.RemovalListener listener;

    public LruMemoryCache(int sizeInBytes) {
        super(sizeInBytes);
    }

    // 60 and 40 are the moderate and background trim levels of ComponentCallbacks2.
    @Override
    @SuppressLint("InlinedApi")
    public void onTrimMemory(int level) {
        // Moderate level and above empties the cache. Background level halves it, for example from
        // a 100 MB maximum down to 50 MB. Lower levels keep everything.
        if (level >= 60) {
            clearMemory();
        } else if (level >= 40) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setListener(ResourceMemoryCache.RemovalListener listener) {
        this.listener = listener;
    }

    @Override
    protected int sizeOf(Resource<?> item) {
        return item.getSize();
    }

    @Override
    protected void onItemRemoved(DigestUpdatable key, Resource<?> item) {
        if (listener != null) {
            listener.onResourceRemoved(item);
        }
    }
}
