/*
 * Keeps a KeyedItemStore in step with an XML file: load parses property and entry sections into
 * the inherited properties and items, and save writes the name and every keyed item back. Each
 * add, update or change stamps lastModified, so callers can compare it with an earlier value to
 * notice edits.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileBackedStore extends KeyedItemStore implements Cloneable {
    private String filePath;
    private long lastModified;

    public FileBackedStore(final String name) {
        this(name, AssetOpener.resolvePath(name, StringResources.translate("")));
    }

    private FileBackedStore(final String name, final String filePath) {
        super(name);
        this.filePath = filePath;
        this.lastModified = System.currentTimeMillis();
    }

    /**
     * Clears the old properties first, then stores each child element's name and text until the
     * reader leaves the section, so a reload replaces the properties instead of merging them.
     */
    private void readProperties(final CacheReader reader) throws IOException, MalformedDataException {
        this.properties.clear();
        reader.next();
        while (reader.inElement(StringResources.translate(""))) {
            if (reader.isElementStart()) {
                this.properties.setProperty(reader.getName(), reader.nextText());
            }
            reader.next();
        }
    }

    private void readEntries(final CacheReader reader) throws IOException, MalformedDataException {
        // The key persists across iterations: each data element is paired with the most recent key
        // element, and data seen before any key gets a null key.
        String key = null;
        while (reader.inElement(StringResources.translate(""))) {
            if (reader.isElement(StringResources.translate(""))) {
                key = reader.nextText();
            } else if (reader.isElement(StringResources.translate(""))) {
                final boolean encoded = reader.hasAttribute(StringResources.translate(""),
                        StringResources.translate(""));
                String data = reader.nextText();
                // Only data marked by the attribute goes through Encoder.decode; other data is
                // stored as read.
                if (encoded) {
                    data = Encoder.decode(data);
                }
                this.addItem(new KeyedItem(data, this, key));
            }
            reader.next();
        }
    }

    @Override
    public final void addItem(final KeyedItem item) {
        // Routing through itemChanged keeps lastModified current; during load every parsed entry
        // passes through here, so lastModified ends at the time of the load.
        super.addItem(item);
        this.itemChanged(item);
    }

    @Override
    public final void updateItem(final KeyedItem item) {
        super.updateItem(item);
        this.itemChanged(item);
    }

    @Override
    public final void itemChanged(final KeyedItem item) {
        super.itemChanged(item);
        this.lastModified = System.currentTimeMillis();
    }

    /**
     * Returns true only when the whole file was read. A missing file returns false quietly, while
     * I/O or format errors print a stack trace and also return false. loadCount rises once for
     * each entry section read.
     */
    public final boolean load() {
        boolean success = false;
        try {
            try {
                final CacheReader reader = AssetOpener.openReader(this.filePath);
                while (reader.hasNext()) {
                    if (reader.isElement(StringResources.translate(""))) {
                        this.readProperties(reader);
                    } else if (reader.isElement(StringResources.translate(""))) {
                        this.readEntries(reader);
                        ++this.loadCount;
                    }
                    reader.next();
                }
                reader.free();
                success = true;
            } catch (FileNotFoundException ex) {
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MalformedDataException ex) {
            ex.printStackTrace();
        }
        return success;
    }

    public final long getLastModified() {
        return this.lastModified;
    }

    public final void save() {
        try {
            final XmlElement root = new XmlElement(StringResources.translate(""));
            final XmlElement store = root.addChild(StringResources.translate(""));
            store.addChild(StringResources.translate("")).setText(this.getName());
            store.addChild(StringResources.translate("")).setText("");
            for (KeyedItem item : this.getItems()) {
                // Items without a key are skipped, so they never reach the file.
                if (item.getKey() == null) {
                    continue;
                }
                final XmlElement e = root.addChild(StringResources.translate(""));
                final XmlElement name = e.addChild(StringResources.translate(""));
                name.setText(item.getFileName());
                name.setAttribute(StringResources.translate(""), StringResources.translate(""));
                final XmlElement key = e.addChild(StringResources.translate(""));
                key.setText(Encoder.encode(item.getKey()));
                key.setAttribute(StringResources.translate(""), StringResources.translate(""));
            }
            root.saveToFile(new File(this.filePath));
        } catch (Exception ex) {
            ErrorReporter.report(StringResources.translate("") + this, ex);
        }
    }
}
