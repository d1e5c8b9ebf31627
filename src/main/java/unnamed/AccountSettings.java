package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored settings of one account (its name, whether it is used, the
 * server's switches for it), kept in the account's settings file.
 */
public final class AccountSettings extends AbstractBackupTask {

    public final StoreProperty nameOption = new StoreProperty(this, "name");
    public final StoreProperty enabledOption = new StoreProperty(this, "enabled");
    public final StoreProperty nickOption = new StoreProperty(this, "nick");
    public final StoreProperty quietOption = new StoreProperty(this, "quiet");
    /** The password the account signs in with. */
    public final StoreProperty passwordOption = new StoreProperty(this, "password");
    /** The status the account signs in with (the label of a MenuItem2). */
    public final StoreProperty statusOption = new StoreProperty(this, "status");
    /** The switch of the server's interface version; its handlers reload when it changes. */
    public final ConfigSetting api = new ConfigSetting(this, "api", true);
    /** Whether the own picture is kept in the account's data directory. */
    public final ConfigSetting cacheData = new ConfigSetting(this, "cacheData", true);

    private final List observers = new ArrayList();
    private final Session session;
    private boolean stored;

    public AccountSettings(Session session) {
        super(session);
        this.session = session;
    }

    public final void addObserver(ChangeObserver observer) {
        synchronized (this.observers) {
            this.observers.add(observer);
        }
    }

    @Override
    public final void setProperty(String key, String value) {
        boolean changed = !this.matches(key, value);
        super.setProperty(key, value);
        if (changed && this.observers != null) {
            ChangeObserver[] current;
            synchronized (this.observers) {
                current = (ChangeObserver[]) this.observers.toArray(new ChangeObserver[this.observers.size()]);
            }
            for (ChangeObserver observer : current) {
                observer.onChanged(key);
            }
        }
    }

    /** True until the settings were stored once (their file stays after the app ends). */
    public final boolean isNew() {
        return !this.stored && !StorageFiles.getFile(this.session.getStorageKey()).exists();
    }

    public final boolean isNickEnabled() {
        return this.nickOption.isEnabled();
    }

    public final String getPassword() {
        return this.passwordOption.getValue();
    }

    /** The status to sign in with: the stored one, or ONLINE. */
    public final MenuItem2 getStatus() {
        return MenuItem2.parse(this.statusOption.getValue(), MenuItem2.ONLINE);
    }

    public final boolean isQuietMode() {
        return this.quietOption.isEnabled();
    }

    /** Applies a change the user made to the account and stores the settings. */
    public final void save(PendingChange change) {
        change.applyTo(this);
        this.stored = true;
        this.saveWithRetry();
    }
}
