/*
 * Models a mutable XML-like element tree: each node holds a name, a lazily created attribute
 * table, a lazily created list of child nodes and optional text, built up through addChild,
 * addChildElement, setAttribute and setText. Three serializers walk the tree recursively in the
 * same order (name, attributes, children, then text): an indented writer behind toXmlString and
 * saveToFile, a compact StringBuffer form behind toString, and a UTF-8 byte form for DataOutput.
 * computeLength mirrors the compact form. Static helpers escape text and attribute values, and
 * format or parse dates through one shared formatter guarded by locks.
 */
package unnamed;

import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Something like an XML element 
 * It may hold text as well as child elements
 * No namespaces are supported
 */
public class XmlElement
{
	private String name;
	/**
	 * Maps attribute name to string value and stays null until the first non-null value is set;
	 * Hashtable iteration does not follow insertion order, so attribute order in the output is not
	 * fixed.
	 */
	private Hashtable attributes;
	/**
	 * Null until the first child is added and set back to null only by reset, so an element whose
	 * children were all removed still takes the children branch when serialized.
	 */
	private List children; // of XmlElement
	private String text;
	/**
	 * Decides how an element with neither children nor text ends: true writes the short closing
	 * form, false writes an opening tag followed by a separate closing tag.
	 */
	private boolean selfClosing = true;
	
	/**
	 * SimpleDateFormat is not thread-safe, so formatDate and parseDate both lock it; Locale.US
	 * keeps month and day names independent of the platform default.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringResources.translate(""), Locale.US);
	
	/**
	 * Leaves every field unset, including name, which the serializers and computeLength read.
	 */
	protected XmlElement() {
	}
	
	/**
	 * @param name
	 */
	public XmlElement(String name) {
		setName(name);
	}

	/**
	 * @param name
	 * @param value
	 */
	public XmlElement(String name, ServiceUri value) {
		setName(name);
		setAttributeValue(value);
	}
	
	/**
	 * Recursively releases
	 */
	private void reset() {
		// Clears the subtree depth-first, then nulls name and text, so an element detached by
		// removeChild is left empty even if a caller still holds it.
		if (attributes != null) {
			attributes.clear();
			attributes = null;
		}
		if (children != null) {
			for (Iterator it = children.iterator(); it.hasNext();)
				((XmlElement) it.next()).reset();
			children.clear();
			children = null;
		}
		name = null;
		text = null;
	}

	/**
	 * @return the indented XML, or null if writing failed
	 */
	private String toXmlStringWithIndent() {
		// Stays null when writeTo throws, and toXmlString and saveToFile pass that null on.
		String result = null;
		try {
			StringWriter writer = new StringWriter();
			writeTo(writer, 0, true);
			result = writer.toString();
		}
		catch (IOException e) {
			Logger.warning(StringResources.translate(""));
		}
		return result;
	}
	
