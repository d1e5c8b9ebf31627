/*
 * Buffers bytes written to it in memory and, when a subclass calls send, delivers the whole buffer
 * through the service's owner as file-data messages in fixed-size parts. write and send both lock
 * the task, so bytes cannot be appended while a send is splitting the buffer. The buffer is kept
 * after send and is reset by onStreamFinished rather than by send.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class BaseSendTask extends OutputStream {

    protected final BaseService service;
    byte[] buffer = new byte[0];

    public BaseSendTask(BaseService service) {
        this.service = service;
    }

    @Override
    public final void write(int b) {
        write(new byte[] { (byte) b }, 0, 1);
    }

    @Override
    public final synchronized void write(byte[] data, int offset, int length) {
        // Every append allocates a new array and copies everything buffered so far.
        byte[] more = new byte[buffer.length + length];
        System.arraycopy(buffer, 0, more, 0, buffer.length);
        System.arraycopy(data, offset, more, buffer.length, length);
        buffer = more;
    }

    @Override
    public abstract void flush() throws IOException;

    protected final synchronized void send() throws IOException {
        if (buffer.length == 0) {
            return;
        }
        if (service.getOwner() == null) {
            throw new IOException(service + " has no owner");
        }
        SessionStream stream = new SessionStream(this, service);
        stream.payload.update(service, buffer.length, null);
        stream.payload.setFlags(MessageFormat.FLAG_FILE_DATA);
        // parts of the size the receiver's codec takes, each at its offset of the whole
        for (int offset = 0; offset < buffer.length; offset += 32768) {
            // For 70000 bytes the parts start at 0, 32768 and 65536, with body lengths 32768,
            // 32768 and 4464.
            stream.payload.setPosition(offset);
            stream.payload.setBodyLength(Math.min(32768, buffer.length - offset));
            service.getOwner().send(service, stream);
        }
        stream.finish();
    }

    final void onStreamFinished() {
        service.log("sent " + buffer.length + " bytes");
        buffer = new byte[0];
    }
}
