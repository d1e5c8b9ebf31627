/*
 * Cursor-style XML reader over an XmlPullParser fed from a UTF-8 file or a string. Callers move
 * with next, hasNextTag or nextText, then query the current event with the is, get and attribute
 * methods, many of which are plain aliases of one another. The taken flag lets hasNextTag report
 * the same start tag only once, and any movement clears it. setInput and free manage the
 * underlying Reader, closing the previous one before switching.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CacheReader {

    /**
     * When set, getName drops any prefix, so "a:item" is reported as "item".
     */
    public boolean namespaceAware;

    private XmlPullParser parser;
    private Reader input;
    private boolean taken;

    public CacheReader() {
        try {
            this.parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CacheReader open(File file) throws IOException, MalformedDataException {
        CacheReader reader = new CacheReader();
        reader.setInput(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        return reader;
    }

    public static CacheReader parse(String text) throws IOException, MalformedDataException {
        CacheReader reader = new CacheReader();
        reader.setInput(new StringReader(text));
        return reader;
    }

    public static CacheReader of(String text) throws IOException, MalformedDataException {
        return parse(text);
    }

    /**
     * Walks the whole file counting start tags. Any failure, whether parsing or I/O, is returned
     * as its text instead of being thrown, and an opened reader is freed in every case.
     */
    public static String describe(File file) {
        CacheReader reader = null;
        try {
            reader = open(file);
            int tags = 0;
            while (reader.next()) {
                if (reader.isStartTag()) {
                    tags++;
                }
            }
            return tags + " tags";
        } catch (Exception e) {
            return String.valueOf(e);
        } finally {
            if (reader != null) {
                reader.free();
            }
        }
    }

    public final void setInput(Reader input) throws MalformedDataException {
        // Closing the previous reader first lets one CacheReader be reused across inputs without
        // leaving streams open.
        this.free();
        this.input = input;
        this.taken = false;
        try {
            this.parser.setInput(input);
        } catch (XmlPullParserException e) {
            throw new MalformedDataException(e.getMessage(), e);
        }
    }

    public final void free() {
        if (this.input != null) {
            try {
                this.input.close();
            } catch (IOException e) {
            }
            this.input = null;
        }
    }

    private int type() {
        try {
            return this.parser.getEventType();
        } catch (XmlPullParserException e) {
            // A parser error while reading the event type is reported as end of document, so the
            // query methods treat a broken parser as exhausted.
            return XmlPullParser.END_DOCUMENT;
        }
    }

    public final boolean next() throws IOException, MalformedDataException {
        // Reaching the end returns false, but stepping past it throws EOFException, so a loop on
        // next ends cleanly while one extra call fails.
        if (this.type() == XmlPullParser.END_DOCUMENT) {
            throw new EOFException();
        }
        this.taken = false;
        try {
            return this.parser.next() != XmlPullParser.END_DOCUMENT;
        } catch (XmlPullParserException e) {
            throw new MalformedDataException(e.getMessage(), e);
        }
    }

    public final void advance() throws IOException, MalformedDataException {
        this.next();
    }

    public final void skip() throws IOException, MalformedDataException {
        while (this.type() == XmlPullParser.TEXT) {
            this.next();
        }
    }

    public final boolean hasNextTag() throws IOException, MalformedDataException {
        // Positioned on <a>, the first call returns true without moving. A second call sees the
        // tag as taken and advances to the next start tag, returning false at end of document.
        while (this.taken || this.type() != XmlPullParser.START_TAG) {
            if (!this.next()) {
                return false;
            }
        }
        // Marks this start tag as returned; next and nextText clear the mark.
        this.taken = true;
        return true;
    }

    public final boolean hasNext() {
        return this.type() != XmlPullParser.END_DOCUMENT;
    }

    public final boolean hasMore() {
        return this.hasNext();
    }

    public final boolean isStartTag() {
        return this.type() == XmlPullParser.START_TAG;
    }

    public final boolean isElementStart() {
        return this.isStartTag();
    }

    public final boolean isEndTag() {
        return this.type() == XmlPullParser.END_TAG;
    }

    public final boolean atEnd() {
        return this.isEndTag();
    }

    public final String getName() {
        String name = this.parser.getName();
        if (name != null && this.namespaceAware && name.indexOf(':') != -1) {
            name = name.substring(name.indexOf(':') + 1);
        }
        return name;
    }

    public final int getDepth() {
        return this.parser.getDepth();
    }

    public final String getText() {
        return this.type() == XmlPullParser.TEXT ? this.parser.getText() : null;
    }

    public final int getTagId() {
        String name = this.getName();
        int id = 0;
        // Adds the character codes of the name: "ab" gives 97 + 98 = 195, and "ba" gives the same
        // id.
        for (int i = 0; name != null && i < name.length(); i++) {
            id += name.charAt(i);
        }
        return id;
    }

    public final int tagId() {
        return this.getTagId();
    }

    public final boolean isTag(String name) {
        return (this.isStartTag() || this.isEndTag()) && StringUtils.isEqual(this.getName(), name);
    }

    public final boolean matchesNamespace(String name) {
        return this.isTag(name);
    }

    public final boolean isName(String name) {
        return this.isTag(name);
    }

    public final boolean isElement(String name) {
        return this.isStartTag() && StringUtils.isEqual(this.getName(), name);
    }

    public final boolean isNamed(String name) {
        return this.isElement(name);
    }

    public final boolean isStart(String name) {
        return this.isElement(name);
    }

    public final boolean isWithin(String name) {
        // True until the end tag with this name or the end of the document, which makes it the
        // loop condition for reading an element's children.
        return this.hasNext() && !(this.isEndTag() && StringUtils.isEqual(this.getName(), name));
    }

    public final boolean inElement(String name) {
        return this.isWithin(name);
    }

    public final boolean nextUntil(String name) {
        return this.isWithin(name);
    }

    public final String getAttribute(String name) {
        return this.parser.getAttributeValue(null, name);
    }

    public final String getAttribute(int index) {
        // An index beyond the attribute count gives null instead of an exception.
        return index < this.parser.getAttributeCount() ? this.parser.getAttributeValue(index) : null;
    }

    public final String getAttributeValue(String name) {
        return this.getAttribute(name);
    }

    public final boolean hasAttribute(String name, String value) {
        return StringUtils.isEqual(this.getAttribute(name), value);
    }

    public final boolean attributeEquals(String name, String value) {
        return this.hasAttribute(name, value);
    }

    public final String nextText() throws IOException, MalformedDataException {
        if (this.type() == XmlPullParser.END_DOCUMENT) {
            throw new EOFException();
        }
        this.taken = false;
        try {
            // The pull parser's nextText needs a start tag as the current event and leaves the
            // cursor on the matching end tag; the text comes back trimmed.
            return this.parser.nextText().trim();
        } catch (XmlPullParserException e) {
            throw new MalformedDataException(e.getMessage(), e);
        }
    }

    public final int nextInt() throws IOException, MalformedDataException {
        String text = this.nextText().trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // The offending text becomes the message, so a value like "12a" shows up in the error.
            throw new MalformedDataException(text, e);
        }
    }

    public final boolean nextBoolean() throws IOException, MalformedDataException {
        // Only a case-insensitive "true" yields true; empty or any other text gives false.
        return Boolean.parseBoolean(this.nextText().trim());
    }
}
