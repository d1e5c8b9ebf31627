/*
 * Holds CacheEntry objects keyed by ResourceNode in a map. It loads them from a profile-specific
 * file on start and writes them back on stop, or deletes the file when caching is disabled. While
 * started, a SessionListener built around this cache is registered on the app's event source.
 * updateEntry creates entries on demand and runs the onChanged callback. Readers see an array
 * snapshot and a size that change only when takeSnapshot runs. Most map accesses lock on the map
 * itself.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class SessionCache {

    private AppContext app;
    private SessionEventHandler listener = new SessionListener(this);
    private Map map = new HashMap();
    private int cachedSize;
    /**
     * Starts empty so toArray has a typed array to fill. It is reused when large enough, and then
     * only the slot after the last entry is set to null, so callers should rely on cachedSize
     * rather than the array length.
     */
    private CacheEntry[] snapshot = new CacheEntry[0];
    private Runnable onChanged;

    public SessionCache(AppContext appContext) {
        app = appContext;
    }

    private File cacheFile() {
        return CacheFiles.getFile(StringResources.translate(""), app.getProfile());
    }

    private void saveToFile() {
        File targetFile = cacheFile();
        AppSettings settings = app.getSettings();
        // With caching off, a file left from an earlier run is removed instead of being written.
        if (!settings.cacheOption.isEnabled()) {
            targetFile.delete();
            return;
        }

        try {
            XmlWriter writer = new XmlWriter(targetFile);
            writer.startElement(StringResources.translate(""));
            // Entries are written while the map lock is held, so concurrent updateEntry calls wait
            // until all entries are written.
            synchronized (map) {
                CacheEntry[] entries = (CacheEntry[]) map.values().toArray(new CacheEntry[0]);

                for (int i = 0; i < entries.length; i++) {
                    CacheEntry entry = entries[i];
                    entry.writeTo(writer);
                }
            }

            writer.endElement(StringResources.translate(""));
            writer.save();
            return;
        } catch (IOException ioEx) {

        } catch (Exception ex) {
            // Only non-IO failures are reported and delete the file. An IOException is swallowed
            // and the file is kept.
            ErrorReporter.report(StringResources.translate(""), ex);
            targetFile.delete();
        }
    }

    private void loadFromFile() {
        AppSettings settings = app.getSettings();
        if (!settings.cacheOption.isEnabled()) {
            return;
        }

        File cachedFile = cacheFile();
        if (FileUtils.exists(cachedFile)) {
            // The map and snapshot are emptied before reading. The snapshot is not taken again
            // after loading, so loaded entries stay out of getSnapshot until takeSnapshot is
            // called.
            synchronized (map) {
                map.clear();
                takeSnapshot();
            }

            try {
                CacheReader reader = CacheReader.open(cachedFile);
                while (reader.next()) {
                    if (reader.isElement(StringResources.translate(""))) {
                        // Loading stops early once the app is no longer running, and the entries
                        // read so far stay in the map.
                        if (!app.isRunning()) {
                            break;
                        }

                        CacheEntry entry = new CacheEntry(StringResources.translate(""));
                        entry.readFrom(app, reader);
                        // Entries are keyed by their own resource, so a resource that appears
                        // twice in the file keeps the later entry.
                        map.put(entry.getResource(), entry);
                    }
                    reader.skip();
                }
                reader.free();
            } catch (IOException ioEx) {
            } catch (MalformedDataException parseEx) {
            } catch (Exception uncaughtEx) {
                // IO and malformed-data failures end the load silently. Any other exception is
                // reported.
                ErrorReporter.report(StringResources.translate(""), uncaughtEx);
            }
        }
    }

    public void onStart() {
        // Loading before the listener is registered means the clear inside loadFromFile cannot
        // wipe updates delivered by the listener.
        loadFromFile();
        app.getEventSource().addListener(listener);
    }

    public void onStop() {
        // Unregistering first keeps new events from changing the map while it is saved.
        app.getEventSource().removeListener(listener);
        saveToFile();
        // Without the persistent option, the in-memory entries and the snapshot are dropped after
        // saving.
        if (!app.getOptions().isPersistent()) {
            synchronized (map) {
                map.clear();
                takeSnapshot();
            }
        }
    }

    /**
     * Finds or creates the entry under the lock, but updates it and runs onChanged outside the
     * lock. Any exception is reported together with the resource, flag and entry instead of
     * propagating.
     */
    final void updateEntry(ResourceNode resource, boolean isDeleted, ContactEntry entry) {
        try {
            CacheEntry cacheEntry;
            synchronized (map) {
                if (map.containsKey(resource)) {
                    cacheEntry = (CacheEntry) map.get(resource);
                } else {
                    cacheEntry = new CacheEntry(StringResources.translate(""));
                    map.put(resource, cacheEntry);
                }
            }

            cacheEntry.update(resource, isDeleted, entry);
            if (onChanged != null) {
                onChanged.run();
            }
        } catch (Exception uncaughtEx) {
            ErrorReporter.reportWithDetails(StringResources.translate(""), uncaughtEx,
                    StringResources.translate("") + resource + StringResources.translate("") + isDeleted + StringResources.translate("") + entry);
        }
    }

    /**
     * The snapshot is not taken again here, so a removed entry stays in getSnapshot until
     * takeSnapshot runs.
     */
    public void removeEntry(ResourceNode resource) {
        synchronized (map) {
            map.remove(resource);
        }
    }

    public void takeSnapshot() {
        synchronized (map) {
            cachedSize = map.size();
            snapshot = (CacheEntry[]) map.values().toArray(snapshot);
        }
    }

    /**
     * Returns the shared array itself, so callers see it replaced only on the next takeSnapshot.
     */
    public CacheEntry[] getSnapshot() {
        return snapshot;
    }

    public int getCachedSize() {
        return cachedSize;
    }

    public void setOnChanged(Runnable handler) {
        onChanged = handler;
    }

}
