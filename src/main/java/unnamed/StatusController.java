/*
 * Reacts to transport and contact events for one account context. Transport events drive two
 * subtasks, polling while waiting to retry and a pending-save task while waiting for network,
 * forward the event to the context and the base listener, and refresh the service notification,
 * account list and wake lock for the main connection states. Contact events lead to chat
 * forwarding, toasts, list refresh, notifications, a request dialog or dismissal of the contact's
 * notifications. getStatusText describes whichever subtask is running.
 */
package unnamed;

import im.mercury.android.core.RunningService;
import im.mercury.android.core.AccountListRefresher;
import im.mercury.android.msn.account.AccountsActivity;

public final class StatusController extends ChatStateListener {

    private AppContext appContext;
    private PollingTask pollingTask;
    private PendingSaveTask pendingSaveTask;

    public StatusController(AppContext context) {
        super(context);
        this.appContext = context;
        this.createSubtasks();
    }

    private void createSubtasks() {
        this.pollingTask = new PollingTask(this.appContext);
        this.pendingSaveTask = new PendingSaveTask(this.appContext);
    }

    /**
     * Polling takes priority over the pending save; for the active one a fixed label is used when
     * NetworkMonitor allows data, otherwise the label includes the task's own text. Returns null
     * when neither is active.
     */
    public final String getStatusText() {
        return this.pollingTask.isActive() ? (NetworkMonitor.isDataAllowed() ? ItemLabels.labelOf(StringResources.translate("")) : ItemLabels.labelWith(StringResources.translate(""), this.pollingTask.getText())) : (
                this.pendingSaveTask.isActive() ? (NetworkMonitor.isDataAllowed() ? ItemLabels.labelOf(StringResources.translate("")) : ItemLabels.labelWith(StringResources.translate(""), this.pendingSaveTask.getText())) : null
        );
    }

    @Override
    public final void onEvent(TransportKind eventKind, Object source, Object payload) {
        switch (eventKind) {
            // These five kinds are logged and then fall through into default, so every kind gets
            // the handling below.
            case ERROR:
            case CONNECTING:
            case CONNECTED:
            case RETRY_WAIT:
            case DISCONNECTING:
                Logger.log(StringResources.translate("") + eventKind);
            default:
                // A terminal event from NetworkState.UNAVAILABLE runs the context's handler; a
                // null context or account throws instead.
                if (eventKind.isTerminal() && source == NetworkState.UNAVAILABLE) {
                    if (this.appContext == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }

                    if (this.appContext.getAccount() == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }

                    this.appContext.getHandler().process();
                }

                // The polling task runs only during RETRY_WAIT, restarted with the interval from
                // settings each time that event arrives, and any other event stops it.
                // NETWORK_WAIT does the same for the pending save task.
                if (eventKind == TransportKind.RETRY_WAIT) {
                    this.pollingTask.setInterval(this.appContext.getSettings().getInterval());
                    this.pollingTask.start();
                } else if (this.pollingTask.isActive()) {
                    this.pollingTask.stop();
                }

                if (eventKind == TransportKind.NETWORK_WAIT) {
                    this.pendingSaveTask.start();
                } else if (this.pendingSaveTask.isActive()) {
                    this.pendingSaveTask.stop();
                }

                // Failures in the context's dispatch are reported so the base listener and the
                // updates below still run.
                try {
                    this.appContext.dispatchEvent(eventKind, source, payload);
                } catch (Exception e) {
                    ErrorReporter.report(StringResources.translate(""), e);
                }

                super.onEvent(eventKind, source, payload);
                // Only ERROR passes a label naming the context to the notification; the other four
                // kinds pass null.
                if (eventKind == TransportKind.OFFLINE || eventKind == TransportKind.ERROR || eventKind == TransportKind.CONNECTING || eventKind == TransportKind.CONNECTED || eventKind == TransportKind.RETRY_WAIT) {
                    RunningService.updateNotification(eventKind == TransportKind.ERROR ? ItemLabels.labelFor(StringResources.translate(""), this.appContext.getName()) : null);
                    AccountListRefresher.refresh();
                    WakeLockManager.update();
                }
        }
    }

    @Override
    public final void onContactEvent(ResourceNode contact, ItemKind id, Object payload, Object sourceMessage) {
        super.onContactEvent(contact, id, payload, sourceMessage);
        // Each branch tests a different id, so at most one acts per event. A CUSTOM event with an
        // EventType payload goes to the chat of an existing conversation with this contact, if
        // that conversation has a chat.
        if (id == ItemKind.CUSTOM && payload instanceof EventType && this.appContext.getConversations().hasItemFor(contact)) {
            im.mercury.android.msn.convo.ConversationHandle conversation = (im.mercury.android.msn.convo.ConversationHandle) this.appContext.getConversations().getExistingItem(contact);
            if (conversation.chat != null) {
                conversation.chat.onEvent(contact, (EventType) payload);
            }
        }

        if (id == ItemKind.STATUS_TEXT) {
            // For STATUS_TEXT the payload must be a String, or the cast throws.
            Toasts.show(ItemLabels.labelFor(StringResources.translate(""), contact.getDisplayName(), (String) payload));
        }

        if (id == ItemKind.PRESENCE && contact.isOnline() && AccountsActivity.instance != null) {
            AccountsActivity.instance.refreshList();
        }

        if (id == ItemKind.PENDING && contact.isPending()) {
            new ContactListNotification(this.appContext, contact).show();
        }

        // A REQUEST value that is still set opens a request dialog, but only while the context is
        // enabled.
        if (id == ItemKind.PROPERTY_CHANGED && this.appContext.isEnabled()) {
            PropertyValue status = (PropertyValue) contact.resolveValue(PropertyKey.REQUEST);
            if (status != null && status.isSet()) {
                new PropertyRequestDialog(this.appContext, contact, PropertyKey.REQUEST).show();
            }
        }

        // If the REQUEST value is still set after removal, this contact's notifications for the
        // context are dismissed with a translated reason.
        if (id == ItemKind.PROPERTY_REMOVED) {
            PropertyValue status = (PropertyValue) contact.resolveValue(PropertyKey.REQUEST);
            if (status != null && status.isSet()) {
                AccountNotification.notifyContact(this.appContext, contact, StringResources.translate(""));
            }
        }
    }
}
