package jp.co.valvilio.books.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module setting up the image disk cache.
 */
public class BooksGlideModule implements GlideModule {
    /**
     * This method provides Glide with maximum image cache size
     *
     * @param context Context
     * @param builder Builder object, used to set max cache size
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //disk cache size max 10Mb
        int cacheSize = 10 * 1024 * 1024;
        // custom directory, override Glide default
        String directory = "images";
        // Entries go in an "images" directory under the context's cache, capped at 10 * 1024 *
        // 1024 = 10,485,760 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, directory, cacheSize));
    }


    /**
     * No components are registered, so the loader keeps its default setup.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
