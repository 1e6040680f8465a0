/*
 * Keeps the feature list in memory and mirrors it in two files: Config in the config directory and
 * LatestConfig in the latest directory. File access goes through the store's FileConfigStore or a
 * supplied ConfigWriter. Writes and reads run asynchronously and report through callbacks.
 * persistFeatures(false, ...) writes only LatestConfig. refreshFeatures copies LatestConfig over
 * Config, and persistFeatures(true, ...) deletes the latest file and then writes Config; both of
 * these then replace the in-memory list. getFeature and updateFeatures lock the same synchronized
 * list, so a lookup never sees a half-replaced list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeatureStore implements FeatureStoreContract {

  public final String environment;
  public final FetchTimestampStore clock;
  public final File configDirectory;
  public final File latestDirectory;
  public final FileConfigStore fileManager;
  /**
   * Null until the first updateFeatures call, and null again after clear; hasFeatures and
   * getFeature treat null as no data.
   */
  public List<Feature> featuresStore;
  public final String tag;

  public FeatureStore(String environment, FetchTimestampStore clock, File directory, File latestDirectory) {
    this.environment = environment;
    this.clock = clock;
    this.configDirectory = directory;
    this.latestDirectory = latestDirectory;
    this.tag = FeatureStore.class.getName();
    this.fileManager = ((FileConfigStore) (FileConfigStore.FACTORY.create()));
  }

  @Override
  public void setTimestamp(long timestamp) {
    clock.setTimestamp(timestamp);
  }

  @Override
  public void fetchLatest(FetchCallback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    // Only starts the chain: CacheCheckCallback reports AVAILABLE_IN_CACHE_FILE if LatestConfig
    // exists, and otherwise goes on to check Config.
    fileManager.checkExistsAsync(latestDirectory, "LatestConfig", new CacheCheckCallback(callback, this));
  }

  @Override
  public boolean isConnected() {
    return clock.isAvailable();
  }

  @Override
  public boolean hasFeatures() {
    // An empty list still counts as having features; only null means nothing is loaded.
    return (featuresStore != null);
  }

  /**
   * Drops the features held in memory; the files are left as they are.
   */
  @Override
  public void clear() {
    // After this, getFeature returns null until a read, copy or write fills the list again.
    featuresStore = null;
  }

  @Override
  public boolean isStale(int ageSeconds) {
    long cachedTimestamp = clock.getTimestamp(0L);
    long currentTimestamp = System.currentTimeMillis();
    // Compares elapsed milliseconds with the allowed age. For ageSeconds 60 and a timestamp 90
    // seconds old, 90000 > 60000, so the data is stale; exactly 60000 elapsed is not.
    return (currentTimestamp - cachedTimestamp) > (ageSeconds * 1000);
  }

  @Override
  public void refreshFeatures(final FeatureCallback callback, ConfigWriter cw) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    // Uses the store's own file manager when no writer is given.
    ConfigWriter fcs = (cw != null) ? cw : fileManager;
    File latestFile = new File(latestDirectory, "LatestConfig");
    File newLocalFile = new File(configDirectory, "Config");

    fcs.copyFileAsync(latestFile, newLocalFile, new ContentCallback<Object>() {
      @Override
      public void onSuccess(String message, Object content) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(content, "content");
        // The copy result is taken as the feature list, and it replaces the in-memory features
        // before the caller is told.
        List featureList = (List)content;
        updateFeatures(featureList);
        callback.onSuccess(message + " and Local-data-object (featuresStore) has been updated.");
      }

      @Override
      public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(tag, "tag");
        callback.onError(error);
      }
    });
  }

  public void updateFeatures(List<Feature> featureList) {
    if (featuresStore == null) {
      // Created lazily as a synchronized list so that getFeature can lock on it.
      List<Feature> collection = Collections.synchronizedList(new ArrayList<>());
      Intrinsics.checkNotNullExpressionValue(collection, "synchronizedList(mutableListOf())");
      featuresStore = collection;
    }

    List<Feature> list = featuresStore;
    Intrinsics.checkNotNullParameter(tag, "tag");
    list.size();
    list.toString();

    // Clears and refills under the same lock getFeature holds while scanning, so a lookup sees the
    // old or the new contents, never a mix. An empty input leaves the list empty but not null.
    synchronized (list) {
      list.clear();
      if (!featureList.isEmpty()) {
        list.addAll(featureList);
      }
    }

    Intrinsics.checkNotNullParameter(tag, "tag");
    list.size();
    list.toString();
  }

  @Override
  public void readConfig(final FeatureCallback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    // Loads Config asynchronously; as in refreshFeatures, the result object is cast to the feature
    // list.
    fileManager.readConfig(configDirectory, new ReadCallback() {
      @Override
      public void onSuccess(String message, Object dataObject) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(dataObject, "dataObject");
        List featureList = (List)dataObject;
        updateFeatures(featureList);
        callback.onSuccess("Local-data-object (featuresStore) has been updated.");
      }

      @Override
      public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(tag, "tag");
        callback.onError(error);
      }
    });
  }

  @Override
  public boolean loadLocalConfig() {
    Intrinsics.checkNotNullParameter(tag, "tag");
    hasFeatures();
    Intrinsics.checkNotNullParameter(tag, "tag");

    File directory = configDirectory;
    Intrinsics.checkNotNullParameter(directory, "parentDirectory");
    Intrinsics.checkNotNullParameter("Config", "fileName");
    boolean configExists = new File(directory, "Config").exists();

    if (configExists) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      try {
        // Returns true only when this blocking read succeeds. An IOException yields false and
        // leaves the current features as they were.
        Object configData = fileManager.get(configDirectory, "Config");
        Intrinsics.checkNotNullParameter(tag, "tag");
        updateFeatures((List) configData);
        Intrinsics.checkNotNullParameter(tag, "tag");
        hasFeatures();
        return true;
      } catch (IOException e) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(e, "error");
        return false;
      }
    }

    return false;
  }

  @Override
  public void persistFeatures(boolean updateLatest, final List<Feature> features, final FeatureCallback callback, ConfigWriter cw) {
    Intrinsics.checkNotNullParameter(features, "features");
    Intrinsics.checkNotNullParameter(callback, "callback");
    final ConfigWriter writer = (cw != null) ? cw : ((FileConfigStore)fileManager);
    // With updateLatest, LatestConfig is deleted first. Config is written only after the delete
    // succeeds, and FeatureUpdateCallback then updates memory; a failed delete skips the write.
    if (updateLatest) {
      writer.deleteLatestConfig(latestDirectory, new DeleteListener() {
        @Override
        public void onSuccess(String message) {
          Intrinsics.checkNotNullParameter(message, "message");
          Intrinsics.checkNotNullParameter(tag, "tag");
          writer.writeObjectAsync(features, configDirectory, "Config", new FeatureUpdateCallback(FeatureStore.this, features, callback), null);
        }

        @Override
        public void onError(Throwable error) {
          Intrinsics.checkNotNullParameter(error, "error");
          Intrinsics.checkNotNullParameter(tag, "tag");
          callback.onError(error);
        }
      });
    } else {
      // Without updateLatest, features go only to LatestConfig, and the in-memory list is left
      // alone.
      writer.writeObjectAsync(features, latestDirectory, "LatestConfig", new UpdateListener() {
        @Override
        public void onSuccess(String message) {
          Intrinsics.checkNotNullParameter(message, "message");
          Intrinsics.checkNotNullParameter(tag, "tag");
          callback.onSuccess(message);
        }

        @Override
        public void onError(Throwable error) {
          Intrinsics.checkNotNullParameter(error, "error");
          Intrinsics.checkNotNullParameter(tag, "tag");
          callback.onError(error);
        }
      }, null);
    }
  }

  @Override
  public Feature getFeature(String featureKey, AttributeMatcher matcher) {
    Intrinsics.checkNotNullParameter(featureKey, "featureKey");
    if (!hasFeatures()) return null;

    List<Feature> list = featuresStore;
    synchronized (list) {
      // In the TESTING environment the first feature with a matching key wins, and attributes are
      // ignored.
      if (Intrinsics.areEqual(environment, SdkConfig.Environment.TESTING.name())) {
        Iterable<Feature> collection = featuresStore;
        for (Object obj : collection) {
          if (Intrinsics.areEqual(featureKey, ((Feature)obj).key)) {
            return (Feature)obj;
          }
        }
        return null;
      } else {
        for (Object obj : featuresStore) {
          Feature f = (Feature)obj;
          // Outside TESTING a matching key is not enough. A feature whose attributes fail is
          // skipped and the scan goes on, so a later entry with the same key can still be
          // returned.
          if (Intrinsics.areEqual(featureKey, f.key)) {
            // Both attribute name and value must be non-blank and accepted by the matcher
            String attrName = f.attributeName;
            boolean isNullOrBlank = attrName == null || kotlin.text.StringsKt.isBlank(attrName);

            boolean match = false;
            if (!isNullOrBlank) {
              String attrValue = f.attributeValue;
              // A null matcher means AttributeMatcher.DEFAULT decides both the name and the value.
              match = !(attrValue == null || kotlin.text.StringsKt.isBlank(attrValue))
                  && (matcher == null ? AttributeMatcher.DEFAULT : matcher).matchesName(f.attributeName)
                  && (matcher == null ? AttributeMatcher.DEFAULT : matcher).matchesValue(f.attributeValue);
            }

            if (match) {
              return f;
            }
          }
        }
      }
    }
    return null;
  }
}
