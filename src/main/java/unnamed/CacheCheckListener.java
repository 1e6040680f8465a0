package unnamed;

/**
 * Answer of FileConfigStore.checkExistsAsync: whether the file exists.
 */
public interface CacheCheckListener {
    void onResult(boolean exists);
}
