/*
 * Base item manager that tracks whether an item is registered, closed or suspended, and its unread
 * count, refreshing the current item picker after changes. Subclasses override the name, key and
 * address getters, which return null here; status and spec are only stored.
 */
package unnamed;

public class ContactManager
{
    public final AppLogger log = AppLogger.logger;
    private boolean closed;
    private boolean suspended;
    private boolean registered;
    private String status;
    protected int unreadCount;
    private ItemSpec spec;

    public void onRegistered() {
        this.registered = true;
        this.closed = false;
        this.suspended = false;
    }

    public void onRequest(final RequestEnvelope request) {
        // Each request counts as one unread item.
        ++this.unreadCount;
        this.update();
    }

    public void handleEntry(final ContactEntry entry) {
        this.update();
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final boolean isEnabled() {
        // Disabled until onRegistered runs, and again after close or suspend.
        return this.registered && !this.closed && !this.suspended;
    }

    public void suspend() {
        this.suspended = true;
    }

    public void refresh() {
        this.suspended = false;
        this.update();
    }

    public void update() {
        ItemPickerView.refreshCurrent();
    }

    /**
     * Closing clears the unread count; dismiss and dispose both end here, so an override of close
     * changes all three.
     */
    public void close() {
        this.closed = true;
        this.unreadCount = 0;
        this.update();
    }

    public void dismiss() {
        this.close();
    }

    public void dispose() {
        this.dismiss();
    }

    public final void setStatus(final String status) {
        this.status = status;
    }

    public final void updateSpec(final ItemSpec spec) {
        this.spec = spec;
    }

    public String getKey() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public final int getUnreadCount() {
        return this.unreadCount;
    }
}
