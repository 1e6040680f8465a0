/*
 * Reports either a Glide Resource on success or an Exception on failure.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public interface ResultCallback {
    void onResult(Resource<?> resource);

    void onError(Exception exception);
}
