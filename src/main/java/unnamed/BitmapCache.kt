package unnamed

import android.graphics.Bitmap
import android.util.LruCache

/** In-memory cache of rich push images, keyed "banner<id>", "extended<id>", "...placeholder<id>". */
object BitmapCache {

    private val cache = object : LruCache<String, Bitmap>(8 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap) = value.allocationByteCount
    }

    fun get(key: String): Bitmap? = cache.get(key)

    /** A null bitmap is not cached. */
    fun put(key: String, bitmap: Bitmap?) {
        if (bitmap != null) cache.put(key, bitmap)
    }

    fun remove(key: String) {
        cache.remove(key)
    }
}
