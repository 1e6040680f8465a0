// Stand-in: the storage type that unnamed/AppDirectories and unnamed/LocalStore name; its library is
// not known. Only what those files use: the type and its nested Config.
package unnamed;

/** A place where data is kept. */
public interface Storage {
    /** Settings of a storage. */
    interface Config {
    }
}
