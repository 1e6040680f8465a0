package kotlin.comparisons;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders values by their own compareTo. reversed returns the shared ReverseOrderComparator instance rather
 * than wrapping this one.
 */
final class NaturalOrder implements Comparator<Comparable> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    private NaturalOrder() {
    }

    @Override
    public final Comparator<Comparable> reversed() {
        return (Comparator<Comparable>) (Comparator) ReverseOrderComparator.INSTANCE;
    }

    @Override
    public int compare(Comparable a, Comparable b) {
        // Null arguments are rejected rather than ordered.
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }
}
