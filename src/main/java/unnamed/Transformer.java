package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * Produces a Resource of type R from a source Resource of type Z.
 *
 * @param <Z> Source type of the Resource
 * @param <R> Result type of the transformed Resource
 */
public interface Transformer<Z, R> {
  /**
   * Name of this transformation
   */
  String getName();

  /**
   * Apply this transformation to the source Resource
   * @param source The Resource to transform
   * @return Transformed Resource
   */
  Resource<R> transform(Resource<Z> source);

}
