package unnamed;

import java.util.Objects;

/**
 * Value holder. The constructor rejects a null transportContext or event.
 */
final class PersistedEvent extends StoredEvent {
    private final EventData event;

    private final long id;
    private final TransportContextData transportContext;

    PersistedEvent(long id, TransportContextData transportContext, EventData event) {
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
        // Compares through the StoredEvent getters, so another StoredEvent with the same id,
        // context and event counts as equal.
        if (obj instanceof StoredEvent) {
            StoredEvent other = (StoredEvent) obj;
            return this.id == other.getId() && this.transportContext.equals(other.getTransportContext()) && this.event.equals(other.getEvent());
        }
        return false;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        // Folds the high and low 32 bits of id, then mixes in each field with the multiplier
        // 1000003. Equal objects yield equal hashes.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public EventData getEvent() {
        return this.event;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public TransportContextData getTransportContext() {
        return this.transportContext;
    }

    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
