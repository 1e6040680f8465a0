/*
 * Handles the result of the existence check started by FeatureStore.fetchLatest. When the checked
 * file exists, it reports AVAILABLE_IN_CACHE_FILE. Otherwise it asks the store's file manager to
 * check for Config in the config directory and hands that outcome to a CacheCallback.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class CacheCheckCallback implements CacheCheckListener {

  public final FetchCallback callback;
  public final FeatureStore featureStore;

  public CacheCheckCallback(FetchCallback callback, FeatureStore featureStore) {
    this.callback = callback;
    this.featureStore = featureStore;
  }

  @Override
  public void onResult(boolean exists) {
    if (exists) {
      callback.onStatus(ConfigStatus.AVAILABLE_IN_CACHE_FILE);
    } else {
      Intrinsics.checkNotNullParameter(featureStore.tag, "tag");
      FeatureStore store = featureStore;
      FileConfigStore fileManager = store.fileManager;
      File configDirectory = store.configDirectory;
      fileManager.checkExistsAsync(configDirectory, "Config", new CacheCallback(callback, store));
    }
  }
}
