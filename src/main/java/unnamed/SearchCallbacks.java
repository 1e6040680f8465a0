package unnamed;

/**
 * What the keyword list asks of the search box.
 */
public interface SearchCallbacks {
    /** Puts a keyword into the search box for editing. */
    void setKeywordText(String text);
}
