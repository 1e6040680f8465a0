// Stand-in: the string list of protobuf-lite (shaded in datastore-preferences) as far as
// unnamed/UnmodifiableStringList uses it; the library's own LazyStringList asks for nine more
// methods that the fragment does not have.
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.List;

/** A list of strings that may hold some elements in their raw (bytes) form. */
public interface LazyStringList extends List<String> {
    /** The element at index as stored: a String or a ByteString. */
    Object getRaw(int index);

    /** The stored elements, strings and raw bytes mixed. */
    List<?> getUnderlyingElements();

    /** A read-only view of this list. */
    LazyStringList getUnmodifiableView();

    /** Appends an element given as bytes. */
    void add(ByteString element);
}
