/*
 * Named value filled by parse, which trims the text and rejects null or blank input with false,
 * keeping any earlier value. toString gives "name=value", or "name=null" before a successful
 * parse.
 */
package unnamed;

public final class ChannelFilter {

    private final String name;
    private String value;

    public ChannelFilter(Session session, String name) {
        this.name = name;
    }

    public final boolean parse(String text) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.length() == 0) {
            return false;
        }
        this.value = trimmed;
        return true;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return this.name + "=" + this.value;
    }
}
