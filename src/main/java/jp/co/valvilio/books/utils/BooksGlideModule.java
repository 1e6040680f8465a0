package jp.co.valvilio.books.utils;

import android.content.Context;

import unnamed.AppGlideModule;
import unnamed.DiskCacheFactory;
import unnamed.ImageLoader;
import unnamed.ModuleBuilder;

/**
 * Glide module setting up the image disk cache.
 */
public class BooksGlideModule implements AppGlideModule {
    /**
     * This method provides Glide with maximum image cache size
     *
     * @param context Context
     * @param builder Builder object, used to set max cache size
     */
    @Override
    public void applyOptions(Context context, ModuleBuilder builder) {
        //disk cache size max 10Mb
        int cacheSize = 10 * 1024 * 1024;
        // custom directory, override Glide default
        String directory = "images";
        // Entries go in an "images" directory under the context's cache, capped at 10 * 1024 *
        // 1024 = 10,485,760 bytes.
        builder.setDiskCache(new DiskCacheFactory(context, directory, cacheSize));
    }


    /**
     * No components are registered, so the loader keeps its default setup.
     */
    @Override
    public void registerComponents(Context context, ImageLoader imageLoader) {
    }
}
