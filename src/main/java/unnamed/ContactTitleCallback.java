/*
 * Stores a new primary title on the contact, posts a ContactUpdateTask to send it, then marks the
 * contact dirty and flushes the roster.
 */
package unnamed;

import android.content.Context;

final class ContactTitleCallback extends BaseMessenger {
    final ContactScreen owner;

    ContactTitleCallback(final ContactScreen owner, final Context context, final String name) {
        super(context, name);
        this.owner = owner;
    }

    @Override
    public final void onText(final String primaryTitle) {
        // Nothing happens once the worker stops or the session ends; primaryTitle must be non-null
        // because its length is read.
        if (this.owner.worker.isRunning() && this.owner.session.isActive()) {
            if (this.owner.state.contact == null) {
                throw new NullPointerException(StringResources.translate(""));
            }
            // An empty title clears it
            this.owner.state.contact.primaryTitle = primaryTitle.length() <= 0 ? null : primaryTitle;
            ThreadUtil.postDescribed(StringResources.translate(""),
                    StringResources.translate("") + this.owner.state.contact, new ContactUpdateTask(this));
            if (this.owner.state.listener == null) {
                throw new NullPointerException(StringResources.translate(""));
            }
            // Marking before flushing lets the flush see the change when both rosters are the same
            // object.
            this.owner.state.listener.markDirty(this.owner.state.contact);
            if (this.owner.session.getContacts() == null) {
                throw new NullPointerException(StringResources.translate(""));
            }
            this.owner.session.getContacts().flush();
        }
    }
}
