/*
 * Keeps message records in a list with at most one record per envelope key, since add is the only
 * way in and it checks find first. Envelopes compare by key string, and every method locks on the
 * cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RecordCache {

    private final List records = new ArrayList();

    public final synchronized void add(MessageRecord record) {
        if (this.find(record.getEnvelope()) == null) {
            this.records.add(record);
        }
    }

    public final synchronized MessageRecord find(RequestEnvelope envelope) {
        for (Object record : this.records) {
            if (((MessageRecord) record).getEnvelope().equals(envelope)) {
                return (MessageRecord) record;
            }
        }
        return null;
    }

    public final synchronized boolean contains(RequestEnvelope envelope) {
        return this.find(envelope) != null;
    }

    /**
     * A newly made record is not added, so the caller must call add to keep it; until then, two
     * calls for a missing envelope return two different records.
     */
    public final synchronized MessageRecord getOrCreate(RequestEnvelope envelope, Session session) {
        MessageRecord record = this.find(envelope);
        return record != null ? record : new MessageRecord(session, envelope);
    }

    public final synchronized void clear() {
        this.records.clear();
    }

    @Override
    public final synchronized String toString() {
        return this.records.toString();
    }
}
