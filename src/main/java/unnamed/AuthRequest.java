/*
 * Parses one space-separated command line into its name, an optional numeric id and its argument
 * tokens. The parser also supplies many aliases that read tokens by position, plus an optional raw
 * payload set after parsing and read back as bytes or UTF-8 text.
 */
package unnamed;

public final class AuthRequest extends TokenLine {

    private byte[] payload;

    private AuthRequest(String name) {
        super(name);
    }

    @SuppressWarnings("unchecked")
    public static AuthRequest parse(String line) {
        // The limit of -1 keeps trailing empty words, so "CMD a " yields the tokens "a" and "".
        String[] words = line.split(" ", -1);
        AuthRequest request = new AuthRequest(words[0]);
        for (int i = 1; i < words.length; i++) {
            // Only the second word can become the id, and only if it is all digits; for "ACK 12 x"
            // the id is 12 and the only token is "x", while for "ACK x 12" both words stay tokens.
            if (i == 1 && isNumber(words[i])) {
                request.setId(Integer.parseInt(words[i]));
            } else {
                request.tokens.add(words[i]);
            }
        }
        return request;
    }

    private static boolean isNumber(String word) {
        // The nine-digit cap keeps Integer.parseInt inside int range, since 999999999 is below
        // 2^31-1; empty text is rejected.
        if (word.length() == 0 || word.length() > 9) {
            return false;
        }
        for (int i = 0; i < word.length(); i++) {
            if (!Character.isDigit(word.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public final String getText() {
        return this.payload == null ? null : Utf8Strings.toString(this.payload);
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    public final int getCount() {
        return this.getId();
    }

    public final boolean isTracked() {
        // Ids come from parsed digits and are never negative here, so this separates lines that
        // carried an id above zero from those without one.
        return this.getId() > 0;
    }

    public final boolean isCommand(String name) {
        return this.isNamed(name);
    }

    public final boolean matches(String name) {
        return this.isNamed(name);
    }

    public final int getError() {
        // Error replies use a number as the command name: for "911 3" the name "911" gives 911
        // while the id is 3; a word-named command gives -1.
        return isNumber(this.getName()) ? Integer.parseInt(this.getName()) : -1;
    }

    public final String getArg(int index) {
        return this.getToken(index);
    }

    public final String getArgument(int index) {
        return this.getToken(index);
    }

    public final String getString(int index) {
        return this.getToken(index);
    }

    public final String getPart(int index) {
        return this.getToken(index);
    }

    public final String getArgData(int index) {
        return this.getToken(index);
    }

    public final boolean argEquals(int index, String value) {
        return this.matchesAt(index, value);
    }

    public final boolean hasFlag(String flag) {
        return this.tokens.contains(flag);
    }

    public final int getArgCode(int index) {
        return this.getIntField(index);
    }

    public final String getArgRange(int index, int part) {
        return this.getField(index, part);
    }

    public final long getTimestamp(int index) {
        return this.getLongField(index);
    }

    public final ResourcePath getPath(int index, int part) {
        return new ResourcePath(this.getField(index, part), FieldMode.fromCode(this.getIntField(index)));
    }

    public final ItemSource getSource(String name) {
        // The position is taken once, when the source is created; tokens added later shift the
        // count but not the index.
        final int index = this.tokens.indexOf(name);
        return new ItemSource() {
            @Override
            public boolean isEmpty() {
                return this.getCount() == 0;
            }

            @Override
            public int getCount() {
                // Counts the tokens after the named one: with tokens [a, b, c] and name "a", 3 - 0
                // - 1 = 2; an absent name counts 0.
                return index == -1 ? 0 : AuthRequest.this.size() - index - 1;
            }
        };
    }

    public final String getArguments() {
        // Joins the tokens with single spaces; the id and name are not included.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.size(); i++) {
            if (i > 0) {
                text.append(' ');
            }
            text.append(this.getToken(i));
        }
        return text.toString();
    }
}
