/*
 * A value wrapper for a URL string. Equality compares url null-safely through Intrinsics.areEqual,
 * and hashCode uses the string's own hash.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UrlAnnotation {
    private final String url;

    public UrlAnnotation(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object param) {
        if (this == param) {
            return true;
        } else if (!(param instanceof UrlAnnotation)) {
            return false;
        } else if (!Intrinsics.areEqual(this.url, ((UrlAnnotation) param).url)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Calls url.hashCode directly, so it needs a non-null url.
     */
    public int hashCode() {
        return this.url.hashCode();
    }

    public String toString() {

        return "UrlAnnotation(url=" + url + ")";
    }
}
