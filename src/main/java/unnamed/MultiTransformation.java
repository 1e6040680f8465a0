/*
 * Chains several Glide transformations into one. transform feeds each transformation's output into
 * the next and returns the last result, and getId joins every transformation's id, in order, into
 * one key.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation<T> implements Transformation<T> {
    private String cachedKey;
    private final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformationArr) {
        if (transformationArr.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList keeps the given order, which sets both the order the transformations run
        // in and the order of ids in the key.
        this.transformations = Arrays.asList(transformationArr);
    }

    @Override // Transformation
    public String getId() {
        // The joined key is built on the first call and the same string is returned afterwards.
        if (this.cachedKey == null) {
            StringBuilder builder = new StringBuilder();
            for (Transformation<T> transformation : this.transformations) {
                builder.append(transformation.getId());
            }
            this.cachedKey = builder.toString();
        }
        return this.cachedKey;
    }

    @Override // Transformation
    public Resource<T> transform(Resource<T> resource, int width, int height) {
        Iterator<? extends Transformation<T>> iterator = this.transformations.iterator();
        Resource<T> resource2 = resource;
        while (iterator.hasNext()) {
            Resource<T> transformed = iterator.next().transform(resource2, width, height);
            // Intermediate results that are neither the input nor the new result are released
            if (resource2 != null && !resource2.equals(resource) && !resource2.equals(transformed)) {
                resource2.recycle();
            }
            resource2 = transformed;
        }
        return resource2;
    }
}
