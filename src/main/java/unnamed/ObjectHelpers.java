/*
 * firstNonNull picks the first non-null argument, and ToStringHelper builds strings of the form
 * "ClassName{name=value, ...}". Values are appended to a singly linked list of holders behind a
 * dummy head. toString walks the list and skips null or empty entries according to the omit flags,
 * except SpecialHolder entries, which are always printed.
 */
package unnamed;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public final class ObjectHelpers {
    /**
     * Returns first when it is not null; otherwise returns second, and throws NullPointerException
     * with "Both parameters are null" when both are null.
     */
    public static <T> T firstNonNull(T first, T second) {
        if (first != null) {
            return first;
        }
        return (T) Objects.requireNonNull(second, "Both parameters are null");
    }

    public static ToStringHelper toStringHelper(Object obj) {
        return new ToStringHelper(obj.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        private final String className;
        private boolean omitEmptyValues;
        private boolean omitNullValues;
        /**
         * head is a dummy holder that is never printed, since toString starts at head.next. tail
         * always points at the last holder, so appends need no walk.
         */
        private final ValueHolder head = new ValueHolder();
        private ValueHolder tail = head;

        // Holder that is always printed, whatever the omit settings are
        private static final class SpecialHolder extends ValueHolder {
            private SpecialHolder() {
                super();
            }
        }

        private static class ValueHolder {

            String name;

            ValueHolder next;

            Object value;
        }

        /**
         * Links the new holder after tail and moves tail to it, keeping insertion order for
         * toString.
         */
        private ValueHolder addHolder() {
            ValueHolder valueHolder = new ValueHolder();
            this.tail.next = valueHolder;
            this.tail = valueHolder;
            return valueHolder;
        }

        private ToStringHelper addUnnamedValue(Object obj) {
            addHolder().value = obj;
            return this;
        }

        private ToStringHelper addNamedHolderValue(String str, Object obj) {
            ValueHolder addHolder = addHolder();
            addHolder.value = obj;
            addHolder.name = Preconditions.checkNotNull(str);
            return this;
        }

        private SpecialHolder addSpecialHolder() {
            SpecialHolder specialHolder = new SpecialHolder();
            this.tail.next = specialHolder;
            this.tail = specialHolder;
            return specialHolder;
        }

        private ToStringHelper addNamedSpecialValue(String str, Object obj) {
            ValueHolder addSpecialHolder = addSpecialHolder();
            addSpecialHolder.value = obj;
            addSpecialHolder.name = Preconditions.checkNotNull(str);
            return this;
        }

        /**
         * Called only with non-null values, because toString checks for null first. An empty
         * CharSequence, Collection or Map, an absent Optional or a zero-length array counts as
         * empty; anything else does not.
         */
        private static boolean isEmptyValue(Object obj) {
            if (obj instanceof CharSequence) {
                return ((CharSequence) obj).length() == 0;
            } else if (obj instanceof Collection) {
                return ((Collection) obj).isEmpty();
            } else {
                if (obj instanceof Map) {
                    return ((Map) obj).isEmpty();
                }
                if (obj instanceof Optional) {
                    return !((Optional) obj).isPresent();
                }
                if (obj.getClass().isArray()) {
                    return Array.getLength(obj) == 0;
                }
                return false;
            }
        }

        @Override // java.lang.Object
        public String toString() {
            boolean omitNull = this.omitNullValues;
            boolean omitEmpty = this.omitEmptyValues;
            StringBuilder builder = new StringBuilder(32);
            builder.append(this.className);
            builder.append('{');
            ValueHolder valueHolder = this.head.next;
            String separator = "";
            while (valueHolder != null) {
                Object value = valueHolder.value;
                // Example: with omitNull true and omitEmpty false, a null value is skipped but an
                // empty string is printed, since a non-null value is printed whenever omitEmpty is
                // false.
                if ((valueHolder instanceof SpecialHolder) || (value == null ? !omitNull : !omitEmpty || !isEmptyValue(value))) {
                    builder.append(separator);
                    String name = valueHolder.name;
                    if (name != null) {
                        builder.append(name);
                        builder.append('=');
                    }
                    if (value == null || !value.getClass().isArray()) {
                        builder.append(value);
                    } else {
                        // Wrapping the array in a one-element Object[] lets deepToString handle
                        // primitive and object arrays alike; the outer brackets are then cut off,
                        // so an int array of 1 and 2 prints as [1, 2].
                        String deepToString = Arrays.deepToString(new Object[]{value});
                        builder.append(deepToString, 1, deepToString.length() - 1);
                    }
                    // The separator is empty until the first entry is printed, so the output never
                    // starts with a comma.
                    separator = ", ";
                }
                valueHolder = valueHolder.next;
            }
            builder.append('}');
            return builder.toString();
        }

        private ToStringHelper(String str) {
            this.omitNullValues = false;
            this.omitEmptyValues = false;
            this.className = Preconditions.checkNotNull(str);
        }

        /**
         * Stores the int already turned into a string in a special holder, so it is printed
         * whatever the omit settings; addInt("count", 0) yields count=0.
         */
        public ToStringHelper addInt(String str, int value) {
            return addNamedSpecialValue(str, String.valueOf(value));
        }

        public ToStringHelper add(String str, Object obj) {
            return addNamedHolderValue(str, obj);
        }

        /**
         * The holder gets no name, so only the value is printed, with no "name=" prefix.
         */
        public ToStringHelper addValue(Object obj) {
            return addUnnamedValue(obj);
        }
    }
}
