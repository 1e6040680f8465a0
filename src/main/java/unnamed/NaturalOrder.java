package unnamed;

import java.util.Comparator;

/**
 * Orders values by their own compareTo. reversed returns the shared ReverseOrder instance rather
 * than wrapping this one.
 */
final class NaturalOrder implements Comparator<Comparable> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    private NaturalOrder() {
    }

    @Override
    public final Comparator<Comparable> reversed() {
        return (Comparator<Comparable>) (Comparator) ReverseOrder.INSTANCE;
    }

    @Override
    public int compare(Comparable a, Comparable b) {
        // Null arguments are rejected rather than ordered.
        NullChecks.checkNotNullParameter(a, "a");
        NullChecks.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }
}
