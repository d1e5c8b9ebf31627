package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageHandler extends CommandHandler {
    StatusUpdate statusUpdater;
    private Map pendingFilters = new HashMap(1);

    private RateLimiter rateLimiter = new RateLimiter();
    private int timeoutCount = 0;
    private List waitQueue = new ArrayList();

    public MessageHandler(CommandContext context) {
        super(context);
        pathResolver.getSettings().api.addListener(new ReloadListener(this));
    }

    /**
     * @param group the group to check
     * @return true if the group is set and is not {@link Group#NONE}
     */
    public static boolean isValidTarget(Group group) {
        return (group != null) && !group.equals(Group.NONE);
    }

    private void handleSendMessage(AuthRequest command, MessageDetails message) {
        int step = 0;

        try {
            if (!this.pathResolver.isOnline()) {
                Logger.debug(StringResources.translate(""));
                Logger.debug("\t" + command);
                Logger.debugIndented(message.describe(), "\t");

                return;
            }

            ResourceNode item = message.resolveNode(this.pathResolver);
            RequestEnvelope envelope;

            // answer towards the side of the conversation that is not this user
            if (StringUtils.areEqual(this.pathResolver.getOwnId(), message.getFrom().getId())) {
                envelope = message.getTo();
            } else {
                envelope = message.getFrom();
            }

            if (message.isKind(MessageKind.MESSAGE)) {
                ContactEntry entry = new ContactEntry(this.pathResolver, item);

                if (message.hasFlag(StringResources.translate(""))) {
                    if (message.getHeaders().has(StringResources.translate(""))) {
                        entry.setDate(SystemInfo.parseDate(message.getHeaders().getProperty(StringResources.translate(""))));
                    } else {
                        entry.setDate(new Date());
                    }
                } else if (message.hasFlag(StringResources.translate("")) || message.hasFlag(null)) {
                    entry.setDate(new Date());
                } else {
                    entry.setDate(new Date());

                    Logger.warning(StringResources.translate("") + message);
                }

                if ((this.pendingFilters != null) && this.pendingFilters.containsKey(item.getKey())) {
                    entry.setFilters((List) this.pendingFilters.remove(item.getKey()));
                }

                entry.setMessage(message.getBody());

                if (item.isContact()) {
                    this.pathResolver.getNotifier().notifyEntry(envelope, envelope.getNode(this.pathResolver), EventType.MESSAGE, entry);
                } else {
                    this.pathResolver.getNotifier().notifyEntry(envelope, item, EventType.REQUEST, entry);
                }

                return;
            }

            if (message.isKind(MessageKind.DELETE)) {
                this.pathResolver.getNotifier().notifyEvent(envelope, item, EventType.DELETED);

                return;
            }

            if (message.isKind(MessageKind.FILTER)) {

                // the body holds tab-separated pairs of filter name and value
                String[] parts = message.getBody().split("\t");

                for (int i = 0; i < parts.length - 1; i += 2) {
                    ChannelFilter filter = new ChannelFilter(this.pathResolver, parts[i]);

                    if (filter.parse(parts[i + 1])) {
                        if (!this.pendingFilters.containsKey(item.getKey())) {
                            this.pendingFilters.put(item.getKey(), new ArrayList());
                        }

                        ((List) this.pendingFilters.get(item.getKey())).add(filter);

                        if (!this.pathResolver.getInterceptor().intercept(filter)) {
                            item.getOrCreateInstance(message.getGroup()).accept(filter);
                        }
                    } else {
                        Logger.debug(StringResources.translate("") + parts[i + 1]);
                    }
                }

                return;
            }

            if (message.isKind(MessageKind.RICH)) {
                RichMessage richMessage = new RichMessage(this.pathResolver);

                richMessage.parse(message.getBody());

                this.pathResolver.getNotifier().notifyEntry(envelope, item, EventType.RICH_MESSAGE, richMessage);

                if (this.pathResolver.getInterceptor().intercept(richMessage)) {
                    Logger.debug(StringResources.translate(""));

                    return;
                }

                item.getOrCreateInstance(message.getGroup()).accept(richMessage);

                return;
            }

            if (message.isKind(MessageKind.TYPING)) {
                this.pathResolver.getNotifier().notifyEvent(envelope, item, EventType.TYPING);

                return;
            }

            if (!message.isKind(MessageKind.DATA)) {
                Logger.warning(StringResources.translate("")
                               + message.getHeaders().getProperty(StringResources.translate("")));

                return;
            }

            step = 200;

            if (item.isOffline()) {
                Logger.warning(StringResources.translate("") + item);

                return;
            }

            step = 201;

            Group group = message.getGroup();
            byte[][] payload = message.getParts();

            for (int index = 0; index < payload.length; ++index) {
                byte[] part = payload[index];

                step = 202;

                boolean secure = item.isSecure(group);
                step = 203;

                GroupEntryDescriptor callback = new GroupEntryDescriptor(item, group, secure, message);
                step = 204;

                Packet packet;

                try {
                    packet = this.platform.getSession().getCodec().decodeMessage(secure, part, secure, callback);
                } catch (IllegalArgumentException e) {
                    step = 205;

                    ErrorReporter.report(StringResources.translate(""), e,
                                         StringResources.translate("") + item + ", " + group + StringResources.translate("") + item.isSecure(group) + ", "
                                         + item.getSecurityInfo(group));

                    packet = null;
                }

                step = 206;
                if (packet == null) {
                    this.pathResolver.getPacketLog().log(StringResources.translate("") + Text.dump(part));
                } else {
                    step = 207;
                    if (secure && packet.isEncrypted()) {
                        item.markSecure(group);
                    }

                    step = 208;

                    this.pathResolver.getPacketLog().log(packet.describe());
                    step = 209;

                    ConnectionOwner owner = item.getOrCreateInstance(group);

                    owner.setStamp(message.getStamp());
                    owner.deliver(packet, command);
                }
            }
        } catch (OutOfMemoryError e) {
            ErrorReporter.reportFatal(StringResources.translate(""), e, StringResources.translate("") + step + "\n" + command + "\n" + message);
        } catch (Throwable e) {
            if (this.isActive()) {
                ErrorReporter.report(StringResources.translate(""), e, StringResources.translate("") + step + "\n\n" + command + "\n" + message);
            }
        }
    }

    private void handleChatEvent(AuthRequest command, MessageDetails message) {
        int step = 0;

        try {
            if (!this.pathResolver.isLoggedIn()) {
                return;
            }

            ResourceNode item;

            if (message.isMethod(StringResources.translate(""))) {
                item = message.resolveNode(this.pathResolver);
            } else if (message.isMethod(StringResources.translate(""))) {
                step = 4;

                RequestEnvelope envelope = message.getTo();

                if (envelope.getMode() == FieldMode.CHANNEL) {
                    MessageRecord record = this.pathResolver.getRecords().find(message.getTo());

                    if (record == null) {
                        throw new NullPointerException(StringResources.translate("")
                                                       + message.getTo() + ", " + this.pathResolver.getRecords());
                    }

                    String uri = message.getUri();

                    step = 5;

                    if (uri == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }

                    if (uri.startsWith(StringResources.translate("")) && uri.endsWith(")")) {
                        step = 51;

                        String nodeId = uri.substring(StringResources.translate("").length(),
                                                      uri.length() - 1);

                        step = 52;

                        ResourceNode member = this.pathResolver.getNode(nodeId);

                        if (member == null) {
                            throw new RuntimeException(StringResources.translate("")
                                                       + nodeId);
                        }

                        step = 53;

                        record.removeMember(member);

                        step = 54;
                        this.pathResolver.getNotifier().notifyEvent(record.getEnvelope(), member, EventType.MEMBER_LEFT);

                        return;
                    }

                    Logger.warning(StringResources.translate("") + message);

                    return;
                } else if (envelope.getMode() == FieldMode.PEER) {
                    Logger.warning(StringResources.translate("") + envelope
                                   + StringResources.translate("") + message);

                    return;
                }

                throw new RuntimeException(StringResources.translate("")
                                           + envelope);
            } else {
                return;
            }

            step = 1;

            if (item == null) {
                throw new NullPointerException(StringResources.translate("") + message.getTo());
            }

            if (!message.hasBody()) {
                return;
            }

            CacheReader reader = CacheReader.of(message.getBody());

            step = 2;

            while (reader.hasNext()) {
                if (reader.isEndTag()) {
                    if (!this.isSessionOpen()) {
                        reader.free();
                        return;
                    }

                    if (reader.isName(StringResources.translate(""))) {
                        if (reader.attributeEquals("", ItemType.USER.getName())
                                || reader.attributeEquals("", ItemType.ADMIN.getName())) {

                            Group member = new Group(reader.getAttribute(StringResources.translate("")));

                            step = 21;

                            if (item.isContact() && member.equals(this.pathResolver.getSelf().getGroup())) {
                                step = 22;
                                this.pathResolver.getNotifier().notifyTransportState(TransportKind.LEFT, NetworkState.IDLE);
                                step = 23;
                            } else {
                                item.removeMember(member);
                            }
                        }
                    } else if (reader.isName("")
                                   && reader.attributeEquals("", ItemType.USER.getName())) {
                        step = 21;

                        if (!item.isJoined()) {
                            item.refresh();
                            step = 22;
                            this.pathResolver.getNotifier().notifyChange(item, ItemKind.REFRESH);
                            step = 23;
                        }
                    }
                }

                reader.next();
            }

            reader.free();
        } catch (OutOfMemoryError e) {
            ErrorReporter.reportFatal(StringResources.translate(""), e, StringResources.translate("") + step + "\n" + command + "\n" + message);
        } catch (Throwable e) {
            if (this.isActive()) {
                ErrorReporter.report(StringResources.translate(""), e, StringResources.translate("") + step + "\n" + command + "\n" + message);
            }
        }
    }

    private void handleRoomUpdate(AuthRequest command, MessageDetails message) {
        try {
            boolean wasOffline = false;
            boolean statusChanged = false;
            boolean iconChanged = false;
            boolean topicChanged = false;
            boolean keyChanged = false;
            boolean aliasChanged = false;

            if (message.isMethod(StringResources.translate(""))) {
                ResourceNode item = message.resolveNode(this.pathResolver);

                if (item == null) {
                    throw new NullPointerException(StringResources.translate("") + message);
                }

                if (message.getHeaders().matches(StringResources.translate(""), StringResources.translate(""))
                        && item.isChannel()) {
                    MessageRecord channel = new MessageRecord(this.pathResolver, item.getChannelId());

                    channel.join();
                }

                if (message.getBody().length() > 0) {
                    CacheReader reader = CacheReader.of(message.getBody());

                    while (reader.hasNext()) {
                        if (reader.isStart("")) {
                            if (reader.attributeEquals("", ItemType.USER.getName())) {
                                PresenceStatus status = null;
                                String aliasText = null;

                                while (reader.nextUntil("")) {
                                    if (reader.isStart(StringResources.translate(""))) {
                                        status = PresenceStatus.parse(reader.nextText(), PresenceStatus.AVAILABLE);
                                    } else if (reader.isStart(StringResources.translate(""))) {
                                        aliasText = reader.nextText();
                                    }

                                    reader.next();
                                }

                                if ((status != null) && !item.hasStatus(status)) {
                                    wasOffline = item.isOffline();
                                    statusChanged = true;
                                    item.setStatus(status);
                                }

                                if (aliasText != null) {
                                    String alias = item.resolveAlias(aliasText);

                                    if (alias != null) {
                                        item.alias = alias;
                                        aliasChanged = true;
                                    }
                                }

                                if (item.isSelf() && !this.pathResolver.getStatusManager().isBusy() && this.pathResolver.isLoggedIn()) {
                                    this.pathResolver.getNotifier().notifyTransport(TransportKind.CHANGED);
                                }
                            } else if (reader.attributeEquals("", ItemType.ROOM.getName())) {
                                String spaceDescription = null;
                                Group ownerGroup = null;
                                String spaceIconHashAttr = null;
                                String spaceIconKeyAttr = null;

                                while (reader.nextUntil("")) {
                                    if (reader.isStart(StringResources.translate(""))) {
                                        spaceDescription = reader.nextText();
                                    }

                                    if (reader.isStart(StringResources.translate(""))) {
                                        spaceIconHashAttr = reader.nextText();
                                    }

                                    if (reader.isStart(StringResources.translate(""))) {
                                        ownerGroup = Group.parse(reader.nextText());
                                    }

                                    if (reader.isStart(StringResources.translate(""))) {
                                        spaceIconKeyAttr = reader.nextText();
                                    }

                                    reader.next();
                                }

                                if (!item.hasTopic(spaceDescription)) {
                                    topicChanged = true;
                                    item.setTopic(spaceDescription);
                                }

                                if (!item.hasIcon(spaceIconHashAttr)
                                        && (spaceIconHashAttr != null)) {
                                    iconChanged = true;
                                    item.setIcon(spaceIconHashAttr);
                                }

                                if (!item.hasKey(spaceIconKeyAttr)) {
                                    keyChanged = true;
                                    item.setKey(spaceIconKeyAttr);
                                }

                                item.setOwnerGroup(ownerGroup);
                            }
                        } else if (reader.isStart(StringResources.translate(""))) {
                            String channel = reader.getAttribute("");
                            ItemType type = ItemType.fromName(channel);
                            Group member = new Group(reader.getAttribute(StringResources.translate("")));
                            String state = null;
                            int rank = -1;

                            while (reader.nextUntil(StringResources.translate(""))) {
                                if (reader.isStart(StringResources.translate(""))) {
                                    state = reader.nextText();
                                }

                                if (reader.isStart(StringResources.translate(""))) {
                                    rank = reader.nextInt();
                                }

                                reader.next();
                            }

                            if ((type == ItemType.USER)
                                    || (type == ItemType.ROOM)) {
                                item.setMember(member, type, state);

                                if (rank != -1) {
                                    item.setMemberRank(member, rank);
                                }
                            }
                        }

                        reader.next();
                    }

                    reader.free();
                }

                if (wasOffline) {
                    this.pathResolver.getNotifier().notifyChange(item, ItemKind.STATUS);
                } else if (statusChanged) {
                    this.pathResolver.getNotifier().notifyValueChange(item, ItemKind.STATUS_VALUE, item.getStatus());
                } else if (iconChanged) {
                    this.pathResolver.getNotifier().notifyText(item, ItemKind.ICON, StringResources.translate(""),
                                                               item.getDisplayName());
                } else if (topicChanged) {
                    this.pathResolver.getNotifier().notifyChange(item, ItemKind.TOPIC);
                } else if (keyChanged) {
                    this.pathResolver.getNotifier().notifyValueChange(item, ItemKind.KEY, item.getKeyValue());
                } else if (aliasChanged) {
                    this.pathResolver.getNotifier().notifyValueChange(item, ItemKind.ALIAS, item.getAlias());
                }

                if (item.isSelf()) {
                    if (iconChanged || keyChanged) {
                        this.sendNotice(StringResources.translate("") + iconChanged
                                          + StringResources.translate("") + keyChanged);
                    }
                }

                return;
            }

            if (message.isMethod(StringResources.translate(""))) {
                if (message.getTo().getMode() == FieldMode.CHANNEL) {
                    if (message.hasBody()) {
                        boolean create = !this.pathResolver.getRecords().contains(message.getTo());
                        MessageRecord record = this.pathResolver.getRecords().getOrCreate(message.getTo(), this.pathResolver);
                        boolean found = false;
                        CacheReader reader = CacheReader.of(message.getBody());

                        while (reader.hasNext()) {
                            if (reader.isStart(StringResources.translate(""))) {
                                while (reader.nextUntil(StringResources.translate(""))) {
                                    if (reader.isStart(StringResources.translate(""))) {
                                        ResourceNode channel = this.pathResolver.getNode(reader.nextText());
                                        record.addMember(channel);
                                        this.pathResolver.getNotifier().notifyEvent(record.getEnvelope(), channel, EventType.MEMBER_JOINED);
                                        found = true;
                                    }

                                    reader.next();
                                }
                            }

                            reader.next();
                        }

                        reader.free();

                        if (!found) {
                            Logger.warning(StringResources.translate("")
                                           + message);
                        }

                        if (create) {
                            record.join();
                            this.pathResolver.getRecordStore().add(record);
                        }
                    }
                } else if (message.getTo().getMode() == FieldMode.PEER) {
                    if (!message.hasBody()) {
                        if (message.getHeaders().matches(StringResources.translate(""), StringResources.translate(""))) {
                            ResourceNode channel = message.resolveNode(this.pathResolver);

                            channel.setStatus(PresenceStatus.UNAVAILABLE);
                            this.pathResolver.getNotifier().notifyChange(channel, ItemKind.STATUS);
                        }
                    } else {
                        Logger.warning(StringResources.translate("") + message);
                    }
                }

                return;
            }

            if (message.isMethod(StringResources.translate(""))) {
                CacheReader reader = CacheReader.of(message.getBody());
                String type = null;
                String version = null;

                while (reader.hasNext()) {
                    if (reader.isStart(StringResources.translate(""))) {
                        type = reader.nextText();
                    } else if (reader.isStart(StringResources.translate(""))) {
                        version = reader.nextText();
                    }

                    reader.next();
                }

                reader.free();
                Debug.CHANNEL.log(StringResources.translate("") + type + ", " + version
                                  + StringResources.translate("") + message.getOrigin());

                if (StringUtils.areEqual(type, StringResources.translate(""))) {
                    Debug.CHANNEL.log(StringResources.translate(""));

                    ResourceNode resource = message.resolveNode(this.pathResolver);

                    resource.setStatus(PresenceStatus.AVAILABLE);
                    this.pathResolver.getNotifier().notifyChange(resource, ItemKind.REFRESH);

                    ResourceNode[] nodes = this.pathResolver.getNodeList().toArray();

                    for (int i = 0; i < nodes.length; ++i) {
                        ResourceNode node = nodes[i];

                        if (node.needsRefresh()) {
                            node.refresh();
                        }
                    }
                } else if (StringUtils.areEqual(type, StringResources.translate(""))) {
                    Debug.CHANNEL.log(StringResources.translate(""));

                    ResourceNode node = message.resolveNode(this.pathResolver);

                    node.setStatus(PresenceStatus.UNAVAILABLE);
                    this.pathResolver.getNotifier().notifyChange(node, ItemKind.STATUS);
                }

                return;
            }
        } catch (OutOfMemoryError e) {
            ErrorReporter.reportFatal(StringResources.translate(""), e, command + "\n" + message);
        } catch (Throwable e) {
            if (this.isActive()) {
                ErrorReporter.report(StringResources.translate(""), e, command + "\n" + message);
            }
        }
    }

    final void postRequest(RequestEnvelope envelope, ContactEntry entry, boolean update) {
        MessageDetails details = MessageDetails.create();

        details.setSender(this.pathResolver.getSelf());
        details.setRecipient(envelope);

        if (envelope.isDirect()) {
            details.getAttributes().setProperty(StringResources.translate(""),
                                                (envelope.getNode(this.pathResolver).isAvailable() && !update) ? StringResources.translate("")
                                                                                                               : StringResources.translate(""));
        }

        details.setCommand(StringResources.translate(""), StringResources.translate(""));
        details.setKind(MessageKind.MESSAGE);

        if (envelope.getMode() == FieldMode.PEER) {
            this.pathResolver.getSelf();

            details.getHeaders().setProperty(StringResources.translate(""), StringResources.translate(""));
            details.getHeaders().setProperty(StringResources.translate(""), StringResources.translate(""));
            details.getHeaders().setProperty(StringResources.translate(""), StringResources.translate(""));
        } else {
            details.setContentType(StringResources.translate(""));
        }

        details.getHeaders().setProperty(StringResources.translate(""), entry.getReference());
        details.setBody(entry.getText());

        BaseMessage request = details.toMessage(StringResources.translate(""));

        request.setListener(new LogReportListener(this, update, envelope, entry, request));
        this.platform.send(request);
    }

    private void finishWithDelay(BaseService request, CountedTarget target) {
        long delay = rateLimiter.waitForQuiet();

        if (this.isActive()) {
            if (delay > 0L) {
                request.log(StringResources.translate("") + delay
                               + StringResources.translate("") + rateLimiter.countSince(5000L)
                               + StringResources.translate(""));
            }

            rateLimiter.recordEvent();
            this.platform.send(target);
        }
    }

    // waits up to three minutes for the target to reach the head of the queue
    private void enqueueRequest(BaseService request, CountedTarget target) {
        boolean atFront = false;
        int wait = 0;
        int size = 0;

        synchronized (waitQueue) {
            size = this.waitQueue.size();

            this.waitQueue.add(target);
        }

        while (wait < 180000) {
            synchronized (waitQueue) {
                atFront = (this.waitQueue.get(0) == target);
            }

            if (!atFront) {
                ThreadUtil.sleep(500L);
                wait += 500;

                continue;
            }

            if (wait == 0) {
                request.log(StringResources.translate(""));
            } else {
                request.log(StringResources.translate("") + DurationFormat.format(wait)
                                + StringResources.translate("") + size);
            }

            break;
        }

        if (!atFront) {
            int index = 0;

            synchronized (waitQueue) {
                index = this.waitQueue.indexOf(target);
                ++timeoutCount;
            }

            request.log(StringResources.translate("") + DurationFormat.format(180000L)
                            + StringResources.translate("") + size + StringResources.translate("")
                            + index + StringResources.translate("") + timeoutCount);
        }

        finishWithDelay(request, target);

        synchronized (waitQueue) {
            this.waitQueue.remove(target);
        }
    }

    @Override
    public final CommandType getSyncType() {
        return CommandType.MESSAGE;
    }

    @Override
    public final CommandGroup getProtocolType() {
        return CommandGroup.MESSAGING;
    }

    @Override
    public final boolean handleAction(AuthRequest command, MessageDetails message) {
        if (command.isCommand(StringResources.translate(""))) {
            if (command.argEquals(0, StringResources.translate(""))) {
                this.handleRoomUpdate(command, message);
            } else if (command.argEquals(0, StringResources.translate(""))) {
                this.handleChatEvent(command, message);
            } else {
                return false;
            }
        } else if (command.isCommand(StringResources.translate(""))) {
            this.handleSendMessage(command, message);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public final boolean handleDisplay(AuthRequest command, String text) {
        if (command.isCommand(StringResources.translate(""))) {
            Logger.info(StringResources.translate("") + command.getArguments() + StringResources.translate(""));

            return true;
        }

        if (command.isCommand(StringResources.translate(""))) {
            Logger.warning(StringResources.translate("") + command.getText()
                           + StringResources.translate(""));

            return true;
        }

        return super.handleDisplay(command, text);
    }

    @Override
    public final void stop() {
    }

    /**
     * Publishes a new session id through the status updater.
     */
    @Override
    public final void setSessionId(String sessionId, boolean noReconnect) {
        if ((this.statusUpdater != null)) {
            StatusUpdate update = this.statusUpdater.copy();

            update.sessionId = sessionId;
            update.send();
        }
    }

    /**
     * Publishes new authentication values through the status updater.
     */
    @Override
    public final void setAuthInfo(String password, String authHash) {
        if ((this.statusUpdater != null)) {
            StatusUpdate update = this.statusUpdater.copy();

            update.password = password;
            update.authHash = authHash;
            update.send();
        }
    }

    /**
     * Publishes a new state through the status updater.
     */
    @Override
    public final void onStateChanged(PresenceStatus state) {
        if ((this.statusUpdater != null)) {
            StatusUpdate update = this.statusUpdater.copy();

            update.state = state;
            update.send();
        }
    }

    /**
     * Stores the received data on the own item and publishes it through the status updater.
     */
    @Override
    public final void onDataReceived(byte[] data) {
        ItemInfo self = this.pathResolver.getSelf();

        self.setData(data);

        if ((this.statusUpdater != null)) {
            DataMessage dataMessage = DataMessage.create(this.pathResolver, self);
            dataMessage.setData(data);
            StatusUpdate update = this.statusUpdater.copy();
            update.data = dataMessage.getDataString();
            update.send();

            if (this.pathResolver.getSettings().cacheData.isEnabled()) {
                dataCache.store(data);
            }
        }
    }

    @Override
    public final void sendInitialState() {
        if (this.pathResolver.isReady()) {
            String text = StringResources.translate("") + Session.encodeUser(this.pathResolver.getOwnId())
                                 + StringResources.translate("") + Session.encodeHost(this.pathResolver.getOwnId()) + StringResources.translate("");
            TextMessage notice = new TextMessage(StringResources.translate(""));

            notice.setListener(new NoopHandler());
            notice.setBody(text);
            this.platform.send(notice);
            super.sendInitialState();
        }
    }

    public final void sendStatusRequest() {
        ItemInfo self = this.pathResolver.getSelf();

        Debug.SESSION.log(StringResources.translate("") + self.describe());
        new StatusUpdate(this, self).send();
    }

    public final void sendRequest(RequestEnvelope envelope, ContactEntry entry) {
        this.postRequest(envelope, entry, false);
    }

    /**
     * Sends a message with the given content type and body.
     */
    public final void sendTextMessage(RequestEnvelope envelope, String contentType, String body) {
        MessageDetails details = MessageDetails.create();

        details.setSender(this.pathResolver.getSelf());
        details.setRecipient(envelope);
        details.setCommand(StringResources.translate(""), StringResources.translate(""));
        details.setKind(MessageKind.FILTER);
        details.setContentType(contentType);
        details.setBody(body);

        BaseMessage request = details.toMessage(StringResources.translate(""));

        this.platform.send(request);
    }

    public final void sendRichMessage(RequestEnvelope envelope, RichMessage richMessage) {
        MessageDetails details = MessageDetails.create();

        details.setSender(this.pathResolver.getSelf());
        details.setRecipient(envelope);
        details.setCommand(StringResources.translate(""), StringResources.translate(""));
        details.setKind(MessageKind.RICH);
        details.setContentType(StringResources.translate(""));
        details.setBody(richMessage.getDataString());

        BaseMessage request = details.toMessage(StringResources.translate(""));

        this.platform.send(request);
    }

    public final void sendDelete(RequestEnvelope envelope) {
        MessageDetails details = MessageDetails.create();

        details.setSender(this.pathResolver.getSelf());
        details.setRecipient(envelope);
        details.getAttributes().setProperty(StringResources.translate(""), StringResources.translate(""));
        details.setCommand(StringResources.translate(""), StringResources.translate(""));
        details.setKind(MessageKind.DELETE);
        details.setContentType(StringResources.translate(""));

        BaseMessage request = details.toMessage(StringResources.translate(""));

        this.platform.send(request);
    }

    public final void sendTyping(RequestEnvelope envelope) {
        MessageDetails details = MessageDetails.create();

        details.setSender(this.pathResolver.getSelf());
        details.setRecipient(envelope);
        details.getAttributes().setProperty(StringResources.translate(""), StringResources.translate(""));
        details.setCommand(StringResources.translate(""), StringResources.translate(""));
        details.setKind(MessageKind.TYPING);
        details.setBody("\r\n");

        BaseMessage request = details.toMessage(StringResources.translate(""));

        this.platform.send(request);
    }

    public final MessageRecord requestChannel() {
        MessageListener monitor = new MessageListener();

        MessageDetails details = MessageDetails.create();

        details.setSender(this.pathResolver.getSelf());
        details.setRecipient(new RequestEnvelope(FieldMode.CHANNEL, StringResources.translate("")));
        details.setAction(StringResources.translate(""));
        details.setContentType(StringResources.translate(""));
        details.setParameter(StringResources.translate(""));

        BaseMessage request = details.toMessage(StringResources.translate(""));

        request.setListener(new ChannelResponseHandler(this, monitor));
        monitor.start();
        this.platform.send(request);
        monitor.await(5000);

        return (MessageRecord) monitor.getResult();
    }

    public final String getTimestampText() {
        return rateLimiter.getStatsSummary();
    }

    public final void sendPacket(BaseService request, Packet pkt, int count,
                                 TimeoutTimer cancel) {
        int step = 0;

        try {
            if (pathResolver != null) {
                if (request == null) {
                    throw new NullPointerException(StringResources.translate(""));
                }

                MessageDetails message = MessageDetails.create();
                step = 1;
                message.setSender(pathResolver.getSelf());
                step = 2;

                if (!request.isClosed()) {
                    if (request.getTarget() == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }

                    step = 201;

                    final ConnectionOwner owner = request.getOwner();

                    if (owner == null) {
                        throw new NullPointerException(StringResources.translate(""));
                    }

                    step = 202;
                    message.setRecipient(owner.getEnvelope());
                    step = 3;
                    message.getAttributes()
                             .setProperty(StringResources.translate(""), StringResources.translate(""));
                    message.getAttributes()
                             .setProperty(StringResources.translate(""), "0");
                    message.setCommand(StringResources.translate(""), StringResources.translate(""));
                    step = 4;

                    MessagePacket stanza;

                    if (pkt instanceof MessagePacket) {
                        stanza = (MessagePacket) pkt;
                    } else {
                        stanza = null;
                    }

                    if ((stanza != null)
                            && (stanza.isMethod(StringResources.translate(""))
                                   || stanza.isMethod(StringResources.translate(""))
                                   || stanza.isMethod(StringResources.translate("")))) {

                        message.setKind(MessageKind.SIGNAL);
                    } else {
                        message.setKind(MessageKind.DATA);
                        message.getHeaders()
                                 .setProperty(StringResources.translate(""),
                                              StringResources.translate(""));
                        message.getHeaders()
                                 .setProperty(StringResources.translate(""),
                                              StringResources.translate(""));
                        message.getHeaders()
                                 .setProperty(StringResources.translate(""), "0");

                        if (count > 1) {
                            message.getHeaders().setInt(StringResources.translate(""), count);
                        }
                    }

                    step = 5;
                    message.setPacket(pkt);

                    final BaseMessage tag = message.toMessage(StringResources.translate(""));

                    tag.setListener(cancel);
                    step = 6;

                    if (this.isActive()) {
                        if (platform == null) {
                            throw new NullPointerException(StringResources.translate(""));
                        }

                        enqueueRequest(request, tag);
                    }
                }
            }
        } catch (Throwable e) {
            if (((request != null) && !request.isClosed()) && (pathResolver != null)) {
                ErrorReporter.report(StringResources.translate(""), e, StringResources.translate("") + step
                                                                         + StringResources.translate("")
                                                                         + request + StringResources.translate("")
                                                                         + pathResolver);
            }

            throw new MalformedDataException(StringResources.translate("") + e);
        }
    }

    public final void sendBinaryBatch(BaseService request, CachedResponse[] items, int count,
            TimeoutTimer cancel) throws IOException {
        if (isActive()) {
            MessageDetails details = MessageDetails.create();

            details.setSender(pathResolver.getSelf());
            details.setRecipient(request.getOwner().getEnvelope());
            details.getAttributes()
                     .setProperty(StringResources.translate(""), StringResources.translate(""));
            details.getAttributes()
                     .setProperty(StringResources.translate(""), "0");
            details.setCommand(StringResources.translate(""), StringResources.translate(""));
            details.setKind(MessageKind.DATA);
            details.getHeaders()
                     .setProperty(StringResources.translate(""), StringResources.translate(""));
            details.getHeaders()
                     .setProperty(StringResources.translate(""),
                                  StringResources.translate(""));

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            LogBuilder tagger = new LogBuilder((byte) 0);
            StringBuffer offsets = new StringBuffer();

            // concatenates the payloads and records where each one starts
            for (int i = 0; i < items.length; ++i) {
                if (i != 0) {
                    offsets.append(",");
                }

                offsets.append(byteStream.size());
                byteStream.write(items[i].payload);
                tagger.appendValue(items[i].label);
                tagger.appendSeparator();
                tagger.appendSeparator();
            }

            details.getHeaders().setProperty(StringResources.translate(""), offsets.toString());

            if (count > 1) {
                details.getHeaders().setInt(StringResources.translate(""), count);
            }

            details.setPayload(byteStream.toByteArray());
            details.tags = tagger.toString();

            BaseMessage message = details.toMessage(StringResources.translate(""));

            message.setListener(cancel);
            this.enqueueRequest(request, message);
        }
    }

    public final void sendNotice(String text) {
        BusyCounter sync = new BusyCounter();
        BaseMessage message = new BaseMessage(StringResources.translate(""));

        message.addParam(StringResources.translate(""));
        message.addParam("");
        message.addParam(Text.getString(text));

        message.setListener(new ReleaseHandler(sync));

        if ((pathResolver != null) && platform.isConnected()) {
            sync.acquire();
            platform.send(message);
            sync.awaitIdle(3000);
        }
    }
}
