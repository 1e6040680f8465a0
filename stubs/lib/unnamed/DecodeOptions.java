// Stand-in: the options handed to unnamed.Decoder (the fragment reads none of them).
package unnamed;

/** Options of one decode. */
public final class DecodeOptions {
}
