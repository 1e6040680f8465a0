package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonEncodingException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.EOFException;

public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
	private final JsonAdapter<T> delegate;

	public NullSafeJsonAdapter(JsonAdapter<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public T fromJson(JsonReader reader) throws JsonEncodingException, EOFException {
		// A JSON null token never reaches the delegate, so the delegate needs no null handling
		// when reading.
		if (reader.S() == JsonReader.Token.NULL) {
			return reader.F();
		}
		return delegate.fromJson(reader);
	}

	@Override
	public void toJson(JsonWriter writer, T t) {
		// A null value never reaches the delegate, so the delegate needs no null handling when
		// writing.
		if (t == null) {
			writer.q();
		} else {
			delegate.toJson(writer, t);
		}
	}

	@Override
	public String toString() {
		return delegate + ".nullSafe()";
	}
}
