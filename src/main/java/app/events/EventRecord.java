/*
 * Immutable value that pairs an event type with a timestamp; equals, hashCode and toString are all
 * built from both fields.
 */
package app.events;

public final class EventRecord {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventRecord) {
            EventRecord eventRecord = (EventRecord) obj;
            return this.eventType == eventRecord.eventType && this.eventTimestamp == eventRecord.eventTimestamp;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int typeHash = this.eventType ^ 1000003;
        long timestamp = this.eventTimestamp;
        // The long timestamp is folded by XORing its high and low halves. For example, 4294967301
        // gives 1 ^ 5 = 4. The type hash is multiplied by 1000003 before this value is mixed in.
        return typeHash * 1000003 ^ (int) (timestamp >>> 32 ^ timestamp);
    }

    @Override
    public final String toString() {
        return "EventRecord{eventType=" + this.eventType + ", eventTimestamp=" + this.eventTimestamp + "}";
    }
}
