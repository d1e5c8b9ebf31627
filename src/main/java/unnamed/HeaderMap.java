/*
 * Keeps header names and values in two parallel lists in insertion order, and looks names up
 * without regard to case. Headers come in from CRLF-separated text or from single "Name: value"
 * lines. setProperty overwrites an existing name's value in place, so the order stays that of
 * first appearance. Readers return null, a default or -1 when a header is missing, and toString
 * writes the headers back as CRLF lines, skipping those whose value is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class HeaderMap {

    /**
     * names and values must stay the same length; index i in one belongs to index i in the other.
     */
    private final List<String> names = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();

    public HeaderMap() {
    }

    public HeaderMap(String text) {
        // Empty lines are skipped, and addHeaderLine drops any line that has no colon or starts
        // with one.
        for (String line : text.split("\r\n")) {
            if (line.length() > 0) {
                this.addHeaderLine(line);
            }
        }
    }

    /**
     * Linear scan that ignores case; the first matching name wins.
     */
    private int indexOf(String name) {
        for (int i = 0; i < this.names.size(); i++) {
            if (this.names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Registers each absent name with a null value and leaves existing values alone; indexOf finds
     * these placeholders, but they read as missing and toString leaves them out.
     */
    public final void setKeys(String... keys) {
        for (String key : keys) {
            if (this.indexOf(key) == -1) {
                this.names.add(key);
                this.values.add(null);
            }
        }
    }

    public final void addHeaderLine(String line) {
        int colon = line.indexOf(':');
        // colon > 0 rejects both a missing colon and an empty name. Only the first colon splits,
        // so "Host: a:80" gives name Host and value "a:80".
        if (colon > 0) {
            this.setProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
    }

    public final void setProperty(String name, String value) {
        int index = this.indexOf(name);
        if (index == -1) {
            this.names.add(name);
            this.values.add(value);
        } else {
            this.values.set(index, value);
        }
    }

    public final void putProperty(String name, String value) {
        this.setProperty(name, value);
    }

    public final void setIntProperty(String name, int value) {
        this.setProperty(name, String.valueOf(value));
    }

    public final void setInt(String name, int value) {
        this.setIntProperty(name, value);
    }

    public final String getProperty(String name) {
        int index = this.indexOf(name);
        return index == -1 ? null : this.values.get(index);
    }

    public final String getProperty(String name, String defaultValue) {
        String value = this.getProperty(name);
        return value == null ? defaultValue : value;
    }

    public final int getInt(String name) {
        String value = this.getProperty(name);
        if (value != null) {
            try {
                // -1 is also returned for a missing or non-numeric value, so a stored -1 cannot be
                // told apart from absence.
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return -1;
    }

    public final boolean hasOption(String name, int value) {
        return this.getInt(name) == value;
    }

    public final boolean has(String name) {
        return this.getProperty(name) != null;
    }

    public final boolean hasValue(String name, String value) {
        String current = this.getProperty(name);
        // Matches the whole value ignoring case, or a value that starts with it followed by ';';
        // for example, "text/plain; charset=utf-8" matches "text/plain".
        return current != null && (current.equalsIgnoreCase(value) || current.toLowerCase().startsWith(value.toLowerCase() + ";"));
    }

    public final boolean matches(String name, String value) {
        return this.hasValue(name, value);
    }

    public final boolean matchesHeader(String name, String value) {
        return this.hasValue(name, value);
    }

    @Override
    public final String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.names.size(); i++) {
            if (this.values.get(i) != null) {
                text.append(this.names.get(i)).append(": ").append(this.values.get(i)).append("\r\n");
            }
        }
        return text.toString();
    }
}
