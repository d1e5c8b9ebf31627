/*
 * Accumulates text in a StringBuilder, where most append methods add the value and then a
 * separator, a newline by default; getText and toString return everything written so far.
 */
package unnamed;

public final class LogBuilder {

    private final String separator;
    private final StringBuilder text = new StringBuilder();

    public LogBuilder(byte flags) {
        this("\n", flags);
    }

    public LogBuilder(String separator, byte flags) {
        this.separator = separator;
    }

    /**
     * Any object goes through StringBuilder.append, so null is written as "null".
     */
    public final void append(Object line) {
        this.text.append(line).append(this.separator);
    }

    public final void addLine(String line) {
        this.append(line);
    }

    public final void appendLine(String line) {
        this.append(line);
    }

    public final void addPart(String line) {
        this.append(line);
    }

    public final String getText() {
        return this.text.toString();
    }

    /**
     * Unlike append, this adds no separator, so several values can share one line.
     */
    public final void appendValue(String value) {
        this.text.append(value);
    }

    public final void appendSeparator() {
        this.text.append(this.separator);
    }

    public final void newLine() {
        this.appendSeparator();
    }

    /**
     * Adds a separator only when the text does not already end with one: with "\n", "a" becomes
     * "a\n", "a\n" stays the same, and empty text becomes "\n".
     */
    public final void terminate() {
        if (this.text.length() < this.separator.length()
                || !this.text.substring(this.text.length() - this.separator.length()).equals(this.separator)) {
            this.text.append(this.separator);
        }
    }

    @Override
    public final String toString() {
        return this.text.toString();
    }
}
