package unnamed;

/**
 * Builds a text of lines, each ended by the builder's line separator
 * (a plain newline unless another one is given, e.g. "\r\n" for the lines
 * of a message sent to the server).
 */
public final class LogBuilder {

    private final String separator;
    private final StringBuilder text = new StringBuilder();

    public LogBuilder(byte flags) {
        this("\n", flags);
    }

    public LogBuilder(String separator, byte flags) {
        this.separator = separator;
    }

    /** Appends the text as a line of its own. */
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

    /** Appends the text to the current line. */
    public final void appendValue(String value) {
        this.text.append(value);
    }

    /** Ends the current line (an empty line when nothing was appended to it). */
    public final void appendSeparator() {
        this.text.append(this.separator);
    }

    public final void newLine() {
        this.appendSeparator();
    }

    /** Ends the text with a line separator unless it already ends with one. */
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
