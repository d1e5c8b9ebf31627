/*
 * Builds text message packets for a service and renders them for sending. The private constructor
 * fills a header map and a separate trailer map with fixed keys, addresses and the call id, and
 * each static factory then sets the start line, location, flag and header value. finishMessage
 * joins the start line, headers and trailer into body with CRLF separators and tells payload the
 * resulting size, and send runs it before transmit. toBytes then slices the body through readBody,
 * using the payload's offset and length, and prepends a header line and an optional stream prefix.
 * body stays null until finishMessage runs, so toBytes and getBody see only placeholders or null
 * before that call.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 消息包。
 */
public final class MessagePacket extends ServicePacket {

    /**
     * 起始行。
     */
    private String startLine;

    /**
     * 正文内容。
     */
    private String body;
    
    /**
     * 消息头。
     */
    private HeaderMap headers = new HeaderMap();
    
    /**
     * 消息尾。
     */
    private HeaderMap trailer;

    /**
     * 构造方法。
     * 
     * @param service
     *            消息包所属的服务
     */
    private MessagePacket(BaseService service) {
        super(service);
        // 第一步：设置消息头的键。
        headers.setKeys(UiResources.translate(""), UiResources.translate(""),
                UiResources.translate(""), UiResources.translate(""),
                UiResources.translate(""), UiResources.translate(""),
                UiResources.translate(""), UiResources.translate(""));
        // 第二步：设置消息尾的键。
        trailer = new HeaderMap();
        // The trailer gets its own map with seven keys, apart from the eight header keys;
        // finishMessage renders it after the headers and a blank line.
        trailer.setKeys(UiResources.translate(""), UiResources.translate(""),
                UiResources.translate(""), UiResources.translate(""),
                UiResources.translate(""), UiResources.translate(""),
                UiResources.translate(""));
        // 第三步：使用通道上的地址。
        if (this.usesChannel()) {
            // On the channel path both address headers come from the channel's local and remote
            // addresses, each put after a translated prefix and closed with '>'.
            headers.setProperty(UiResources.translate(""),
                    UiResources.translate("") + service.getChannel().getLocalAddress() + ">");
            headers.setProperty(UiResources.translate(""),
                    UiResources.translate("") + service.getChannel().getRemoteAddress() + ">");
        }
        // 第四步：使用本地与远端参与方的地址。
        else {
            // Without a channel, the local and remote parties' addresses are used instead, in the
            // same wrapped form.
            headers.setProperty(UiResources.translate(""),
                    UiResources.translate("") + service.getLocalParty().getAddress() + ">");
            headers.setProperty(UiResources.translate(""),
                    UiResources.translate("") + service.getRemoteParty().getAddress() + ">");
        }
        // 第五步，设置初始长度以及当前服务的Call Id。
        headers.setIntProperty(UiResources.translate(""), 0);
        // The call id is copied from the service, so packets built for one service carry the same
        // call id.
        headers.setProperty(UiResources.translate(""), service.getCallId());
        // initialize is called only after the header keys, addresses and call id are in place.
        initialize();
        // 第六步：不使用通道时设置联系信息。
        if (!this.usesChannel()) {
            // The contact is set only on the non-channel path, matching the address choice above.
            this.setContact(service.getContact());
        }
    }

    /**
     * 设置起始行。
     * 
     * @param startLine
     *            起始行
     */
    private void setStartLine(final String startLine) {
        this.startLine = startLine;
    }

    /**
     * 构造一个以cmd为首部命令的起始行。
     * 
     * @param cmd
     *            指定首部命令的字符串。
     */
    private void buildStartLine(final String cmd) {
        // The start line is cmd, a translated separator, the local address (the channel's when a
        // channel is used, otherwise the local party's) and a translated suffix.
        this.setStartLine(cmd + UiResources.translate("")
                + (usesChannel() ? this.service.getChannel().getLocalAddress() : this.service.getLocalParty().getAddress())
                + UiResources.translate(""));
    }

