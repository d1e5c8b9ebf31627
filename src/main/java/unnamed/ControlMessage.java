package unnamed;

// A text message made of a status line, headers and a body
public final class ControlMessage extends Packet {
  private StringBuffer buffer;
  private String statusLine;
  private HeaderMap headers;
  private HeaderMap body;
  
  public ControlMessage(Session session) {
    super(session);
    buffer = new StringBuffer();
  }
  
  public final void attachHandler(DownloadSegment segment) {
    if (handler == null) {
      handler = segment;
    }
    
    handler.attach(segment);
  }
  
  public final boolean isSuccessWithHeader() {
    return isOk() && headersMatchA();
  }
  
  public final boolean isOkWithHeader() {
    return isOk() && headersMatchB();
  }
  
  public final boolean isPendingWithHeader() {
    return isPending() && headersMatchB();
  }
  
  public final boolean isErrorWithHeader() {
    return isError() && headersMatchB();
  }
  
  public final boolean isPendingWithBody() {
    return isPending() && headersMatchC();
  }
  
  public final boolean isErrorWithBody() {
    return isError() && headersMatchC();
  }
  
  public final boolean isOk() {
    return statusLine.startsWith(StringResources.translate(""));
  }
  
  public final boolean isSuccess() {
    return statusLine.startsWith(StringResources.translate(""));
  }
  
  public final boolean isError() {
    return statusLine.startsWith(StringResources.translate(""));
  }
  
  public final boolean isRedirect() {
    return statusLine.startsWith(StringResources.translate(""));
  }
  
  @Override
  protected final String getText(boolean first) {
    return buffer.toString();
  }
  
  @Override
  public final byte[] toBytes() {
    throw new RuntimeException(StringResources.translate(""));
  }

  // Parses the status line, the headers and the body
  private void parseMessage(String text) {
    if (text.indexOf("\r\n") == -1) {
      throw new IllegalArgumentException(StringResources.translate("") + StringUtils.escape(text)
          + StringResources.translate("") + handler);
    }
    
    if (text.indexOf("\r\n\r\n") == -1) {
      throw new MalformedDataException(StringResources.translate("") + StringUtils.escape(text)
          + StringResources.translate("") + handler);
    }

    statusLine = text.substring(0, text.indexOf("\r\n"));
    String rest = text.substring(text.indexOf("\r\n") + "\r\n".length());

    if (rest.indexOf("\r\n\r\n") == -1) {
      throw new IllegalArgumentException(StringResources.translate("") + StringUtils.escape(text));
    }

    headers = new HeaderMap(rest.substring(0, rest.indexOf("\r\n\r\n")));
    body = new HeaderMap(rest.substring(rest.indexOf("\r\n\r\n") + "\r\n\r\n".length()));
  }
  
  // Checks the prefix of the status line
  private boolean isPending() {
    return statusLine.startsWith(StringResources.translate(""));
  }
  
  // Checks if the headers match the A-patterns
  private boolean headersMatchA() {
    return headers.hasValue(StringResources.translate(""), StringResources.translate(""));
  }
  
  // Checks if the headers match the B-patterns
  private boolean headersMatchB() {
    return headers.hasValue(StringResources.translate(""), StringResources.translate(""));
  }
  
  // Checks if the headers match the C-patterns
  public final boolean headersMatchC() {
    return headers.hasValue(StringResources.translate(""), StringResources.translate(""));
  }
  
  // Gets the value of certain property from the body
  public final String getBodyProperty() {
    return body.getProperty(StringResources.translate(""));
  }
  
  // Gets value within a pair of braces `{...}` from the headers
  public final String getBracedValue() {
    String value = headers.getProperty(StringResources.translate(""));
    
    if (value != null) {
      if (value.lastIndexOf("{") != -1) {
        if (value.lastIndexOf("}") != -1) {
          return value.substring(value.lastIndexOf("{") + 1, value.lastIndexOf("}"));
        }
      }
    }
    
    return null;
  }
  
  // Gets the headers
  public final HeaderMap getHeaders() {
    return headers;
  }
  
  // Gets the body
  public final HeaderMap getBody() {
    return body;
  }
  
  // Appends anything received to the buffer
  public final void append(String text) {
    buffer.append(text);
    
    if (isComplete() || statusLine == null) {
      parseMessage(buffer.toString());
    }
  }
}
