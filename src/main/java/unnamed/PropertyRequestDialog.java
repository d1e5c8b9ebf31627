/*
 * Notification about a contact's request on an account. Ticker, title and text are formatted from
 * translated templates with the contact's display name or the account address, and tapping it
 * opens that contact in the contact list.
 */
package unnamed;

import static unnamed.StringTable.translate;

import android.content.Intent;

import im.mercury.android.core.ScreenActivity;
import im.mercury.android.msn.contactlist.ContactListActivity;

public final class PropertyRequestDialog extends AccountNotification {

    private final Request key;

    public PropertyRequestDialog(AppContext context, ResourceNode contact, Request key) {
        super(context, contact);
        this.key = key;
    }

    @Override
    protected final String getTicker() {
        return StringUtils.format(translate(""), contact.getDisplayName());
    }

    @Override
    public final String getTitle() {
        return StringUtils.format(translate(""), account.getAddress());
    }

    @Override
    public final String getContentText() {
        // The key's string form is appended after a single space.
        return StringUtils.format(translate(""), contact.getDisplayName()) + " " + this.key;
    }

    @Override
    protected final Intent createIntent() {
        // The intent is built from whichever screen activity is current at the time of the call,
        // not from a stored one.
        return ContactListActivity.createContactIntent(ScreenActivity.currentActivity(), account, contact);
    }

    @Override
    public final int getSmallIcon() {
        return R.drawable.notify_pending_alt;
    }

    @Override
    protected final String getKey() {
        // Joins a translated prefix with the key's string form, so requests with different names
        // get different notification keys.
        return translate("") + this.key;
    }
}
