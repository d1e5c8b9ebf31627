/*
 * Contract for a typed byte payload, plus static helpers: one binds a segment to a service when a
 * segment is present, and the others read the app version.
 */
package unnamed;

public interface Payload {

    String getType();

    byte[] getData();

    static void attachTo(BaseService service, DownloadSegment header) {
        if (header != null) {
            header.bind(service);
        }
    }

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
        // String.valueOf turns a null version name into "null", which ends up as 0.
        String[] parts = String.valueOf(im.mercury.android.core.AppBootstrap.getVersionName()).split("\\.");
        try {
            // Everything from the first non-digit onward is dropped, so "2.5b3" gives major 2 and
            // minor 5. A missing part, or one that becomes empty, gives 0.
            return index < parts.length ? Integer.parseInt(parts[index].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
