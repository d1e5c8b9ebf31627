/*
 * A BaseMessage that carries a MessageDetails body. getHeaders joins this message's own string
 * with the body's headers. encode produces bytes that are encrypted when the body has a key,
 * suffixed when it has a suffix, and plain UTF-8 otherwise. toString appends a byte length to the
 * base string.
 */
package unnamed;

final class DetailedMessage extends BaseMessage
{
  private MessageDetails message;
  
  DetailedMessage(MessageDetails message, String name, String... relations)
  {
    super(name, relations);
    this.message = message;
  }
  
  @Override
  public final String getHeaders()
  {
    LogBuilder builder = new LogBuilder("\r\n", (byte) 0);
    builder.append(toString());
    builder.append(message.getHeaders());
    return builder.toString();
  }
  
  @Override
  public final byte[] encode()
  {
    LogBuilder builder = new LogBuilder("\r\n", (byte) 0);
    
    builder.append(toString());
    builder.append(message.toString());
    builder.terminate();
    
    if(message.key != null)
    {
      return ByteHelper.encrypt(Utf8Strings.getBytes(builder.toString()), message.key);
    }
    else if(message.suffix != null)
    {
      return Utf8Strings.getBytes(builder.toString() + message.suffix);
    }
    else
    {
      return Utf8Strings.getBytes(builder.toString());
    }
  }
  
  @Override
  public final String toString()
  {
    LogBuilder builder = new LogBuilder("\r\n", (byte) 0);
    builder.append(message.toString());
    builder.terminate();
    
    // The length covers only the terminated body, after the same key-or-suffix choice, and not the
    // header line that encode puts in front of it.
    int length;
    
    if(message.key != null)
      length = ByteHelper.encrypt(Utf8Strings.getBytes(builder.toString()), message.key).length;
    else if(message.suffix != null)
      length = Utf8Strings.getBytes(builder.toString() + message.suffix).length;
    else
      length = Utf8Strings.getBytes(builder.toString()).length;
      
    return super.toString() + " " + length;
  }
}
