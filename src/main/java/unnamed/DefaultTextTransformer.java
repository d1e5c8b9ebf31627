/*
 * Pretty-prints XML-looking text. Each tag goes on its own line, indented with tabs by nesting
 * depth, while an element holding only text stays on one line. Text that does not start with '<'
 * is returned as it is.
 */
package unnamed;

final class DefaultTextTransformer implements TextTransformer {

    @Override
    public final String transform(String text) {
        if (!text.trim().startsWith("<")) {
            return text;
        }
        StringBuffer out = new StringBuffer();
        int depth = 0;
        boolean afterStartTag = false;
        int position = 0;
        while (position < text.length()) {
            int start = text.indexOf('<', position);
            int end = start == -1 ? -1 : text.indexOf('>', start);
            // No complete tag remains, so the trimmed rest ends the output.
            if (end == -1) {
                out.append(text.substring(position).trim());
                break;
            }
            String content = text.substring(position, start).trim();
            String tag = text.substring(start, end + 1);
            position = end + 1;
            if (tag.startsWith("</")) {
                depth--;
                // A closing tag right after its start tag keeps the text inline. So
                // "<a><b>x</b></a>" becomes three lines: "<a>", then a tab and "<b>x</b>", then
                // "</a>".
                if (afterStartTag) {
                    out.append(content);
                } else {
                    if (content.length() > 0) {
                        appendLine(out, depth + 1, content);
                    }
                    appendLine(out, depth, "");
                }
                out.append(tag);
                afterStartTag = false;
                continue;
            }
            if (content.length() > 0) {
                appendLine(out, depth, content);
            }
            appendLine(out, depth, "");
            out.append(tag);
            // Self-closing tags, <?...?> and <!...> open no level.
            afterStartTag = !tag.endsWith("/>") && !tag.startsWith("<?") && !tag.startsWith("<!");
            if (afterStartTag) {
                depth++;
            }
        }
        return out.toString();
    }

    private static void appendLine(StringBuffer out, int depth, String text) {
        // There is no newline before the first line.
        if (out.length() > 0) {
            out.append('\n');
        }
        for (int i = 0; i < depth; i++) {
            out.append('\t');
        }
        out.append(text);
    }
}
