package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Session settings stored in an XML file named by the session's storage key. processFile reads
 * property records from that file and then signals that loading finished. saveWithRetry writes the
 * menu status and the properties, up to three times, and records its progress in FeatureFlags
 * under the same key, so the error reports from loading can include that progress. The lock on the
 * object keeps a load and a save from running at the same time.
 */
public abstract class StoredSettings extends PropertyStore
{
	private Session session;

	{
		// constructed only for its effect on this store; the instance is not kept
		new StoreProperty(this, StringResources.translate(""));
	}

	public final StoreProperty slotA = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotB = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotC = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotD = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotE = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotF = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotG = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotH = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotI = new StoreProperty(this, StringResources.translate(""));
	public final StoreProperty slotJ = new StoreProperty(this, StringResources.translate(""));

	/**
	 * Cleared by clear and by onRelease, along with the store.
	 */
	protected RecordCache cache = new RecordCache();

	protected void processRecord(CacheReader reader) throws IOException, MalformedDataException {
		// Only records with the expected tag name are read as properties. Other records are
		// skipped.
		if (reader.isNamed(StringResources.translate(""))) {
			this.readProperties(reader);
		}
	}

	public StoredSettings(Session session) {
		super();
		this.session = session;
	}

	public void processFile() {
		synchronized (this) {
			// The storage key is required. Without it, loading fails and the session name is put
			// in the message.
			if (this.session.getStorageKey() == null) {
				throw new NullPointerException(StringResources.translate("") + this.session.getName());
			}

			File file = StorageFiles.getFile(this.session.getStorageKey());
			AppLogger.storage.debug(StringResources.translate("") + file + " (" + file.length() + ")");
			load: {
				// A missing or unreadable file skips reading, but the load notification is still
				// sent.
				if (FileUtils.isReadable(file)) {
					try {
						CacheReader reader = CacheReader.open(file);

						while (reader.hasNext()) {
							if (reader.isStartTag()) {
								// an inactive session stops here without the load notification
								if (!this.session.isActive()) {
									break load;
								}
								this.processRecord(reader);
							}

							reader.next();
						}

						reader.free();
					} catch (IOException e) {
						// Read errors are logged. Other errors are reported with details about the
						// file, the cache, and the last save progress stored for this key.
						Logger.logError(StringResources.translate("") + file + ")", e);
					} catch (Exception e) {
						ErrorReporter.reportWithDetails(StringResources.translate(""), e, StringResources.translate("") + FileUtils.describe(file) + StringResources.translate("") + CacheReader.describe(file) + StringResources.translate("") + FeatureFlags.getProperty(StringResources.translate("") + this.session.getStorageKey()));
					}
				}

				// Runs after a successful read and after a caught failure, but not when an
				// inactive session has left the block early.
				this.session.getLoadCallback().onLoaded();
			}
		}
	}

	public final RecordCache getCache() {
		return this.cache;
	}

	public final void saveWithRetry() {
		synchronized (this) {
			File cacheSaveFile = StorageFiles.getFile(this.session.getStorageKey());

			int writeAttempts;
			try {
				FeatureFlags.setProperty(StringResources.translate("") + this.session.getStorageKey(), StringResources.translate(""));

				// At most three attempts are made. An attempt that fails to save moves on to the
				// next one.
				for (writeAttempts = 1; writeAttempts <= 3; writeAttempts++) {
					FeatureFlags.setProperty(StringResources.translate("") + this.session.getStorageKey(), StringResources.translate("") + writeAttempts);
					XmlWriter xmlFile = new XmlWriter(cacheSaveFile);
					xmlFile.enableIndent();
					// Nillable output is switched on only for the third and last attempt.
					xmlFile.setNillable(writeAttempts == 3);
					xmlFile.startElement(StringResources.translate(""));
					// When configureSave refuses, the partial file is discarded and no retry is
					// made.
					if (!this.configureSave(xmlFile)) {
						FeatureFlags.setProperty(StringResources.translate("") + this.session.getStorageKey(), StringResources.translate("") + writeAttempts);
						xmlFile.cancel();
						break;
					}

					xmlFile.endElement(StringResources.translate(""));
					// A successful save records which attempt succeeded and ends the method.
					if (xmlFile.save()) {
						FeatureFlags.setProperty(StringResources.translate("") + this.session.getStorageKey(), StringResources.translate("") + writeAttempts);
						return;
					}

					// Only a failure on the last attempt is reported.
					if (writeAttempts == 3) {
						ErrorReporter.reportMessage(StringResources.translate(""));
					}

					FeatureFlags.setProperty(StringResources.translate("") + this.session.getStorageKey(), StringResources.translate("") + writeAttempts);
				}
			} catch (Exception e) {
				ErrorReporter.reportWithDetails(StringResources.translate(""), e, AtomicFileOutputStream.describe(cacheSaveFile));
			}

		}
	}

	@Override
	public final void clear() {
		super.clear();
		this.cache.clear();
	}

	protected boolean configureSave(XmlWriter target) throws IOException {
		PresenceStatus menuItem = this.session.getMenu().getSelectedItem();
		// A missing status, or NONE, is replaced by the menu manager's default before it is saved.
		if (menuItem == null || menuItem == PresenceStatus.NONE) {
			menuItem = this.session.getMenuManager().getDefaultItem();
		}

		AppLogger.settings.debug(StringResources.translate("") + menuItem);
		// The resolved item is stored in the settings before it is written, so the file and the
		// settings agree.
		this.session.getMenuManager().select(menuItem);
		this.session.getMenuManager().write(this.session, target);
		target.startElement(StringResources.translate(""));
		this.writeProperties(target);
		target.endElement(StringResources.translate(""));
		// Always true here. A subclass can return false to cancel the save.
		return true;
	}

	@Override
	public final void onRelease() {
		super.onRelease();
		this.cache.clear();
	}
}
