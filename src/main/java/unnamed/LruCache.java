/*
 * A key-value store backed by a LinkedHashMap in access order, so get and put move an entry to the
 * end and getEntries iterates from least to most recently used; null keys and values are rejected
 * first.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class LruCache<K ,V>{

	/**
	 * i is the initial capacity and f the load factor for the LinkedHashMap; the true flag selects
	 * access order.
	 */
	public LruCache(int i, float f) {
		map = new LinkedHashMap<K, V>(i, f, true);
	}

	public final V get(K k) {
		Intrinsics.checkNotNullParameter(k, "key");
		return map.get(k);
	}

	public final Set<Map.Entry<K, V>> getEntries() {
		Set<Map.Entry<K, V>> set = map.entrySet();
		Intrinsics.checkNotNullExpressionValue(set, "map.entries");
		return set;
	}

	public final boolean isEmpty() {
		return map.isEmpty();
	}

	public final V put(K k, V v) {
		Intrinsics.checkNotNullParameter(k, "key");
		Intrinsics.checkNotNullParameter(v, "value");
		return map.put(k, v);
	}

	public final V remove(K k) {
		Intrinsics.checkNotNullParameter(k, "key");
		return map.remove(k);
	}

	private final LinkedHashMap<K, V> map;
}
