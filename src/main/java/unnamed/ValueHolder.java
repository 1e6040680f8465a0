/*
 * A readable Kotlin property that is also a zero-argument function; snapshot returns a
 * getter-style counterpart.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public interface ValueHolder<V> extends KProperty<V>, Function0<V> {

   V get();

   ValueHolder.ValueSnapshot<V> snapshot();

   public interface ValueSnapshot<V> extends KProperty.Getter<V>, Function0<V> {

   }
}
