/*
 * A read-only view over another lazy string list. Reads pass straight through to the wrapped list,
 * which is stored rather than copied, so later changes to it show here. Every mutator this class
 * defines or inherits from AbstractList throws UnsupportedOperationException. The iterators it
 * returns wrap the delegate's iterators and refuse remove, set and add.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class UnmodifiableStringList extends AbstractList<String>
        implements LazyStringList, RandomAccess {
    private final LazyStringList delegate;

    public UnmodifiableStringList(LazyStringList list) {
        delegate = list;
    }

    @Override
    public String get(int i) {
        // The delegate's element is cast to String, so an element of another type throws
        // ClassCastException here.
        return (String) delegate.get(i);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public void add(ByteString bytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getRaw(int i) {
        // Raw elements pass through unchanged and uncast, unlike in get.
        return delegate.getRaw(i);
    }

    @Override
    public List<?> getUnderlyingElements() {
        // Returned as the delegate gives it, without an unmodifiable wrapper.
        return delegate.getUnderlyingElements();
    }

    @Override
    public LazyStringList getUnmodifiableView() {
        // The view is already read-only, so it returns itself.
        return this;
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            // Each call creates a fresh delegate iterator, so separate iterations do not share a
            // position.
            Iterator<String> delegate = UnmodifiableStringList.this.delegate.iterator();
            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public String next() {
                return delegate.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public ListIterator<String> listIterator(final int index) {
        return new ListIterator<String>() {

            // Starts at the requested index, and range checking is left to the delegate's
            // listIterator.
            ListIterator<String> delegate = UnmodifiableStringList.this.delegate.listIterator(index);
            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public String next() {
                return delegate.next();
            }

            @Override
            public boolean hasPrevious() {
                return delegate.hasPrevious();
            }

            @Override
            public String previous() {
                return delegate.previous();
            }

            @Override
            public int nextIndex() {
                return delegate.nextIndex();
            }

            @Override
            public int previousIndex() {
                return delegate.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String s) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(String s) {
                throw new UnsupportedOperationException();
            }
        };
    }
}
