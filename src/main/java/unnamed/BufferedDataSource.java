package unnamed;

/** A data source whose bytes are read from an offset and a length. */
public abstract class BufferedDataSource extends DataSource {

  public BufferedDataSource(BaseService service) {
    super(service);
  }

  @Override public final byte[] getData() {
    if (payload == null) {
      throw new MalformedDataException(Resources.s(""));
    }
    return payload.getBodyLength() == 0 ? null : readBytes(payload.getOffset(), payload.getBodyLength());
  }

  /** Returns a byte array of the data starting from the specified offset, with the specified length. */
  public abstract byte[] readBytes(long offset, int length);

}
