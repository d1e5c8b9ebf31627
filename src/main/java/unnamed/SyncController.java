/*
 * Builds and sends XML requests to the secondary service endpoint for one session. processItems
 * turns a batch of resource nodes into an add or remove request for one label, runSync imports
 * cached items and submits them through the shared connectTask, and buildMenu prepares a request
 * with optional timestamp fields. Each request is wrapped in a ChatTab with the request set as its
 * pending notice; only processItems sends one here. processItems, runSync and buildMenu check
 * session state first and do nothing, or return null, when it does not allow the work.
 */
package unnamed;

import java.io.IOException;

public final class SyncController implements ServiceEndpoints {
    private RemoteUrlTask connectTask;
    private Session session;
    private SyncReporter reporter;

    public SyncController(final Session session) {
        this.connectTask = new RemoteUrlTask(StringResources.translate(""));
        this.session = session;
        // The reporter is fetched once and shared by the importers and every send.
        this.reporter = this.session.getReporter(StringResources.translate(""));
    }

    /**
     * Returns null when no node qualifies, which tells processItems to send nothing.
     */
    private ChatTab buildSyncTree(final ResourceNode[] list, final Attribute label,
            final SyncOperation operation, final StatusEvent receiver) {
        XmlElement items = new XmlElement(StringResources.translate(""));
        for (ResourceNode node : list) {
            // A node is picked when it is syncable and its label membership differs from the
            // request: ADD takes nodes not yet in the label, any other operation takes nodes
            // already in it. For example, a node already in the label under ADD gives true !=
            // true, which is false, so it is skipped.
            if (node.isSyncable() && node.belongsTo(label) != (operation == SyncOperation.ADD)) {
                items.addChildElement(buildItemNode(node, operation == SyncOperation.ADD));
            }
        }
        ChatTab tab;
        if (items.hasChildren()) {
            final String elementName = ((operation == SyncOperation.ADD) ? StringResources.translate("")
                    : StringResources.translate(""));
            XmlElement sync = new XmlElement(elementName, ServiceEndpoints.secondaryEndpoint);
            final XmlElement ops = sync.addChild(StringResources.translate(""));
            ops.addChild(StringResources.translate("")).setLongText(0L);
            ops.addChild(StringResources.translate("")).setText(StringResources.translate(""));
            ops.addChild(StringResources.translate(""));
            final XmlElement msi = sync.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
            msi.addChild(StringResources.translate("")).setText(label.getValue());
            msi.addChildElement(items);
            // The endpoint path, like the root element name, depends on whether the operation is
            // ADD.
            tab = new ChatTab(this.session, StringResources.translate(""), ServiceEndpoints.secondaryEndpoint
                    .resolve((operation == SyncOperation.ADD) ? StringResources.translate("") : StringResources.translate("")));
            tab.showPresenceInfo(receiver);
            tab.setPendingNotice(sync);
        } else {
            tab = null;
        }
        return tab;
    }

    /**
     * PRIMARY nodes and the rest get different attributes and type text, but both carry the node's
     * jid; full, true only for ADD, adds a nested block to primary nodes only.
     */
    private static XmlElement buildItemNode(final ResourceNode node, final boolean full) {
        XmlElement requestItem = new XmlElement(StringResources.translate(""));
        requestItem.setAttribute(StringResources.translate(""),
                StringResources.translate(""));
        requestItem.addChild(StringResources.translate("")).setText(StringResources.translate(""));
        if (node.hasMode(FieldMode.PRIMARY)) {
            requestItem.setAttribute(StringResources.translate(""), StringResources.translate(""));
            requestItem.addChild(StringResources.translate("")).setText(StringResources.translate(""));
            requestItem.addChild(StringResources.translate("")).setText(node.getJid());
            if (full) {
                final XmlElement msi = requestItem.addChild(StringResources.translate("")).addChild(
                        StringResources.translate(""));
                msi.addChild(StringResources.translate("")).setText(StringResources.translate(""));
                msi.addChild(StringResources.translate("")).setText(StringResources.translate(""));
            }
        } else {
            requestItem.setAttribute(StringResources.translate(""), StringResources.translate(""));
            requestItem.addChild(StringResources.translate("")).setText(StringResources.translate(""));
            requestItem.addChild(StringResources.translate("")).setText(node.getJid());
        }
        return requestItem;
    }

    public final void startBackground() {
        this.connectTask.start();
    }

