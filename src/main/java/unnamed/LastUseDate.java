package unnamed;

import java.io.Serializable;

/**
 * A date and time of the member information API (last use, response time), kept as the text the API sends.
 */
public final class LastUseDate implements Serializable {
    private final String value;

    public LastUseDate(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LastUseDate && java.util.Objects.equals(value, ((LastUseDate) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