    /**
     * 读消息正文内容。
     * 
     * @return 正文内容
     */
    private String readBody() {
        String result;
        // Without a payload there is no offset or length to slice by, so a translated placeholder
        // is returned.
        if (this.payload == null) {
            result = UiResources.translate("");
        } else if (this.body == null) {
            // body is null until finishMessage runs; a separate placeholder covers that case.
            result = UiResources.translate("");
        } else {
            // A zero body length gives the empty string without calling substring.
            if (this.payload.getBodyLength() == 0) {
                result = "";
            } else {
                try {
                    // Slices from offset to offset + length, dropping one trailing char when
                    // null-terminated; e.g. offset 10 and length 20 with termination gives
                    // substring(10, 29).
                    result = this.body.substring(
                            (int) this.payload.getBodyOffset(),
                            (int) this.payload.getBodyOffset()
                                    + this.payload.getBodyLength()
                                    + (isNullTerminated() ? -1
                                            : 0));
                } catch (StringIndexOutOfBoundsException e) {
                    // When the range falls outside body, the offset, length, adjustment, computed
                    // end, body length, payload and a debug dump of body are logged.
                    Logger
                            .info(UiResources.translate("")
                                    + (int) this.payload.getBodyOffset()
                                    + ","
                                    + this.payload.getBodyOffset()
                                    + "+"
                                    + this.payload.getBodyLength()
                                    + "+"
                                    + (isNullTerminated() ? -1 : 0)
                                    + " = "
                                    + ((isNullTerminated() ? -1 : 0)
                                            + ((int) this.payload.getBodyOffset()
                                                    + this.payload.getBodyLength()))
                                    + UiResources.translate("")
                                    + this.body.length() + ":\n"
                                    + this.payload.toString() + "\n\n"
                                    + StringUtils.toDebugString(this.body));
                    // Falls back to the whole body, so toBytes still writes the text instead of
                    // failing.
                    result = this.body;
                }
            }
        }
        return result;
    }

    /**
     * 创建一个消息包。
     * 
     * @param service
     *            消息包所属的服务
     * @return 一个消息包
     */
    public static MessagePacket create(BaseService service) {
        // Plain packet: fixed start line and flag 1, with no location set.
        MessagePacket packet = new MessagePacket(service);
        packet.setStartLine(UiResources.translate(""));
        packet.setFlag(1);
        return packet;
    }

    /**
     * 创建一个使用本地地址的消息包。
     * 
     * @param service
     *            消息包所属的服务
     * @return 一个消息包
     */
    public static MessagePacket createDated(BaseService service) {
        MessagePacket packet = new MessagePacket(service);
        // Unlike create, the start line is built from a command plus the local address, the
        // location is the local host address, and the flag is 0.
        packet.buildStartLine(UiResources.translate(""));
        packet.setLocation(LocalAddressResolver.getLocalHostAddress());
        packet.setFlag(0);
        return packet;
    }

    /**
     * 创建一个携带附加头信息的消息包。
     * 
     * @param service
     *            消息包所属的服务
     * @param text
     *            附加头信息的值
     * @return 一个消息包
     */
    public static MessagePacket createWithText(BaseService service,
            final String text) {
        MessagePacket packet = new MessagePacket(service);
        // The extra header is set first; the fixed header value is set last, after the location.
        packet.setExtraHeader(UiResources.translate("")
                + text);
        packet.buildStartLine(UiResources.translate(""));
        packet.setLocation(LocalAddressResolver.getLocalHostAddress());
        packet.setHeaderValue(UiResources.translate(""));
        packet.setFlag(0);
        return packet;
    }

    /**
     * 创建一个使用服务位置的消息包。
     * 
     * @param service
     *            消息包所属的服务
     * @return 一个消息包
     */
    public static MessagePacket createForSource(BaseService service) {
        // Delegates to createWithTrailer with a fixed message and the service's own location.
        return createWithTrailer(service, UiResources.translate(""),
                service.getLocation());
    }

    /**
     * 创建一个带有消息尾的消息包。
     * 
     * @param service
     *            消息包所属的服务
     * @param message
     *            消息头的值
     * @param location
     *            消息的地址
     * @return 一个带有消息尾的消息包
     */
    public static MessagePacket createWithTrailer(BaseService service,
            String message, String location) {
        MessagePacket packet = new MessagePacket(service);
        packet.setStartLine(UiResources.translate(""));
        packet.setLocation(location);
        packet.setFlag(1);
        packet.setHeaderValue(message);
        // The service's route info goes into the trailer, so finishMessage renders it after the
        // headers.
        packet.getTrailer()
                .putProperty(UiResources.translate(""), service.getRouteInfo());
        return packet;
    }

    /**
     * 创建一个携带附加头信息的消息包。
     * 
     * @param service
     *            消息包所属的服务
     * @param host
     *            附加头信息的值
     * @return 一个消息包
     */
    public static MessagePacket createWithHeader(BaseService service,
            final String host) {
        MessagePacket packet = new MessagePacket(service);
        // Differs from createWithText in using a fixed start line rather than one built from the
        // local address.
        packet.setExtraHeader(UiResources.translate("")
                + host);
        packet.setStartLine(UiResources.translate(""));
        packet.setLocation(LocalAddressResolver.getLocalHostAddress());
        packet.setFlag(0);
        packet.setHeaderValue(UiResources.translate(""));
        return packet;
    }

    /**
     * 设置标志。
     * 
     * @param flag
     *            设置标志值
     */
    private void setFlag(final int flag) {
        // The flag is stored as text with a trailing space, e.g. 1 becomes "1 ".
        this.headers.setProperty(UiResources.translate(""), flag + " ");
    }

