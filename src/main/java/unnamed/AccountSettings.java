/*
 * Stored settings for one account. Options are exposed as properties, and observers are told the
 * key whenever a property actually changes value. save applies a pending change, marks the
 * settings stored and writes them with retry. isNew holds only until they are saved or a storage
 * file for the session exists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AccountSettings extends StoredSettings {

    public final StoreProperty nameOption = new StoreProperty(this, "name");
    public final StoreProperty enabledOption = new StoreProperty(this, "enabled");
    public final StoreProperty nickOption = new StoreProperty(this, "nick");
    public final StoreProperty quietOption = new StoreProperty(this, "quiet");
    public final StoreProperty passwordOption = new StoreProperty(this, "password");
    public final StoreProperty statusOption = new StoreProperty(this, "status");
    public final ConfigSetting api = new ConfigSetting(this, "api", true);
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
        // Compared before writing, so setting a key to the value it already has notifies no one.
        boolean changed = !this.matches(key, value);
        super.setProperty(key, value);
        // observers is still null if this runs from the superclass constructor, because field
        // initialisers run only after it returns.
        if (changed && this.observers != null) {
            ChangeObserver[] current;
            synchronized (this.observers) {
                // Observers are copied under the lock and called outside it, so an observer can
                // add observers without a concurrent modification.
                current = (ChangeObserver[]) this.observers.toArray(new ChangeObserver[this.observers.size()]);
            }
            for (ChangeObserver observer : current) {
                observer.onChanged(key);
            }
        }
    }

    public final boolean isNew() {
        return !this.stored && !StorageFiles.getFile(this.session.getStorageKey()).exists();
    }

    public final boolean isNickEnabled() {
        return this.nickOption.isEnabled();
    }

    public final String getPassword() {
        return this.passwordOption.getValue();
    }

    public final PresenceStatus getStatus() {
        // ONLINE is passed as the default status.
        return PresenceStatus.parse(this.statusOption.getValue(), PresenceStatus.ONLINE);
    }

    public final boolean isQuietMode() {
        return this.quietOption.isEnabled();
    }

    public final void save(PendingChange change) {
        change.applyTo(this);
        // Set before writing, so isNew turns false even before the file exists.
        this.stored = true;
        this.saveWithRetry();
    }
}
