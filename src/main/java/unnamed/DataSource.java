/*
 * Service packet whose body is a version string and whose bytes are the payload header followed by
 * the subclass's data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public abstract class DataSource extends ServicePacket {

    public DataSource(BaseService service) {
        super(service);
        // initialize runs inside this constructor, before any subclass field initializers, so
        // subclass code it reaches sees those fields unset.
        initialize();
    }

    public abstract byte[] getData();

    public void finish() {
    }

    protected abstract String getVersionString(boolean autoRead);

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
        // Null data sends the header alone.
        if (data != null) {
            bytes.write(data, 0, data.length);
        }
        return bytes.toByteArray();
    }
}
