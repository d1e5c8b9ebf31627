/*
 * A thread that connects through subclass hooks, then reads length-prefixed frames and decodes
 * each one into a Packet with the owner's codec. Each packet is then dispatched to the owner. run
 * calls connect, and only on success readLoop. readLoop performs the handshake, notifies the
 * owner's listener, and loops until the transport closes or a frame is bad, then disconnects and
 * clears owner and logger through release. Outgoing data goes through send, which writes a 4-byte
 * length followed by the bytes.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;

public abstract class SocketWorker extends Thread {

    public static final int BUFFER_SIZE = 8;
    protected String tag;
    private ConnectionOwner owner;
    private MessageCodec codec;
    protected SocketConnection transport;
    /**
     * Counted in send only while the first configured value read there is positive. It is never
     * reset, so the cap applies across the worker's whole life.
     */
    private int sendAttempts = 0;
    protected SyncReporter logger;

    public SocketWorker(ConnectionOwner connectionOwner, String threadTag) {
        owner = connectionOwner;
        tag = threadTag;
        codec = connectionOwner.getCodec();
        // createLogger is abstract and runs inside this constructor, before subclass field
        // initializers have run.
        logger = createLogger();
        updateThreadName();
    }

    private void logDebug(String message) {
        AppLogger.INSTANCE.debug(logPrefix() + " " + message);
    }

    /**
     * Tolerates a missing owner or listener, unlike onOpened, which dereferences both.
     */
    private void onClosed() {
        logInfo(StringResources.translate(""));
        if (owner != null) {
            ConnectionListener listener = owner.getListener();
            if (listener != null) {
                listener.onDisconnected(this);
            }
        }
        updateThreadName();
    }

    private void onOpened() {
        logInfo(StringResources.translate(""));
        owner.getListener().onConnected(this);
        updateThreadName();
    }

    /**
     * Dispatch errors are reported and printed, but they do not stop the read loop.
     */
    private void dispatchPacket(Packet packet) {
        try {
            owner.dispatch(packet, null);
        } catch (Exception ex) {
            ErrorReporter.report(toString() + StringResources.translate(""), ex);
            System.err.println(StringResources.translate("") + packet);
            System.err.println(StringResources.translate("") + owner);
        }
    }

    private void readLoop() {
        try {
            try {
                // A failed handshake is reported as a connect failure rather than a disconnect,
                // and the method returns before onOpened runs.
                performHandshake();
            } catch (IOException ioEx) {
                logInfo(StringResources.translate(""));
                owner.getListener().onConnectFailed(this);
                disconnect();
                release();
                return;
            }

            // When the listener is shutting down, the connection is never announced and no frames
            // are read, but the shared exit path still disconnects and releases.
            if (owner.getListener().isShuttingDown()) {
                logInfo(StringResources.translate(""));
            } else {
                onOpened();

                for (; isConnected(); ) {
                    int length = readFrameLength();

                    // readFrameLength returns negative codes for read failures. A zero length is
                    // handled the same way and ends the loop without an exception.
                    if (length <= 0) {
                        logInfo(StringResources.translate("") + length + StringResources.translate("") + toString());
                        break;
                    }

                    logDebug(StringResources.translate("") + length + StringResources.translate(""));

                    // A frame longer than 1400 bytes throws, and the outer catch logs it before
                    // disconnecting. A length of 1500, for example, ends the connection.
                    if (length > 1400) {
                        throw new IllegalArgumentException(StringResources.translate("") + length + ")");
                    }

                    byte[] data = transport.readBytes(length);
                    logDebug(StringResources.translate("") + length + StringResources.translate(""));
                    // A null decode result becomes an exception, so it ends the connection like
                    // any other bad frame.
                    Packet packet = codec.decodeMessage(false, data, true, null);
                    if (packet == null) {
                        throw new Exception(StringResources.translate(""));
                    }

                    if (logger.isCancelled()) {
                        logger.reportStart(StringResources.translate("") + length + "\n" + toString() + "\n\n" + packet.dump());
                    }

                    dispatchPacket(packet);
                }

                logInfo(StringResources.translate(""));
            }
        } catch (Exception ex) {
            logInfo(StringResources.translate("") + ex + StringResources.translate(""));
            ex.printStackTrace();
        }

        // Reached both after a normal end of the loop and after any caught exception.
        disconnect();
        release();
    }

    /**
     * Writes one frame, flushes it, and logs it to the logger. Each check for a missing piece
     * throws an IOException, which is logged, reported to the logger when present, and rethrown.
     * currentStep records how far the method got, so a NullPointerException is rethrown as a
     * RuntimeException naming that step.
     */
    private void send(String message, byte[] data) throws IOException {
        // step reported when a NullPointerException occurs
        int currentStep = 0;
        try {
            int resendLimit = AppConfig.getIntValue(StringResources.translate(""));
            if (resendLimit > 0) {
                sendAttempts++;
                currentStep = 1;
                // The attempt count is compared with a second configured value, read separately
                // from the one that enables the check.
                if (sendAttempts > AppConfig.getIntValue(StringResources.translate(""))) {
                    Logger.warning(StringResources.translate(""));
                    throw new IOException(StringResources.translate(""));
                }
                currentStep = 2;
            }

            if (data == null) {
                throw new IOException(StringResources.translate(""));
            }

            currentStep = 3;
            if (transport == null) {
                throw new IOException(StringResources.translate(""));
            }

            currentStep = 4;
            DataOutputStream out = transport.getOutput();
            if (out == null) {
                Diagnostics.record(StringResources.translate(""));
                throw new IOException(StringResources.translate(""));
            }

            currentStep = 5;
            if (logger == null) {
                Diagnostics.record(StringResources.translate(""));
                throw new IOException(StringResources.translate(""));
            }

            currentStep = 6;
            int length = data.length;
            // For 200 bytes of data the stream receives a 4-byte length and then the 200 bytes,
            // the same prefix that readFrameLength reads on the other side.
            out.write(ByteCodec.getBytes(length, 4));
            out.write(data);
            out.flush();

            currentStep = 7;
            if (logger != null) {
                logger.reportProgress(StringResources.translate("") + length + "\n\n" + message);
            }

        } catch (IOException ioEx) {

            if (logger != null) {
                logger.reportError(StringResources.translate("") + message);
            }

            Logger.error(StringResources.translate(""), ioEx);
            throw ioEx;
        } catch (NullPointerException npeEx) {
            Diagnostics.record(StringResources.translate("") + currentStep);
            throw new RuntimeException(StringResources.translate("") + currentStep, npeEx);
        }
    }

    private String logPrefix() {
        return "[" + toString() + "]";
    }

    private boolean isConnected() {
        return (transport != null) && (transport.isConnected());
    }

    /**
     * With owner cleared, later disconnect calls skip onClosed. onOpened and abort both need a
     * non-null owner.
     */
    public void release() {
        logger = null;
        owner = null;
    }

    public abstract void performHandshake() throws IOException;

    protected final void updateThreadName() {
        setName(StringResources.translate("") + toString());
    }

    /**
     * Maps read failures to distinct negative codes: -1 for end of stream, -2 for a socket error,
     * -3 for another IO error and -4 for anything else. IO errors are reported unless their
     * message contains a given resource text.
     */
    protected final int readFrameLength() {
        try {
            byte[] data = transport.readBytes(4);

            return ByteCodec.toInt(data, 0);
        } catch (EOFException eofEx) {
        } catch (SocketException ioEx) {
            return -2;
        } catch (IOException ioEx) {
            if (!StringUtils.contains(ioEx.getMessage(), StringResources.translate(""))) {
                ErrorReporter.report(StringResources.translate(""), ioEx);
            }
            return -3;
        } catch (Exception uncaughtEx) {
            ErrorReporter.report(StringResources.translate(""), uncaughtEx);
            return -4;
        }
        return -1;
    }

    public final void sendMessage(Message message) throws IOException {
        send(message.toString(), message.getBytes());
    }

    /**
     * Sends a fixed payload decoded from a hex resource string and logs its hex form.
     */
    public final void sendDefault() throws IOException {
        byte[] data = HexUtils.fromHex(StringResources.translate(""));
        send(HexUtils.toHexOrNull(data), data);
    }

    public final void sendResponse(Packet payload) throws IOException {
        send(payload.describe(), payload.toBytes());
    }

    public abstract boolean connect();

    public abstract String getDescription();

    public abstract int getChannelId();

    protected abstract SyncReporter createLogger();

    /**
     * Only a connected transport is closed and cleared. onClosed also needs an owner, so after
     * release no listener hears of the close.
     */
    public final void disconnect() {
        if (isConnected()) {
            logInfo(StringResources.translate(""));
            transport.disconnect();
            transport = null;
            if (owner != null) {
                onClosed();
            }
        } else {
            logInfo(StringResources.translate(""));
        }
    }

    @Override
    public void run() {
        try {
            // If connect returns false, the thread ends without reading, disconnecting or
            // releasing.
            if (connect()) {
                readLoop();
            }
        } catch (Exception e) {
            ErrorReporter.report(StringResources.translate(""), e);
        }
    }

    /**
     * Reports a connect failure, renames the thread, then disconnects and releases. It requires a
     * non-null owner and listener.
     */
    protected void abort() {
        logInfo(StringResources.translate(""));
        owner.getListener().onConnectFailed(this);
        updateThreadName();
        disconnect();
        release();
    }

    public final void logInfo(String message) {
        AppLogger.INSTANCE.info(logPrefix() + " " + message);
    }
}