    /**
     * 返回报文内容。
     * 
     * @param autoRead
     *            未使用
     * @return 报文内容
     */
    @Override
    protected final String getBody(final boolean autoRead) {
        // autoRead is ignored; body is returned as is, which is null before finishMessage.
        return this.body;
    }

    /**
     * 将报文转换为字节数组。
     * 
     * @return 报文字节，失败时为null
     */
    @Override
    public final byte[] toBytes() {
        // Stays null when payload or service is missing or when any exception is thrown while
        // writing.
        byte bytes[] = null;
        if (this.payload != null && this.service != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                String body = readBody();
                // The body is encoded with the platform default charset, while the header line
                // goes through Utf8Strings.
                byte[] data = body.getBytes();
                byte[] binary = getAttachment();
                // Raw or headerless packets skip both the stream prefix and the header line and
                // start with the payload bytes.
                if (!isRaw() && !isHeaderless()) {
                    byte[] sourceBuf = Utf8Strings
                            .getBytes(getHeaderLine() + "\r\n");
                    if (this.streamId != 0) {
                        // The prefix length adds header line bytes, payload length, body bytes,
                        // one byte when null-terminated, and 4; e.g. 30 + 12 + 100 + 1 + 4 = 147.
                        int packetLen = (sourceBuf != null ? sourceBuf.length : 0)
                                + this.payload.length() + data.length
                                + (isNullTerminated() ? 1 : 0) + 4;
                        // The stream prefix comes before the header line only when a stream id is
                        // set.
                        out.write(Utf8Strings
                                .getBytes(UiResources.translate("")
                                        + this.streamId + ""
                                        + packetLen
                                        + "\r\n"));
                    }
                    out.write(sourceBuf);
                }
                // Output order is payload bytes, body bytes, an optional zero byte, then the
                // attachment.
                out.write(this.payload.getBytes());
                out.write(data);
                if (isNullTerminated()) {
                    // A single zero byte ends the body; readBody has already dropped one char from
                    // its slice in this case.
                    out.write(0);
                }
                if (binary != null) {
                    out.write(binary);
                }
                bytes = out.toByteArray();
            } catch (java.io.IOException e) {
                // IO failures are only logged; any other exception is reported with the payload
                // and whether a body could be read, and both leave the result null.
                Logger.error(UiResources.translate(""), e);
            } catch (Exception e) {
                ErrorReporter.reportException(
                        UiResources.translate(""),
                        e,
                        UiResources.translate("")
                                + this.payload
                                + UiResources.translate("") + (readBody() != null));
            }
        }
        return bytes;
    }

    /**
     * 设置消息头的值。
     * 
     * @param value
     *            消息头的值
     */
    public final void setHeaderValue(final String value) {
        this.headers.setProperty(UiResources.translate(""), value);
    }

    /**
     * 返回消息尾部信息。
     * 
     * @return 消息尾部信息
     */
    public final HeaderMap getTrailer() {
        return this.trailer;
    }

    /**
     * 完成打包整个消息报文。
     */
    public final void finishMessage() {
        // Assembled in order: start line, headers, blank line, trailer, CRLF.
        StringBuffer sb = new StringBuffer();
        String trailerText = trailer.toString();
        // An int header gets the trailer text length plus 3, e.g. a 40-char trailer gives 43; it
        // is set before headers.toString so the rendered headers include it.
        headers.setIntProperty(UiResources.translate(""),
                trailerText.length() + 2 + 1);
        // 起始行
        sb.append(startLine + "\r\n");
        // 消息头
        sb.append(headers.toString());
        sb.append("\r\n");
        // 消息尾
        sb.append(trailerText);
        sb.append("\r\n");
        // The payload is given the assembled length plus one before the text is stored in body.
        payload.update(service, sb.length() + 1,
                this);
        body = sb.toString();
    }

    /**
     * 发送消息。
     * 
     * @return 总是null
     * @throws IOException
     *             消息发送抛错
     */
    public final String send() throws IOException {
        // The body must be assembled before transmit, so finishMessage runs first; the result is
        // always null.
        finishMessage();
        transmit();
        return null;
    }

    /**
     * 返回起始行是否以请求前缀开头。
     * 
     * @return 是否为请求
     */
    public final boolean isRequest() {
        // Every factory sets a start line before returning, so packets built through them have a
        // non-null one here.
        return startLine.startsWith(UiResources.translate(""));
    }
    
    /**
     * 设置地址头信息。
     * 
     * @param loc
     *            地址
     */
    public final void setLocation(final String loc) {
        // The location is put after a translated prefix and closed with '}'.
        this.headers.setProperty(UiResources.translate(""),
        		UiResources.translate("")
                        + loc + "}");
    }

    @Override
    public final String toString() {
        // Wraps describe() between two translated strings.
        return UiResources.translate("")
                + describe() + UiResources.translate("");
    }

}
