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

	private Map pendingMessages = new HashMap();

	public int id;

	public MessageCodec(AbstractConnection session)
	{
		this.session = session;
		this.connection = session.getContext();
	}

	private static void warning(String string)
	{
		String LOGCAT_BUG_WORKAROUND = translate("") + string;
	}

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

			if (remaining < 0)
			{
				throw new IllegalArgumentException(translate("") + mimeBody + "\n" + ByteStrings2.toString(rawBytes) + translate("") + remaining + translate("") + rawBytes.length);
			}

			content = new byte[remaining];
			dis.readFully(content);

			if (headers.matchesHeader(translate(""), translate("")))
			{
				Packet message;

				try
				{
					String property = headers.getProperty(translate(""));
					message = decodeMessage(property != null && property.contains(";") ? true : false, content, false, null);
				}
				catch (IllegalArgumentException exc)
				{
					return result;
				}
				catch (Exception exc2)
				{
					ErrorReporter.report(translate(""), exc2);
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
				result = new Envelope();
				result.setHeaders(headers);
				result.setPayload(content);
			}

			return result;
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}

	public final Packet decodeMessage(boolean useModernFormat, byte[] data, boolean noPrefix, GroupEntryBase conversation)
	{
		Packet result = null;
		MessageFormat messageSegment = null;
		DataMessage realMessage = null;
		String value;
		int payloadOffset = 0;
		int windowWeight = -1;
		int windowPriority = -1;

		if (!useModernFormat && data != null && data.length < 48)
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
			if (!useModernFormat && data.length < 48)
			{
				value = translate("");
				ErrorReporter.warn(value, "");
			}

			try
			{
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

			if (useModernFormat && !messageSegment.isValid())
			{
				value = translate("");
				warning(value);

				try
				{
					messageSegment = new Message(data);
				}
				catch (NegativeArraySizeException e2)
				{
					value = translate("");
					warning(value);
					return null;
				}
				catch (ArrayIndexOutOfBoundsException e2)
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
					catch (Exception e3)
					{
						ErrorReporter.report(translate(""), e3);
						useModernFormat = false;
					}
				}
				else
				{
					useModernFormat = false;
				}
			}

			payloadOffset = noPrefix ? 0 : 4;
			messageSegment.setPriority(data.length - payloadOffset - messageSegment.length());

			value = translate("") + ((MessageFormat) messageSegment).getState();
			new StringBuilder().append("\t").append(data.length).append(" - ").append(payloadOffset).append("-").append(messageSegment.length()).toString();

			windowWeight = ((MessageFormat) messageSegment).getWeight();
			windowPriority = ((MessageFormat) messageSegment).getPriority();

			if (windowPriority < 0 || windowPriority > 32768)
			{
				value = translate("") + windowPriority;
				warning(value);
				value = translate("") + windowPriority + translate("") + messageSegment;
				ErrorReporter.warn(translate(""), value);

				return null;
			}

			if (windowPriority > data.length)
			{
				value = translate("") + windowPriority + " > " + data.length;
				warning(value);

				if (useModernFormat && !messageSegment.isValid())
				{
					return null;
				}

				value = new StringBuilder().append(translate("")).append(windowPriority).append(" > ").append(data.length).append("\n\n").append(messageSegment).append("\n\n").append(HexUtils.toHexOrNull(data)).append(translate("")).append(conversation).append(useModernFormat && data.length > 48 ? "\n\n" + new Message(data) : "").toString();
				ErrorReporter.warn(translate(""), value);

				return null;
			}

			if (messageSegment.canStart(useModernFormat))
			{
				value = translate("") + messageSegment.getRetries();

				if (messageSegment.isStopped() || (useModernFormat))
				{
					result = (Packet) pendingMessages.remove(Integer.valueOf(messageSegment.getRetries()));
				}
				else
				{
					result = (Packet) pendingMessages.get(messageSegment.getRetries());
				}
			}
			else
			{
				value = new StringBuilder().append(translate("")).append(messageSegment.isStreamed()).append(translate("")).append(messageSegment.isPending()).append(translate("")).append(!messageSegment.isFinished()).toString();
			}

			value = new StringBuilder().append(translate("")).append((result != null) ? ("" + result.getSegment().getState()) : translate("")).toString();

			if (messageSegment.isCancelled() || (useModernFormat && (result instanceof MessageParser)))
			{
				value = translate("");

				if (result != null && !(result instanceof MessageParser))
				{
					result = null;
				}

				MessageParser realMsn2Message = null;

				if (result != null)
				{
					realMsn2Message = (MessageParser) result;
				}
				else
				{
					realMsn2Message = new MessageParser(connection);
					result = realMsn2Message;
				}

				realMsn2Message.setNoPrefix(noPrefix);
				realMsn2Message.attach(messageSegment);

				try
				{
					realMsn2Message.append(ByteStrings2.slice(data, windowWeight, windowPriority));
				}
				catch (MalformedDataException exc)
				{
					Log2.warning(translate(""));
					Log2.warning(translate("") + windowWeight + translate("") + windowPriority);
					Log2.warning(translate("") + messageSegment);
					Log2.warning(translate("") + HexUtils.toHexOrNull(data));
					return null;
				}
				catch (IllegalArgumentException e22)
				{
					Log2.error(translate(""), e22);
					return null;
				}

				realMsn2Message.consume(data, realMsn2Message.getOffset());

				if (realMsn2Message.getSegment().canResume(useModernFormat))
				{
					value = translate("") + realMsn2Message.getSegment().getRetries();
					pendingMessages.put(realMsn2Message.getSegment().getRetries(), result);
				}
				else
				{
					value = new StringBuilder().append(translate("")).append(realMsn2Message.getSegment().isStreamed()).append(translate("")).append(realMsn2Message.getSegment().isPending()).append(translate("")).append(useModernFormat ? !realMsn2Message.getSegment().isStopped() : realMsn2Message.getSegment().isFinished()).toString();
				}
			}
			else
			{
				value = translate("") + messageSegment.getState();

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
					if (messageSegment.isStreamed() && messageSegment.isPending())
					{
						value = translate("");
						realMessage.setRange(data, windowWeight, windowPriority);
					}
					else
					{
						value = translate("");
						realMessage.setData(data, windowWeight, windowPriority);
					}
				}
				catch (Exception exc)
				{
					value = translate("") + data.length + translate("") + windowWeight + translate("") + windowPriority + "\n\n" + messageSegment + "\n\n" + ByteStrings2.toString(data) + translate("") + conversation;
					ErrorReporter.reportDetailed(translate(""), exc, value);
					return null;
				}

				value = "\t1 " + messageSegment.isStreamed() + " (" + realMessage.getSegment().getDownloaded() + translate("") + realMessage.getSegment().getTotal() + "), " + realMessage.getSegment().isPending();

				if (messageSegment.isStreamed() && realMessage.getSegment().isPending() && realMessage.getSegment().isStopped())
				{
					value = translate("");

					realMessage.finishStream();
					value = new StringBuilder().append(translate("")).append(realMessage.getData() != null ? realMessage.getData().length : -1).toString();
				}

				realMessage.consume(data, realMessage.getOffset());

				if (realMessage.getSegment().canResume(useModernFormat))
				{
					value = translate("");
					pendingMessages.put(realMessage.getSegment().getRetries(), result);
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