    /**
     * Runs a real import as a side effect and returns true only when the import flag is on and the
     * import produced at least one item; with the flag off nothing is read and the result is
     * false.
     */
    public final boolean hasPendingItems() {
        boolean hasItems = false;
        final CacheImporter importer = new CacheImporter(this, this.session, this.reporter);
        if (FeatureFlags.IMPORT.isEnabled()) {
            final int count = importer.importFile();
            Logger.debug(StringResources.translate("") + count);
            if (count > 0) {
                hasItems = true;
            }
        }
        return hasItems;
    }

    public final void runSync() {
        // Timed from before the import, so the logged duration covers import, submit and finish.
        final long startTime = System.currentTimeMillis();
        final CacheImporter importer = new CacheImporter(this, this.session, this.reporter);
        if (FeatureFlags.IMPORT.isEnabled()) {
            AppLogger.SYNC.log(StringResources.translate("") + this.session.getAccountName());
            final int count = importer.importFile();
            // An import that yields zero or fewer items clears the importer before anything is
            // submitted.
            if (count <= 0) {
                importer.clear();
            }
            AppLogger.SYNC.log(StringResources.translate("") + count + StringResources.translate(""));
        }
        if (this.session.isConnected()) {
            final int count = importer.submit(this.connectTask);
            AppLogger.SYNC.log(StringResources.translate("") + count + StringResources.translate(""));
            // Connection is checked again after submit; if it dropped during submit, finish and
            // the timing log are skipped.
            if (this.session.isConnected()) {
                importer.finish();
                final long duration = System.currentTimeMillis() - startTime;
                Logger.info(StringResources.translate("") + DurationFormat.formatShort(duration));
            }
        }
    }

    public final void processItems(final ResourceNode[] list, final Attribute label, final SyncOperation operation,
            final StatusEvent receiver) {
        if (this.session.isActive()) {
            try {
                final ChatTab syncTab = this.buildSyncTree(list, label, operation, receiver);
                if (syncTab != null) {
                    try {
                        syncTab.send(this.reporter);
                    } catch (AuthException exs) {
                        // The error is tolerated only for ADD with one specific condition, REMOVE
                        // with another, or either of two error texts; every other AuthException is
                        // rethrown into the outer catch below, which reports it.
                        if ((operation != SyncOperation.ADD
                                || !exs.hasCondition(StringResources.translate("")))
                                && (operation != SyncOperation.REMOVE
                                        || !exs.hasCondition(StringResources.translate("")))
                                && !exs.hasText(StringResources.translate(""))
                                && !exs.hasText(StringResources.translate(""))) {
                            throw exs;
                        }
                    }
                }
            } catch (IOException ex) {
            } catch (AuthException exs) {
                // The report carries the action, the label name, the joined node names and the
                // session's contact count.
                ErrorReporter.reportWithDetails(StringResources.translate("") + exs.getDetails(),
                        exs, StringResources.translate("") + operation.getAction() + StringResources.translate("")
                                + label.getDisplayName() + StringResources.translate("")
                                + ResourceNode.joinNames(list) + StringResources.translate("") + this.session
                                        .getContacts().size());
            } catch (Exception ex) {
                ErrorReporter.reportWithDetails(StringResources.translate(""),
                        ex, StringResources.translate("") + operation.getAction() + StringResources.translate("")
                                + label.getDisplayName() + StringResources.translate("")
                                + ResourceNode.joinNames(list) + StringResources.translate("") + this.session
                                        .getContacts().size());
            }
        }
    }

    /**
     * Returns null when disconnected; otherwise a tab holding the request with the default status,
     * returned without being sent.
     */
    public final ChatTab buildMenu(final Timestamp timestamp) {
        ChatTab tab;
        if (!this.session.isConnected()) {
            tab = null;
        } else {
            XmlElement request = new XmlElement(StringResources.translate(""),
                    ServiceEndpoints.secondaryEndpoint);
            request
                    .addChild(StringResources.translate(""))
                    .addChild(StringResources.translate(""))
                    .addChild(StringResources.translate(""))
                    .setText(StringResources.translate(""));
            // A timestamp adds two endpoint-qualified children and one holding the timestamp
            // string; without it the request has only the fixed nested path.
            if (timestamp != null) {
                request.addChild(StringResources.translate(""),
                        ServiceEndpoints.secondaryEndpoint).setText(StringResources.translate(""));
                request.addChild(StringResources.translate(""),
                        ServiceEndpoints.secondaryEndpoint).setBooleanText(true);
                request.addChild(StringResources.translate("")).setText(timestamp.getString());
            }
            tab = new ChatTab(this.session,
                    StringResources.translate(""), ServiceEndpoints.secondaryEndpoint
                            .resolve(StringResources.translate("")));
            tab.showPresenceInfo(StatusEvent.DEFAULT);
            tab.setPendingNotice(request);
        }
        return tab;
    }
}
