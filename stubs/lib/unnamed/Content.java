// Stand-in: the content type of unnamed/ViewContentHolder's provider; its library is not known and
// the file uses no member of it.
package unnamed;

/** A piece of content. */
public interface Content {
}
