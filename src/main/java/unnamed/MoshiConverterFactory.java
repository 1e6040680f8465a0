/*
 * Retrofit converter factory that writes request bodies and reads response bodies with Moshi. Both
 * converter methods ask Moshi for an adapter keyed by the type and its JSON qualifier annotations.
 * They then apply the lenient, serializeNulls and failOnUnknown options and wrap the adapter in a
 * body converter. create sets all three options to false, and no member here changes them, so the
 * adapters are used as Moshi returns them.
 */
package unnamed;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class MoshiConverterFactory extends retrofit2.Converter.Factory {

    private final com.squareup.moshi.Moshi moshi;
    private final boolean lenient;
    private final boolean serializeNulls;
    private final boolean failOnUnknown;

    private MoshiConverterFactory(com.squareup.moshi.Moshi moshi, boolean lenient,
                                  boolean serializeNulls, boolean failOnUnknown) {
        this.moshi = moshi;
        this.lenient = lenient;
        this.serializeNulls = serializeNulls;
        this.failOnUnknown = failOnUnknown;
    }

    public static MoshiConverterFactory create(com.squareup.moshi.Moshi moshi) {
        Objects.requireNonNull(moshi, "moshi == null");
        return new MoshiConverterFactory(moshi, false, false, false);
    }

    private static Set<? extends Annotation> qualifiers(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        if (result != null) {
            return Collections.unmodifiableSet(result);
        }
        return Collections.emptySet();
    }

    @Override
    public retrofit2.Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, retrofit2.Retrofit retrofit) {
        // Qualifiers come only from the parameter annotations; methodAnnotations play no part in
        // choosing the adapter.
        com.squareup.moshi.JsonAdapter<?> adapter = moshi.adapter(type, qualifiers(parameterAnnotations));
        // Each enabled option wraps the adapter from the previous step, in a fixed order.
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        return new MoshiRequestBodyConverter<>(adapter);
    }

    @Override
    public retrofit2.Converter<okhttp3.ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, retrofit2.Retrofit retrofit) {
        // The same lookup and option chain as for request bodies, so a type reads and writes with
        // matching adapter settings.
        com.squareup.moshi.JsonAdapter<?> adapter = moshi.adapter(type, qualifiers(annotations));
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        return new MoshiResponseBodyConverter<>(adapter);
    }
}
