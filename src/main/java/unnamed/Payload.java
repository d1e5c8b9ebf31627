package unnamed;

/**
 * What a connection sends: data of a type (a command line with its payload,
 * named by the command).
 */
public interface Payload {

    /** The type of the data (the name of the command). */
    String getType();

    /** The bytes written on the connection. */
    byte[] getData();
}
