package unnamed;

/**
 * What a connection sends: data of a type (a command line with its payload,
 * named by the command).
 */
public interface Payload {

    /** The type of the data (the name of the command). */
    String getType();

    /** The bytes written on the connection. */
    byte[] getData();

    /** Binds the header a transfer's data is sent with to the session of the service. */
    static void attachTo(BaseService service, DownloadSegment header) {
        if (header != null) {
            header.bind(service);
        }
    }

    /** The parts of the app's version (major.minor) and its build, that the data sent names. */
    static int getVersionMajor() {
        return versionPart(0);
    }

    static int getVersionMinor() {
        return versionPart(1);
    }

    static String getVersionTag() {
        return String.valueOf(im.mercury.android.core.AppBootstrap.getVersionCode());
    }

    private static int versionPart(int index) {
        String[] parts = String.valueOf(im.mercury.android.core.AppBootstrap.getVersionName()).split("\\.");
        try {
            return index < parts.length ? Integer.parseInt(parts[index].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
