package unnamed;

import java.io.IOException;

/**
 * Line-based socket connection. open connects, starts a daemon reader thread, and then tells the
 * owner. readLoop parses each line into a request and may read a binary body after it. send writes
 * through a shared StreamWriter. close sets the state to DISCONNECTED before it disconnects, so
 * the reader and the send paths see that state and report no error.
 */
public class StandardProtocolHandler extends ProtocolHandler {

    private SocketConnection socket;
    private StreamWriter writer;
    private Thread reader;

    public StandardProtocolHandler(Session session, AbstractConnection owner) {
        super(session, owner);
    }

    @Override
    public void open() throws IOException {
        SocketConnection newSocket = new SocketConnection(this.getAddress());
        newSocket.connect();
        synchronized (this) {
            this.socket = newSocket;
            this.writer = new StreamWriter(newSocket.getOutput());
            this.setState(ConnectionState.CONNECTED, "");
        }
        // The reader thread is named after the address and marked daemon, so it does not keep the
        // process alive.
        this.reader = new Thread(new Runnable() {
            @Override
            public void run() {
                StandardProtocolHandler.this.readLoop(newSocket);
            }
        }, String.valueOf(this.getAddress()));
        this.reader.setDaemon(true);
        this.reader.start();
        // The owner is told after the reader has started, so replies to anything it sends at once
        // can be read.
        this.owner.onConnected();
    }

    /**
     * Runs on the reader thread until the state leaves CONNECTED or the stream ends.
     */
    final void readLoop(SocketConnection from) {
        try {
            while (this.isInState(ConnectionState.CONNECTED)) {
                String line = from.readLine();
                // A null line means the peer closed the stream.
                if (line == null) {
                    break;
                }
                if (line.length() == 0) {
                    continue;
                }
                AuthRequest request = AuthRequest.parse(line);
                // A body follows only a valid request whose last number is positive. If that
                // number is 120, exactly 120 bytes are read as the payload.
                if (request.isValid() && request.getLastInt() > 0) {
                    request.setPayload(from.readBytes(request.getLastInt()));
                }
                this.owner.onMessage(request);
            }
            // The state is still CONNECTED only when the peer ended the stream. After close the
            // state is already DISCONNECTED, so no failure is reported.
            if (this.isInState(ConnectionState.CONNECTED)) {
                this.setState(ConnectionState.DISCONNECTED, "");
                this.owner.onFailure(new IOException("connection lost"));
            }
        } catch (Exception e) {
            // The same guard makes sure a deliberate close reports no error. Only the first path
            // to leave CONNECTED notifies the owner.
            if (this.isInState(ConnectionState.CONNECTED)) {
                this.setState(ConnectionState.DISCONNECTED, "");
                this.owner.onError(e);
            }
        }
    }

    @Override
    public void send(Payload payload) {
        StreamWriter out;
        // The writer is read under the lock but used outside it. StreamWriter serializes the
        // writes itself.
        synchronized (this) {
            out = this.writer;
        }
        // Before open, or when no writer exists, the payload is dropped silently.
        if (out == null) {
            return;
        }
        try {
            out.write(payload.getData());
            out.flush();
        } catch (IOException e) {
            if (this.isInState(ConnectionState.CONNECTED)) {
                this.setState(ConnectionState.DISCONNECTED, "");
                this.owner.onError(e);
            }
        }
    }

    @Override
    public void close(String reason) {
        SocketConnection closing;
        synchronized (this) {
            // Setting DISCONNECTED first makes the reader loop and the error handlers stay quiet.
            this.setState(ConnectionState.DISCONNECTED, reason);
            closing = this.socket;
            this.socket = null;
            if (this.writer != null) {
                this.writer.close();
            }
        }
        if (closing != null) {
            // Disconnecting happens outside the lock, so a blocked reader or writer cannot hold up
            // other callers.
            closing.disconnect();
        }
    }

    @Override
    public StreamWriter getWriter() {
        return this.writer;
    }
}
