/*
 * Storage subtype that declares no members of its own.
 */
package unnamed;

public interface LocalStore extends Storage {}
