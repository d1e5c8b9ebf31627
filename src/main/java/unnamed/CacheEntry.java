/*
 * Cached summary of a contact's last message. update fills it from a live contact and a message
 * entry. writeTo and readFrom save and restore the key, date and message as attributes of one
 * empty XML element, and readFrom relinks the contact by key on load.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

public final class CacheEntry {

    private final String source;
    private ResourceNode contact;
    private String key;
    private Date date;
    private String message;
    private boolean online;

    public CacheEntry(String source) {
        this.source = source;
    }

    public final ResourceNode getContact() {
        return contact;
    }

    public final ResourceNode getResource() {
        return contact;
    }

    public final String getKey() {
        return key;
    }

    public final String getSource() {
        return source;
    }

    public final Date getDate() {
        return date;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isOnline() {
        return online;
    }

    public final void update(ResourceNode resource, boolean isDeleted, ContactEntry entry) {
        contact = resource;
        key = resource.getKey();
        online = !isDeleted && resource.isOnline();
        if (entry != null) {
            // With no entry, date and message keep their previous values; an entry without a date
            // is stamped with the current time.
            date = entry.getDate() != null ? entry.getDate() : new Date();
            message = entry.getText();
        }
    }

    final void writeTo(XmlWriter writer) throws IOException {
        writer.beginTag(StringResources.translate(""));
        writer.writeAttribute("key", key);
        writer.writeLongAttribute("date", date == null ? 0 : date.getTime());
        writer.writeAttribute("message", message == null ? "" : message);
        writer.endEmptyTag();
    }

    final void readFrom(AppContext app, CacheReader reader) {
        // Reads attributes by position, so the order must match writeTo: key, then date, then
        // message.
        key = reader.getAttribute(0);
        long time = Long.parseLong(reader.getAttribute(1));
        // A stored 0 stands for a null date, mirroring writeTo.
        date = time == 0 ? null : new Date(time);
        message = reader.getAttribute(2);
        contact = app.findContact(key);
        online = contact != null && contact.isOnline();
    }
}
