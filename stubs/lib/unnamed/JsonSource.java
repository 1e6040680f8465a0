// Stand-in: the source type unnamed/JsonSerializer2 turns into JSON; its library is not known and the
// interface uses no member of it.
package unnamed;

/** Something that can be written as JSON. */
public interface JsonSource {
}
