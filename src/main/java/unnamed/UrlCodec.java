/*
 * Percent-encodes and decodes text through UTF-8 byte sequences. escape keeps ASCII letters and
 * digits, replaces a space with a resource string, and writes every other char as one to three
 * escapes taken from a precomputed table. unescape turns %XX pairs back into bytes and reassembles
 * multi-byte sequences into chars.
 */
package unnamed;

public final class UrlCodec {

    private final static String[] ESCAPE_TABLE;

    static {
        // Entry i is "%" followed by HexUtils.toHexByte(i). The table is built once so that escape
        // only has to index it.
        ESCAPE_TABLE = new String[255];
        for (int i = 0; i < ESCAPE_TABLE.length; i++) {
            ESCAPE_TABLE[i] = "%" + HexUtils.toHexByte(i);
        }
    }

    public UrlCodec() {
    }

    public static String unescape(String url) {
        if (url == null) {
            return null;
        }

        char[] chars = url.toCharArray();
        try {
            StringBuffer requestUrl = new StringBuffer(chars.length);
            // remainingBytes counts the continuation bytes still expected for the current
            // sequence, and encoded accumulates that sequence's bits.
            int remainingBytes = -1;
            int index = 0;
            int encoded = 0;
            while (index < chars.length) {
                char ch = chars[index];

                int literal = ch;
                // A '%' is decoded only when two characters follow it; otherwise it is taken as
                // its own char code. Each hex digit is masked to four bits, so "%41" gives 4
                // shifted to 0x40, OR 1, which is 0x41.
                if ((ch == '%') && (chars.length > index + 2)) {
                    int decoded = chars[(++index)];
                    decoded = Character.isDigit((char) decoded) ? decoded - '0' : 10 + Character.toLowerCase((char) decoded) - 'a';
                    decoded &= 15;
                    decoded <<= 4;
                    int low = chars[(++index)];
                    low = (Character.isDigit((char) low) ? low - '0' : 10 + Character.toLowerCase((char) low) - 'a') & 0xF;
                    literal = low | decoded;
                } else if (ch > '\u0080') {
                    // characters above the escaped range are copied as they are
                    requestUrl.append(ch);
                    index++;
                    continue;
                }

                // UTF-8 byte sequence decoding
                if ((literal & 0xC0) == 0x80)
                {
                    // A continuation byte adds six bits, and the char is emitted when the last
                    // expected byte arrives. For "%C3%A9", 0xC3 leaves encoded at 3 with one byte
                    // expected, then 0xA9 gives (3 << 6) + 0x29 = 0xE9.
                    encoded <<= 6;
                    encoded += (literal & 0x3F);
                    remainingBytes -= 1;
                    if (remainingBytes == 0) requestUrl.append((char) encoded);

                }
                else if ((literal & 0x80) == 0)
                    requestUrl.append((char)literal);
                else if ((literal & 0xE0) == 0xC0) {
                    // Lead bytes set how many continuation bytes follow and keep their payload
                    // bits: 110xxxxx expects one, 1110xxxx two, 11110xxx three, 111110xx four, and
                    // anything else five.
                    encoded = literal & 0x1F;
                    remainingBytes = 1;
                } else if ((literal & 0xF0) == 0xE0) {
                    encoded = literal & 0xF;
                    remainingBytes = 2;
                } else if ((literal & 0xF8) == 0xF0) {
                    encoded = literal & 0x7;
                    remainingBytes = 3;
                } else if ((literal & 0xFC) == 0xF8) {
                    encoded = literal & 0x3;
                    remainingBytes = 4;
                } else {
                    encoded = literal & 0x1;
                    remainingBytes = 5;
                }
                index++;
            }

            return requestUrl.toString();
        } catch (Exception e) {
            // Any exception is reported together with the input, and a resource string is returned
            // instead of a partial result.
            ErrorReporter.report(StringResources.translate("") + url, e);
        }
        return StringResources.translate("");
    }

    public static String escape(String text) {
        if (text == null) {
            return null;
        }

        char[] chars = text.toCharArray();
        try {
            StringBuffer buf = new StringBuffer(chars.length);

            int i = 0;
            while( i < chars.length ) {
                char ch = chars[i];

                // Letters and digits pass through unchanged. Every other char up to 0x7F becomes a
                // single escape.
                if ('A' <= ch && ch <= 'Z') {
                    buf.append(ch);
                } else if ('a' <= ch && ch <= 'z') {
                    buf.append(ch);
                } else if ('0' <= ch && ch <= '9') {
                    buf.append(ch);
                } else if (ch == ' ') {
                    buf.append(StringResources.translate(""));
                } else if (ch <= 0x7F) {
                    buf.append(ESCAPE_TABLE[ch]);
                } else if (ch <= 0x07FF) {
                    // Chars from 0x80 to 0x7FF take the two-byte form. For example, 0xE9 gives
                    // 0xC0 | 3 = 0xC3 and 0x80 | 0x29 = 0xA9.
                    buf.append(ESCAPE_TABLE[0xC0 | ((ch >> 6) )]);
                    buf.append(ESCAPE_TABLE[0x80 | (ch & 0x3F)]);
                } else {
                    // Every char above 0x7FF takes the three-byte form, and each char of a
                    // surrogate pair is encoded on its own.
                    buf.append(ESCAPE_TABLE[0xE0 | ((ch >> 12))]);
                    buf.append(ESCAPE_TABLE[0x80 | ((ch >> 6) & 0x3F)]);
                    buf.append(ESCAPE_TABLE[0x80 | (ch & 0x3F)]);
                }

                i++;
            }

            return buf.toString();
        } catch ( OutOfMemoryError e ) {
            // Rethrown as a new OutOfMemoryError whose message includes the input length.
            e = new OutOfMemoryError(StringResources.translate("") + chars.length);
            throw e;
        }
    }
}
