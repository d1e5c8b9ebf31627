package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A binary packet of a transfer service: its header (payload), then its
 * data, sent in the session of the service (a part of a file that goes out).
 */
public abstract class DataSource extends BasePacket2 {

    public DataSource(BaseService service) {
        super(service);
        initialize();
    }

    /** The data of the part the header describes. */
    public abstract byte[] getData();

    /** The packet was sent. */
    public void finish() {
    }

    /** The text the packet is described by in the logs. */
    protected abstract String getVersionString(boolean flag);

    @Override
    protected final String getBody(boolean autoRead) {
        return getVersionString(autoRead);
    }

    @Override
    public final byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] header = payload.getBytes();
        bytes.write(header, 0, header.length);
        byte[] data = getData();
        if (data != null) {
            bytes.write(data, 0, data.length);
        }
        return bytes.toByteArray();
    }
}