	/**
	 * @param writer
	 * @param recursionDepth
	 * @param pretty
	 * @throws IOException
	 */
	private void writeTo(Writer writer, int recursionDepth, boolean pretty) throws IOException {
		// Writes one tab per recursionDepth before the opening tag; children always go on their
		// own lines, and pretty only decides whether text gets its own indented line.
		for (int i = 0; i < recursionDepth; i ++)
			writer.append("	");
		writer.append('<');
		writer.append(name);
		if (attributes != null) {
			for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
				String attributeName = (String) it.next();
				if (attributeName == null) {
					ErrorReporter.logError(StringResources.translate(""));
					continue;
				}
				// Null names are logged and skipped, but a null value aborts the whole write with
				// the attribute name in the message.
				if (attributes.get(attributeName) == null) {
					throw new NullPointerException(StringResources.translate("") + attributeName);
				}
				writer.append(' ');
				writer.append(attributeName);
				writer.append('=');
				writer.append('"');
				writer.append(escapeAttribute((String) attributes.get(attributeName)));
				writer.append('"');
			}
		}
		// Unlike appendTo, empty text counts as no text here, so an element with text "" and no
		// children takes the short or paired empty form.
		if (children != null || text != null && text.length() != 0) {
			writer.append(">");
			if (children != null) {
				writer.append("\n");
				for (Iterator it = children.iterator(); it.hasNext();) {
					XmlElement child = (XmlElement) it.next();
					child.writeTo(writer, recursionDepth + 1, pretty);
				}
			}
			if (text != null) {
				if (pretty) {
					writer.append("\n");
					for (int i = 0; i < recursionDepth + 1; i ++)
						writer.append("	");
				}
				writer.append(escapeText(text));
				if (pretty) {
					writer.append("\n");
					for (int i = 0; i < recursionDepth; i ++)
						writer.append("	");
				}
			}
			else {
				// With children but no text, the last child already ended with a newline, so only
				// this depth's indent is needed before the closing sequence.
				for (int i = 0; i < recursionDepth; i ++)
					writer.append("	");
			}
			writer.append(StringResources.translate(""));
			writer.append(name);
			writer.append(">");
			// Nested elements end with a newline so the parent's next child or closing sequence
			// starts on a fresh line, while the root gets none. For root a with one child b
			// holding text x, pretty output is the line <a>, then b's opening, text and closing
			// lines at one, two and one tab, then a's closing line.
			if (recursionDepth != 0)
				writer.append("\n");
		}
		else {
			if (selfClosing) {
				writer.append(StringResources.translate(""));
			}
			else {
				writer.append(">\n");
				for (int i = 0; i < recursionDepth; i ++)
					writer.append("	");
				writer.append(StringResources.translate(""));
				writer.append(name);
				writer.append(">\n");
			}
		}
	}
	
	/**
	 * @param attribute
	 * @return
	 */
	public static String escapeAttribute(String attribute) {
		// Rejects null, escapes as text first, then replaces interior line breaks with a resource
		// string; trailing breaks were already stripped by escapeText.
		if (attribute == null)
			throw new NullPointerException(StringResources.translate(""));
		attribute = escapeText(attribute);
		// A failed replacement is logged with the value, and the text-escaped value is still
		// returned.
		try {
			attribute = StringUtils.replace(attribute, "\n", StringResources.translate(""));
		}
		catch (Exception e) {
			ErrorReporter.logException(StringResources.translate(""), e, StringResources.translate("") + attribute);
		}
		return attribute;
	}
	
	/**
	 * @param text
	 * @return
	 */
	public static String escapeText(String text) {
		// Null passes through as null. Trailing CR and LF characters are stripped one at a time,
		// so "ab\r\n" becomes "ab" before any replacement.
		if (text == null)
			return text;
		while (text.endsWith("\n") || text.endsWith("\r"))
			text = text.substring(0, text.length() - 1);
		// The contains tests only skip work when nothing needs replacing; each replacement runs on
		// the output of the earlier ones, so their order is part of the result.
		if (text.contains("&") || text.contains("<") || text.contains(">") || text.contains("\"") || text.contains("'")) {
			text = StringUtils.replace(text, "&", StringResources.translate(""));
			text = StringUtils.replace(text, "<", StringResources.translate(""));
			text = StringUtils.replace(text, ">", StringResources.translate(""));
			text = StringUtils.replace(text, "\"", StringResources.translate(""));
			text = StringUtils.replace(text, "'", StringResources.translate(""));
		}
		if (text.contains("{") || text.contains("}")) {
			text = StringUtils.replace(text, "{", StringResources.translate(""));
			text = StringUtils.replace(text, "}", StringResources.translate(""));
		}
		return text;
	}
	
	/**
	 * @param os
	 * @param str
	 * @throws IOException
	 */
	private static void writeString(DataOutput os, String str) throws IOException {
		// DataOutput.write(byte[]) writes the encoded bytes with no length prefix, so the output
		// is plain concatenated text.
		os.write(Utf8Strings.getBytes(str));
	}
	
	/**
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date) {
		String result;
		// A null date throws before the formatter is touched; the formatter lock is taken inside
		// the class lock, in the same order parseDate uses.
		synchronized (XmlElement.class) {
			if (date == null)
				throw new NullPointerException(StringResources.translate(""));
			synchronized (dateFormat) {
				result = dateFormat.format(date);
			}
		}
		return result;
	}
	
	/**
	 * @param dateString
	 * @return the parsed date, or null if it cannot be parsed
	 */
	public static Date parseDate(String dateString) {
		Date result;
		synchronized (XmlElement.class) {
			try {
				synchronized (dateFormat) {
					// A string the pattern cannot parse yields null instead of an exception, so
					// callers must check the result.
					result = dateFormat.parse(dateString);
				}
			}
			catch (ParseException e) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * @param value
	 */
	private void setAttributeValue(ServiceUri value) {
		// Stores the value's toString under a resource-named attribute; a null value throws
		// NullPointerException from the toString call.
		setAttribute(StringResources.translate(""), value.toString());
	}
	
	/**
	 * Initializes the attributes if needed
	 */
	private void ensureAttributes() {
		if (attributes == null)
			attributes = new Hashtable();
	}
	
	/**
	 * @param child
	 */
	private void removeChild(XmlElement child) {
		// List.remove uses equals, which is structural here, so the first child equal to this one
		// is taken out of the list; the passed child is then emptied by reset.
		children.remove(child);
		child.reset();
	}
	
	/**
	 * @param name
	 */
	private void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @param child
	 * @return
	 */
	public final XmlElement addChildElement(XmlElement child) {
		// Creates the list on first use and returns this parent, not the child, so calls can be
		// chained.
		if (children == null)
			children = new ArrayList();
		children.add(child);
		return this;
	}

	/**
	 * @param value
	 */
	public final void setBooleanText(boolean value) {
		setText(String.valueOf(value));
	}
	
	/**
	 * @param value
	 */
	public final void setLongText(long value) {
		setText(String.valueOf(value));
	}
	
	/**
	 * @return the length of the unindented form produced by toString
	 */
	public final int computeLength() {
		// Counts characters, not bytes, reusing the escaping the writers apply. For name ab with
		// text x and nothing else: 2 + 1 + 1 + 1 + 2 + 2 + 1 = 10, the length of <ab>x</ab>.
		int length = 0;
		length += name.length();
		length += 1; // <
		if (attributes != null) {
			for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
				String attributeName = (String) it.next();
				if (attributeName == null) {
					ErrorReporter.logError(StringResources.translate(""));
					continue;
				}
				if (attributes.get(attributeName) == null) {
					throw new NullPointerException(StringResources.translate("") + attributeName);
				}
				length += 1; // space
				length += attributeName.length();
				length += escapeAttribute((String) attributes.get(attributeName)).length();
				length += 1; // =
				length += 1; // "
				length += 1; // "
			}
		}
		if (children != null || text != null) {
			length += 1; // >
			if (children != null) {
				for (Iterator it = children.iterator(); it.hasNext();) {
					XmlElement child = (XmlElement) it.next();
					length += child.computeLength();
				}
			}
			if (text != null)
				length += escapeText(text).length();
		}
		else {
			if (selfClosing) {
				// The short form adds only its two characters and skips the closing-tag count
				// below.
				length += 2; // />
				return length;
			}
			length += 1; // >
		}
		length += 2; // </
		length += name.length();
		length += 1; // >
		return length;
	}
	
	/**
	 * Prettified version of toString
	 * @return
	 */
	public final String toXmlString() {
		// Returns null if the indented write failed.
		return toXmlStringWithIndent();
	}
	
	/**
	 * @param sb
	 */
	protected final void appendTo(StringBuffer sb) {
		// Writes no whitespace between elements; any non-null text, even empty, leads to a paired
		// closing tag.
		sb.append("<");
		sb.append(name);
		if (attributes != null) {
			for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
				String attributeName = (String) it.next();
				if (attributeName == null) {
					ErrorReporter.logError(StringResources.translate(""));
					continue;
				}
				if (attributes.get(attributeName) == null) {
					throw new NullPointerException(StringResources.translate("") + attributeName);
				}
				sb.append(" ");
				sb.append(attributeName);
				sb.append("=");
				sb.append("\"");
				sb.append(escapeAttribute((String) attributes.get(attributeName)));
				sb.append("\"");
			}
		}
		if (children != null || text != null) {
			sb.append(">");
			if (children != null) {
				for (Iterator it = children.iterator(); it.hasNext();) {
					XmlElement child = (XmlElement) it.next();
					child.appendTo(sb);
				}
			}
			if (text != null)
				sb.append(escapeText(text));
		}
		else {
			if (selfClosing) {
				sb.append(StringResources.translate(""));
				return;
			}
			sb.append(">");
		}
		sb.append(StringResources.translate(""));
		sb.append(name);
		sb.append(">");
	}
	
	/**
	 * @param os
	 * @throws IOException
	 */
	public final void writeTo(DataOutput os) throws IOException {
		// Follows the same structure as appendTo but sends each piece straight to the output as
		// UTF-8 bytes.
		writeString(os, "<");
		writeString(os, name);
		if (attributes != null) {
			for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
				String attributeName = (String) it.next();
				if (attributes.get(attributeName) == null) {
					throw new NullPointerException(StringResources.translate("") + attributeName);
				}
				writeString(os, " ");
				writeString(os, attributeName);
				writeString(os, "=");
				writeString(os, "\"");
				writeString(os, escapeAttribute((String) attributes.get(attributeName)));
				writeString(os, "\"");
			}
		}
		if (children != null || text != null) {
			writeString(os, ">");
			if (children != null) {
				for (Iterator it = children.iterator(); it.hasNext();) {
					XmlElement child = (XmlElement) it.next();
					child.writeTo(os);
				}
			}
			if (text != null)
				writeString(os, escapeText(text));
		}
		else {
			if (selfClosing) {
				writeString(os, StringResources.translate(""));
				return;
			}
			writeString(os, ">");
		}
		writeString(os, StringResources.translate(""));
		writeString(os, name);
		writeString(os, ">");
	}
	
	/**
	 * @param file
	 */
	public final void saveToFile(File file) {
		FileUtils.writeString(file, toXmlString());
	}
	
	/**
	 * @param name
	 * @return the new child element
	 */
	public final XmlElement addChild(String name) {
		// Unlike addChildElement, returns the new child so it can be filled in directly.
		XmlElement child = new XmlElement(name);
		addChildElement(child);
		return child;
	}

	/**
	 * @param name
	 * @param value
	 * @return the new child element
	 */
	public final XmlElement addChild(String name, ServiceUri value) {
		XmlElement child = new XmlElement(name, value);
		addChildElement(child);
		return child;
	}
	
	/**
	 * @param attributeName
	 * @param value
	 * @return
	 */
	public final XmlElement setAttribute(String attributeName, int value) {
		return setAttribute(attributeName, String.valueOf(value));
	}

	/**
	 * @param attributeName
	 * @param value
	 * @return
	 */
	public final XmlElement setAttribute(String attributeName, long value) {
		return setAttribute(attributeName, String.valueOf(value));
	}
	
	/**
	 * @param attributeName
	 * @param value
	 * @return
	 */
	public final XmlElement setAttribute(String attributeName, String value) {
		// A null value is ignored and leaves any earlier value in place; a non-null value replaces
		// it.
		if (value != null) {
			ensureAttributes();
			attributes.put(attributeName, value);
		}
		return this;
	}
	
	/**
	 * Removes all child elements
	 */
	public final void removeAllChildren() {
		if (children == null)
			return;
		// Removing from an array copy keeps the list from changing while it is walked. The list
		// ends empty rather than null, so the serializers afterwards write a paired closing form
		// instead of the short one.
		XmlElement[] childCopy = (XmlElement[]) children.toArray(new XmlElement[0]);
		for (int i = 0; i < childCopy.length; i ++)
			removeChild(childCopy[i]);
	}
	
	@Override
	public boolean equals(Object obj) {
		// Compares name, text, the attribute table and the children regardless of order;
		// selfClosing is not compared.
		if (obj instanceof XmlElement) {
			XmlElement other = (XmlElement) obj;
			if (!StringUtils.compare(other.name, name))
				return false;
			if (!StringUtils.compare(other.text, text))
				return false;
			if (attributes != null || other.attributes != null) {
				if (attributes == null || other.attributes == null)
					return false;
				if (attributes.size() != other.attributes.size())
					return false;
				// Looks up each of this element's keys in the other table; a key missing there
				// yields null for the comparison.
				for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
					String key = (String) it.next();
					if (!StringUtils.compare((String) attributes.get(key), (String) other.attributes.get(key)))
						return false;
				}
			}
			if (children != null || other.children != null) {
				if (children == null || other.children == null)
					return false;
				if (children.size() != other.children.size())
					return false;
				// The order of the children is not compared
				List unmatched = new ArrayList(children);
				// removeAll drops every entry of the copy that equals any child of the other,
				// applying this equals recursively.
				unmatched.removeAll(other.children);
				if (!unmatched.isEmpty())
					return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * @return
	 */
	public final String getName() {
		return name;
	}

	public final boolean hasChildren() {
		// False both before any child is added and after all children are removed.
		return children != null && !children.isEmpty();
	}
	
	/**
	 * @param text
	 */
	public final void setText(String text) {
		// Null means no text; an empty string is treated as no text by the indented writer but as
		// text by the compact writers.
		this.text = text;
	}
	
	@Override
	public String toString() {
		// Produces the compact, unindented form, the same form that computeLength counts.
		StringBuffer sb = new StringBuffer();
		appendTo(sb);
		return sb.toString();
	}
}
