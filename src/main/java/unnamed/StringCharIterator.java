/*
 * Walks a TextValue one character at a time, yielding each character as a new one-character
 * TextValue.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class StringCharIterator implements Iterator {
    private int index;
    private final TextValue source;

    StringCharIterator(TextValue source) {
        this.source = source;
        this.index = 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // The length is read again on every call rather than cached. For "ab", next yields "a",
        // then "b", then throws NoSuchElementException.
        if (this.index < TextValue.textOf(this.source).length()) {
            String str = TextValue.textOf(this.source);
            int current = this.index;
            this.index = current + 1;
            return new TextValue(String.valueOf(str.charAt(current)));
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < TextValue.textOf(this.source).length();
    }
}
