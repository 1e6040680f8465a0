/*
 * Moshi adapter wrapper that maps JSON null to Java null both ways and hands every non-null value
 * to the delegate, so the delegate never sees a null.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
	private final JsonAdapter<T> delegate;

	public NullSafeJsonAdapter(JsonAdapter<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public T fromJson(JsonReader reader) throws IOException {
		if (reader.peek() == JsonReader.Token.NULL) {
			// nextNull consumes the null token and returns null.
			return reader.nextNull();
		}
		return delegate.fromJson(reader);
	}

	@Override
	public void toJson(JsonWriter writer, T t) throws IOException {
		if (t == null) {
			writer.nullValue();
		} else {
			delegate.toJson(writer, t);
		}
	}

	@Override
	public String toString() {
		return delegate + ".nullSafe()";
	}
}
