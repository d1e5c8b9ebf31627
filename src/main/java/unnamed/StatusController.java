package unnamed;

import im.mercury.android.core.RunningService;
import im.mercury.android.core.AccountListRefresher;
import im.mercury.android.msn.account.AccountsActivity;

public final class StatusController extends ChatStateListener {

    private AppContext session;
    private PollingTask pollingTask;
    private PendingSaveTask pendingSaveTask;

    public StatusController(AppContext context) {
        super(context);
        this.session = context;
        this.createSubtasks();
    }

    private void createSubtasks() {
        this.pollingTask = new PollingTask(this.session);
        this.pendingSaveTask = new PendingSaveTask(this.session);
    }

    public final String getStatusText() {
        return this.pollingTask.isActive() ? (NetworkMonitor.isDataAllowed() ? ItemLabels.labelOf(StringResources.translate("")) : ItemLabels.labelWith(StringResources.translate(""), this.pollingTask.getText())) : (
                this.pendingSaveTask.isActive() ? (NetworkMonitor.isDataAllowed() ? ItemLabels.labelOf(StringResources.translate("")) : ItemLabels.labelWith(StringResources.translate(""), this.pendingSaveTask.getText())) : null
        );
    }

    @Override
    public final void onEvent(TransportKind eventKind, Object source, Object payload) {
        switch (eventKind) {
            case ERROR:
            case CONNECTING:
            case CONNECTED:
            case RETRY_WAIT:
            case DISCONNECTING:
                Logger.log(StringResources.translate("") + eventKind);
            default:
                if (eventKind.isTerminal() && source == NetworkState.UNAVAILABLE) {
                    if (this.session == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }

                    if (this.session.getAccount() == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }

                    this.session.getHandler().process();
                }

                if (eventKind == TransportKind.RETRY_WAIT) {
                    this.pollingTask.setInterval(this.session.getSettings().getInterval());
                    this.pollingTask.start();
                } else if (this.pollingTask.isActive()) {
                    this.pollingTask.stop();
                }

                if (eventKind == TransportKind.NETWORK_WAIT) {
                    this.pendingSaveTask.start();
                } else if (this.pendingSaveTask.isActive()) {
                    this.pendingSaveTask.stop();
                }

                try {
                    this.session.dispatchEvent(eventKind, source, payload);
                } catch (Exception e) {
                    ErrorReporter.report(StringResources.translate(""), e);
                }

                super.onEvent(eventKind, source, payload);
                if (eventKind == TransportKind.OFFLINE || eventKind == TransportKind.ERROR || eventKind == TransportKind.CONNECTING || eventKind == TransportKind.CONNECTED || eventKind == TransportKind.RETRY_WAIT) {
                    RunningService.updateNotification(eventKind == TransportKind.ERROR ? ItemLabels.labelFor(StringResources.translate(""), this.session.getName()) : null);
                    AccountListRefresher.refresh();
                    WakeLockManager.update();
                }
        }
    }

    @Override
    public final void onContactEvent(ResourceNode contact, ItemKind id, Object payload, Object sourceMessage) {
        super.onContactEvent(contact, id, payload, sourceMessage);
        if (id == ItemKind.CUSTOM && payload instanceof EventType && this.session.getConversations().hasItemFor(contact)) {
            im.mercury.android.msn.convo.ConversationHandle conversation = (im.mercury.android.msn.convo.ConversationHandle) this.session.getConversations().getExistingItem(contact);
            if (conversation.chat != null) {
                conversation.chat.onEvent(contact, (EventType) payload);
            }
        }

        if (id == ItemKind.STATUS_TEXT) {
            Toasts.show(ItemLabels.labelFor(StringResources.translate(""), contact.getDisplayName(), (String) payload));
        }

        if (id == ItemKind.PRESENCE && contact.isOnline() && AccountsActivity.instance != null) {
            AccountsActivity.instance.refreshList();
        }

        if (id == ItemKind.PENDING && contact.isPending()) {
            new ContactListNotification(this.session, contact).show();
        }

        if (id == ItemKind.PROPERTY_CHANGED && this.session.isEnabled()) {
            PropertyValue status = (PropertyValue) contact.resolveValue(PropertyKey.REQUEST);
            if (status != null && status.isSet()) {
                new PropertyRequestDialog(this.session, contact, PropertyKey.REQUEST).show();
            }
        }

        if (id == ItemKind.PROPERTY_REMOVED) {
            PropertyValue status = (PropertyValue) contact.resolveValue(PropertyKey.REQUEST);
            if (status != null && status.isSet()) {
                AccountNotification.notifyContact(this.session, contact, StringResources.translate(""));
            }
        }
    }
}
