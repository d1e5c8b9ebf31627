/*
 * Holds a message body as text. parse turns null into an empty string, and the field starts empty,
 * so getDataString and toString never return null.
 */
package unnamed;

public final class RichMessage {

    private String data = "";

    public RichMessage(Session session) {
    }

    public final void parse(String body) {
        this.data = body == null ? "" : body;
    }

    public final String getDataString() {
        return this.data;
    }

    @Override
    public final String toString() {
        return this.data;
    }
}
