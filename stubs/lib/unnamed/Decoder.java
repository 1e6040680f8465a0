// Stand-in: the image-loader decoder interface that unnamed/ByteArrayBufferLoader implements
// (no served library has this shape; only the member the fragment uses).
package unnamed;

/** Turns a source of type T into a value of type R. */
public interface Decoder<T, R> {
    R decode(T source, DecodeOptions options);
}
