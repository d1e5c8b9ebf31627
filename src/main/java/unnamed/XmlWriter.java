package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * Helper that writes XML to a file element by element.
 */
public final class XmlWriter
{
	private AtomicFileOutputStream	output;
	private OutputStreamWriter		writer;
	private boolean	inTag		= false;
	private boolean	indent		= false;
	private int		depth		= 0;
	boolean			nullSet		= false;
	boolean			nullValue	= false;

	/**
	 * @param destination
	 *            The destination file to be written to.
	 */
	public XmlWriter(File destination) throws IOException
	{
		this(destination, BufferSizes.DEFAULT);
	}

	private XmlWriter(File destination, int bufferSize) throws IOException
	{
		output = new FileSink(this, destination, bufferSize);
		writer = new OutputStreamWriter(output, "UTF-8");
	}

	private void writeIndent(int depth) throws IOException
	{
		for (int i = 0; i < depth; i++)
			writer.write('\t');
	}

	/**
	 * Writes an element whose text is encoded first.
	 *
	 * @param elementName
	 *            The element name.
	 * @param text
	 *            The text to encode and write.
	 */
	public final void writeEncodedElement(String elementName, String text) throws IOException
	{
		writeElement(elementName, Encoder.encode(text));
	}

	public final void writeText(String text) throws IOException
	{
		if (inTag)
			throw new RuntimeException(StringResources.translate(""));
		if (text != null)
		{
			if (indent)
				writeIndent(depth);
			writer.write(XmlElement.escapeText(text));
			if (indent)
				writer.write('\n');
		}
	}

	public final void endElement(String name) throws IOException
	{
		if (indent)
			writeIndent(depth - 1);
		writer.write('<');
		writer.write('/');
		writer.write(name);
		writer.write('>');
		if (indent)
			writer.write('\n');
		depth--;
	}

	public final void setNillable(boolean newNullValue)
	{
		nullSet = true;
		nullValue = newNullValue;
	}

	public final void enableIndent()
	{
		indent = true;
	}

	public final void writeAttribute(String name, String value) throws IOException
	{
		if (name == null || value == null)
			return;
		if (!inTag)
			throw new RuntimeException(StringResources.translate(""));
		writer.write(' ');
		writer.write(name);
		writer.write('=');
		writer.write('"');
		writer.write(XmlElement.escapeAttribute(value));
		writer.write('"');
	}

	public final void writeBooleanAttribute(String name, boolean value) throws IOException
	{
		writeAttribute(name, String.valueOf(value));
	}

	/**
	 * Write an attribute which value is a date. This method is a sugar
	 * of saving a call to {@link XmlWriter#writeAttribute(String, String)}.
	 *
	 * @param name The attribute name.
	 *
	 * @param value The Date attribute value.
	 *
	 * @exception IOException Thrown if the attribute cannot be written.
	 */
	public final void writeDateAttribute(String name, Date value) throws IOException
	{
		writeAttribute(name, XmlElement.formatDate(value));
	}

	/**
	 * Write an attribute that is a long. This method is a sugar of avoiding the
	 * need to convert a long to a String using the {@link String#valueOf(long)} method.
	 *
	 * @param name The attribute name.
	 *
	 * @param value The value.
	 *
	 * @throws IOException if the attribute cannot be written.
	 *
	 */
	public final void writeLongAttribute(String name, long value) throws IOException
	{
		writeAttribute(name, String.valueOf(value));
	}

	public final void beginTag(String name) throws IOException
	{
		if (inTag)
			throw new RuntimeException(StringResources.translate(""));
		if (indent)
			writeIndent(depth);
		writer.write('<');
		writer.write(name);
		inTag = true;
	}

	public final void endEmptyTag() throws IOException
	{
		if (!inTag)
			throw new RuntimeException(StringResources.translate(""));
		writer.write('/');
		writer.write('>');
		if (indent)
			writer.write('\n');
		inTag = false;
	}

	public final void endBeginTag() throws IOException
	{
		if (!inTag)
			throw new RuntimeException(StringResources.translate(""));
		writer.write('>');
		if (indent)
			writer.write('\n');
		inTag = false;
		depth++;
	}

	public final void startElement(String name) throws IOException
	{
		beginTag(name);
		endBeginTag();
	}

	public final void writeLongElement(String name, long value) throws IOException
	{
		writeElement(name, String.valueOf(value));
	}

	public final void writeBooleanElement(String name, boolean value) throws IOException
	{
		writeElement(name, String.valueOf(value));
	}

	/**
	 * @param elementName The element name.
	 *
	 * @param elementValue The element value.
	 *
	 * @throws IOException Thrown if the element cannot be written to the output
	 * stream.
	 */
	public final void writeElement(String elementName, String elementValue) throws IOException
	{
		startElement(elementName);
		writeText(elementValue);
		endElement(elementName);
	}

	/**
	 * Discards the output and closes the writer.
	 */
	public final void cancel() throws IOException
	{
		output.discard();
		writer.close();
	}

	/**
	 * Closes the writer and commits the output.
	 *
	 * @return the result of committing the output.
	 */
	public final boolean save() throws IOException
	{
		writer.close();
		return output.isCommitted();
	}
}
