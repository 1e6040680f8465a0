/*
 * Completion listener that persistFeatures attaches to its Config write. On success it replaces
 * the store's in-memory features with the written list, then reports the message with a suffix. On
 * error it forwards the throwable unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FeatureUpdateCallback implements UpdateListener {

  public final FeatureStore featureStore;
  public final List<Feature> features;
  public final FeatureCallback callback;

  public FeatureUpdateCallback(FeatureStore featureStore, List<Feature> features, FeatureCallback callback) {
    this.featureStore = featureStore;
    this.features = features;
    this.callback = callback;
  }

  @Override
  public void onSuccess(String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(featureStore.tag, "tag");
    // Memory is updated before the caller is notified, so getFeature already sees the new list.
    featureStore.updateFeatures(features);
    callback.onSuccess(message + " and Local-data-object (featuresStore) has been updated.");
  }

  @Override
  public void onError(Throwable error) {
    Intrinsics.checkNotNullParameter(error, "error");
    Intrinsics.checkNotNullParameter(featureStore.tag, "tag");
    callback.onError(error);
  }
}
