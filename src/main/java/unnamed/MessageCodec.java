/*
 * Turns raw MIME-style byte payloads into typed message objects and reassembles binary payloads
 * that arrive split over several segments. parseMessage separates the header block from the body
 * and then picks a message type from the headers. One type sends the body to decodeMessage, which
 * reads a segment header in a legacy or a newer layout and either feeds a MessageParser or fills a
 * DataMessage. Partly assembled packets wait in pendingMessages, keyed by segment identifier, so
 * all segments of one message must pass through the same codec instance.
 */
package unnamed;

import static unnamed.StringTable.translate;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class MessageCodec
{
	private AbstractConnection session;

	private Session connection;

	/**
	 * Maps a segment identifier, boxed as Integer, to the Packet still being assembled for it. An
	 * entry is added when a segment says more can follow, and removed when a later segment takes
	 * the packet over.
	 */
	private Map pendingMessages = new HashMap();

	public int id;

	public MessageCodec(AbstractConnection session)
	{
		this.session = session;
		this.connection = session.getContext();
	}

	private static void warning(String message)
	{
		String LOGCAT_BUG_WORKAROUND = translate("") + message;
	}

	/**
	 * Prints each unfinished packet to standard error and then empties the map, so later segments
	 * for those identifiers start a new packet.
	 */
	public final void dumpPending()
	{
		if (!pendingMessages.isEmpty())
		{
			System.err.println(translate(""));
			Integer[] keys = (Integer[]) pendingMessages.keySet().toArray(new Integer[0]);

			for (int key : keys)
			{
				System.err.println(translate("") + key + ":\n" + ((Packet) pendingMessages.get(Integer.valueOf(key))).describe());
			}

			pendingMessages.clear();
		}
	}

	/**
	 * Returns null when the body should hold a decoded binary message but decoding fails or yields
	 * nothing. Any other failure is rethrown unchecked.
	 */
	public final Envelope parseMessage(byte[] rawBytes, AuthRequest mimeBody)
	{
		try
		{
			Envelope result = null;
			HeaderParser headers = new MimeHeaderParser();
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rawBytes));
			int headerLength = -1;
			int remaining = rawBytes.length;

			byte[] content;

			// Read header lines until one of length zero or until the data runs out
			for (headerLength = -1; headerLength != 0 && remaining > 0; headerLength = headers.readHeaderLine(dis), remaining -= "\r\n".length() + headerLength)
			{
			}

			// remaining starts at the total size and loses each header line plus two bytes for its
			// CRLF, until an empty line or until no data is left. For example, 50 bytes with one
			// 4-byte header line then a blank line leave 50 - 6 - 2 = 42 body bytes. A negative
			// value means the header lines used more bytes than exist.
			if (remaining < 0)
			{
				throw new IllegalArgumentException(translate("") + mimeBody + "\n" + Utf8Strings.toString(rawBytes) + translate("") + remaining + translate("") + rawBytes.length);
			}

			// Everything after the blank line is the body; its size is exactly what the header
			// accounting left over.
			content = new byte[remaining];
			dis.readFully(content);

			if (headers.matchesHeader(translate(""), translate("")))
			{
				Packet message;

				try
				{
					String property = headers.getProperty(translate(""));
					// The newer segment layout is chosen when a header property contains a
					// semicolon; the body is always treated as prefixed, with no conversation
					// attached.
					message = decodeMessage(property != null && property.contains(";"), content, false, null);
				}
				catch (IllegalArgumentException exc)
				{
					// An IllegalArgumentException is dropped silently and yields null, whereas
					// other failures are reported first.
					return result;
				}
				catch (Exception e)
				{
					ErrorReporter.report(translate(""), e);
					return result;
				}

				if (message == null)
				{
					session.logDebug(translate("") + mimeBody + translate("") + headers + translate("") + HexUtils.toHexOrNull(content));
				}
				else
				{
					message.setHeaders(headers);
					result = message;
				}
			}
			else if (headers.matchesHeader(translate(""), translate("")))
			{
				// The sender is looked up from the first part of the accompanying request, and the
				// entry is stamped with the current time.
				ContactEntry invitation = new ContactEntry(connection, connection.findContact(mimeBody.getPart(0)));
				invitation.setDate(new Date());
				invitation.setHeaders(headers);
				invitation.setPayload(content);
				result = invitation;
			}
			else if (headers.matchesHeader(translate(""), translate("")))
			{
				BinaryMessage activity = new BinaryMessage(content);
				activity.setHeaders(headers);
				result = activity;
			}
			else if (headers.matchesHeader(translate(""), translate("")))
			{
				FileMessage containerMessage = new FileMessage();
				containerMessage.setHeaders(headers);
				containerMessage.setPayload(content);
				result = containerMessage;
			}
			else if (ImageMessage.isImage(headers.getProperty(translate(""))))
			{
				ImageMessage imageMessage = new ImageMessage();
				imageMessage.setHeaders(headers);
				imageMessage.setPayload(content);
				result = imageMessage;
			}
			else
			{
				// Bodies matching none of the known types are kept as a plain Envelope with
				// headers and payload, so only the decoded branch can return null.
				result = new Envelope();
				result.setHeaders(headers);
				result.setPayload(content);
			}

			return result;
		}
		catch (Throwable thrown)
		{
			// sneakyThrow lets checked exceptions such as an IOException from readFully leave this
			// method without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Reads one segment from data and returns the packet it belongs to, new or resumed from
	 * pendingMessages, or null when the segment is rejected. noPrefix decides whether four leading
	 * bytes are left out of the payload length; conversation only appears in diagnostics.
	 */
	public final Packet decodeMessage(boolean useModernFormat, byte[] data, boolean noPrefix, GroupEntryBase conversation)
	{
		Packet result = null;
		MessageFormat messageSegment = null;
		DataMessage realMessage = null;
		String value;
		int payloadOffset = 0;
		int dataStart = -1;
		int dataLength = -1;

		// Short legacy data, and newer-layout data on a connection below version 16, are rejected
		// up front, leaving result null.
		if (!useModernFormat && data != null && data.length < Message.HEADER_LENGTH)
		{
			value = translate("") + ((data != null) ? data.length : -1) + translate("") + session;
			warning(value);
		}
		else if (connection != null && connection.getVersion() < 16 && useModernFormat)
		{
			value = translate("");
			warning(value);
		}
		else
		{
			if (!useModernFormat && data.length < Message.HEADER_LENGTH)
			{
				value = translate("");
				ErrorReporter.warn(value, "");
			}

			try
			{
				// Parsing the header can fail with a negative array size or an index past the end
				// when data is truncated or inconsistent; both give null.
				if (useModernFormat)
				{
					messageSegment = new ModernMessageFormat(data);
				}
				else
				{
					messageSegment = new Message(data);
				}
			}
			catch (NegativeArraySizeException e)
			{
				value = translate("");
				warning(value);
				return null;
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				value = translate("");
				warning(value);
				return null;
			}

			// An invalid newer-layout header falls back to the legacy layout. After this block
			// useModernFormat stays true only if the newer header was valid, even when the legacy
			// parse is invalid too.
			if (useModernFormat && !messageSegment.isValid())
			{
				value = translate("");
				warning(value);

				try
				{
					messageSegment = new Message(data);
				}
				catch (NegativeArraySizeException e)
				{
					value = translate("");
					warning(value);
					return null;
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					value = translate("");
					warning(value);
					return null;
				}

				if (!messageSegment.isValid())
				{
					try
					{
						value = translate("");
						ErrorReporter.warn(value, translate("") + new Message(data) + translate("") + new ModernMessageFormat(data) + "\n\n" + HexUtils.toHexOrNull(data) + translate("") + conversation);

						useModernFormat = false;
					}
					catch (Exception e)
					{
						ErrorReporter.report(translate(""), e);
						useModernFormat = false;
					}
				}
				else
				{
					useModernFormat = false;
				}
			}

			// The payload length is what follows the optional 4-byte prefix and the segment
			// header; for example, 100 bytes with a prefix and a 48-byte header leave 100 - 4 - 48
			// = 48.
			payloadOffset = noPrefix ? 0 : 4;
			messageSegment.setDataLength(data.length - payloadOffset - messageSegment.length());

			value = translate("") + messageSegment.getState();
			new StringBuilder().append("\t").append(data.length).append(" - ").append(payloadOffset).append("-").append(messageSegment.length()).toString();

			dataStart = messageSegment.getDataStart();
			dataLength = messageSegment.getDataLength();

			// Lengths below zero or above 32768 are refused before any copying, and so are lengths
			// longer than the data itself.
			if (dataLength < 0 || dataLength > 32768)
			{
				value = translate("") + dataLength;
				warning(value);
				value = translate("") + dataLength + translate("") + messageSegment;
				ErrorReporter.warn(translate(""), value);

				return null;
			}

			if (dataLength > data.length)
			{
				value = translate("") + dataLength + " > " + data.length;
				warning(value);

				if (useModernFormat && !messageSegment.isValid())
				{
					return null;
				}

				value = new StringBuilder().append(translate("")).append(dataLength).append(" > ").append(data.length).append("\n\n").append(messageSegment).append("\n\n").append(HexUtils.toHexOrNull(data)).append(translate("")).append(conversation).append(useModernFormat && data.length > Message.HEADER_LENGTH ? "\n\n" + new Message(data) : "").toString();
				ErrorReporter.warn(translate(""), value);

				return null;
			}

			// A segment that can start looks up a pending packet by identifier. The packet is
			// removed from the map when the segment is stopped or uses the newer layout. Otherwise
			// it stays there, so later segments still find it.
			if (messageSegment.canStart(useModernFormat))
			{
				value = translate("") + messageSegment.getIdentifier();

				if (messageSegment.isStopped() || (useModernFormat))
				{
					result = (Packet) pendingMessages.remove(Integer.valueOf(messageSegment.getIdentifier()));
				}
				else
				{
					result = (Packet) pendingMessages.get(messageSegment.getIdentifier());
				}
			}
			else
			{
				value = new StringBuilder().append(translate("")).append(messageSegment.isStreamed()).append(translate("")).append(messageSegment.isPending()).append(translate("")).append(!messageSegment.isFinished()).toString();
			}

			value = new StringBuilder().append(translate("")).append((result != null) ? ("" + result.getSegment().getState()) : translate("")).toString();

			// Cancelled segments, and newer-layout segments whose pending packet is a
			// MessageParser, go to a MessageParser; any other pending packet is discarded here so
			// a fresh parser replaces it.
			if (messageSegment.isCancelled() || (useModernFormat && (result instanceof MessageParser)))
			{
				value = translate("");

				if (result != null && !(result instanceof MessageParser))
				{
					result = null;
				}

				MessageParser messageParser = null;

				if (result != null)
				{
					messageParser = (MessageParser) result;
				}
				else
				{
					messageParser = new MessageParser(connection);
					result = messageParser;
				}

				messageParser.setNoPrefix(noPrefix);
				messageParser.attach(messageSegment);

				try
				{
					// Only the payload slice is appended; a malformed slice is logged with its
					// offsets and a hex dump, and the call returns null.
					messageParser.append(Utf8Strings.slice(data, dataStart, dataLength));
				}
				catch (MalformedDataException exc)
				{
					Logger.warning(translate(""));
					Logger.warning(translate("") + dataStart + translate("") + dataLength);
					Logger.warning(translate("") + messageSegment);
					Logger.warning(translate("") + HexUtils.toHexOrNull(data));
					return null;
				}
				catch (IllegalArgumentException e)
				{
					Logger.error(translate(""), e);
					return null;
				}

				messageParser.consume(data, messageParser.getOffset());

				// A resumable segment stores the parser under its identifier so the next segment
				// continues it; otherwise the parser is returned without being kept.
				if (messageParser.getSegment().canResume(useModernFormat))
				{
					value = translate("") + messageParser.getSegment().getIdentifier();
					pendingMessages.put(messageParser.getSegment().getIdentifier(), result);
				}
				else
				{
					value = new StringBuilder().append(translate("")).append(messageParser.getSegment().isStreamed()).append(translate("")).append(messageParser.getSegment().isPending()).append(translate("")).append(useModernFormat ? !messageParser.getSegment().isStopped() : messageParser.getSegment().isFinished()).toString();
				}
			}
			else
			{
				value = translate("") + messageSegment.getState();

				// A pending packet of a type other than DataMessage means two kinds of message
				// share an identifier; the MalformedDataException thrown here propagates out of
				// this method.
				if (result != null && !(result instanceof DataMessage))
				{
					ErrorReporter.warn(translate(""), conversation + translate("") + result);
					throw new MalformedDataException(translate(""));
				}

				if (result != null)
				{
					realMessage = (DataMessage) result;
				}
				else
				{
					realMessage = new DataMessage(connection);
					result = realMessage;
				}

				realMessage.setNoPrefix(noPrefix);

				value = translate("") + messageSegment;
				realMessage.attach(messageSegment);
				value = translate("") + realMessage.getSegment();

				try
				{
					// A streamed segment that is still pending contributes only its range of the
					// payload; otherwise the slice becomes the whole data.
					if (messageSegment.isStreamed() && messageSegment.isPending())
					{
						value = translate("");
						realMessage.setRange(data, dataStart, dataLength);
					}
					else
					{
						value = translate("");
						realMessage.setData(data, dataStart, dataLength);
					}
				}
				catch (Exception exc)
				{
					value = translate("") + data.length + translate("") + dataStart + translate("") + dataLength + "\n\n" + messageSegment + "\n\n" + Utf8Strings.toString(data) + translate("") + conversation;
					ErrorReporter.reportDetailed(translate(""), exc, value);
					return null;
				}

				value = "\t1 " + messageSegment.isStreamed() + " (" + realMessage.getSegment().getDownloaded() + translate("") + realMessage.getSegment().getTotal() + "), " + realMessage.getSegment().isPending();

				// When a streamed message is both pending and stopped, finishStream completes its
				// data before the packet is consumed.
				if (messageSegment.isStreamed() && realMessage.getSegment().isPending() && realMessage.getSegment().isStopped())
				{
					value = translate("");

					realMessage.finishStream();
					value = new StringBuilder().append(translate("")).append(realMessage.getData() != null ? realMessage.getData().length : -1).toString();
				}

				realMessage.consume(data, realMessage.getOffset());

				// As in the parser branch, a resumable segment keeps its DataMessage in
				// pendingMessages; otherwise the packet goes to the caller and is no longer
				// tracked here.
				if (realMessage.getSegment().canResume(useModernFormat))
				{
					value = translate("");
					pendingMessages.put(realMessage.getSegment().getIdentifier(), result);
				}
			}
		}

		return result;
	}

	/** Rethrows any throwable, checked or not, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
