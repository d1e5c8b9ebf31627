/*
 * Envelope carrying one contact entry: its contact, text, date, filters, reference and integer
 * state. An entry comes either from a live contact with a fresh reference, or from a cache reader,
 * which gives no contact.
 */
package unnamed;

import java.util.Date;
import java.util.List;

public class ContactEntry extends Envelope {

    private ResourceNode contact;
    private Date date;
    private List filters;
    private String text;
    private String reference;
    private int state;

    public ContactEntry(Session session, ResourceNode contact) {
        this.contact = contact;
        // The reference is the current time in milliseconds written in base 36, so 1000 ms becomes
        // "rs"; two entries made in the same millisecond share it.
        this.reference = Long.toString(System.currentTimeMillis(), 36);
    }

    public ContactEntry(CacheReader reader) {
        // Attribute 0 is the reference and attribute 1 the text; contact, date and filters stay
        // null.
        this.reference = reader.getAttribute(0);
        this.text = reader.getAttribute(1);
    }

    public final ResourceNode getContact() {
        return this.contact;
    }

    public final String getName() {
        // Without a contact, the name falls back to the stored text.
        return this.contact == null ? this.text : this.contact.getDisplayName();
    }

    public final Date getDate() {
        return this.date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setFilters(List filters) {
        this.filters = filters;
    }

    public final String getText() {
        return this.text;
    }

    public final void setMessage(String text) {
        this.text = text;
    }

    public final String getReference() {
        return this.reference;
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
