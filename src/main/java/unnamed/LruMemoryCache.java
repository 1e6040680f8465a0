/*
 * A byte-bounded LRU memory cache for Glide resources. It shrinks under memory pressure and
 * reports each eviction to an optional listener.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

public class LruMemoryCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    private MemoryCache.ResourceRemovedListener listener;

    public LruMemoryCache(int sizeInBytes) {
        super(sizeInBytes);
    }

    // 60 and 40 are the moderate and background trim levels of ComponentCallbacks2.
    @Override
    @SuppressLint("InlinedApi")
    public void trimMemory(int level) {
        // Level 60 or higher empties the cache, and 40 to 59 halves it, so a 100 MB maximum trims
        // to 50 MB. Lower levels do nothing.
        if (level >= 60) {
            clearMemory();
        } else if (level >= 40) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getSize(Resource<?> item) {
        // Weighing entries by Resource.getSize makes sizeInBytes a limit on total bytes.
        return item.getSize();
    }

    @Override
    protected void onItemEvicted(Key key, Resource<?> item) {
        if (listener != null) {
            listener.onResourceRemoved(item);
        }
    }
}
