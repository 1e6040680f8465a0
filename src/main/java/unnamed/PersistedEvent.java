/*
 * Value object that pairs a stored event's id with its TransportContext and EventInternal, and
 * implements the datatransport PersistedEvent getters. The constructor rejects a null context or
 * event with NullPointerException. Because of that, equals, hashCode and toString use both fields
 * without null checks.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.Objects;

final class PersistedEvent extends com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent {
    private final EventInternal event;

    private final long id;
    private final TransportContext transportContext;

    PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        Objects.requireNonNull(transportContext, "Null transportContext");
        this.transportContext = transportContext;
        Objects.requireNonNull(event, "Null event");
        this.event = event;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the datatransport PersistedEvent getters, so another one with the same id,
        // context and event counts as equal.
        if (obj instanceof com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent) {
            com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent other = (com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent) obj;
            return this.id == other.getId() && this.transportContext.equals(other.getTransportContext()) && this.event.equals(other.getEvent());
        }
        return false;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        // Folds the long id into an int by XORing its high and low halves. It then XORs with
        // 1000003 and multiplies by 1000003, and does the same again for the context hash and the
        // event hash in turn. Example: id 1 gives 1 ^ 1000003 = 1000002 before the first multiply.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public EventInternal getEvent() {
        return this.event;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public TransportContext getTransportContext() {
        return this.transportContext;
    }

    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
