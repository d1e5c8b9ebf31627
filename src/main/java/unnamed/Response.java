/*
 * A channel task that reads the whole result body into memory before handing a copy to the
 * superclass. It keeps the bytes so getReader can parse them again later as UTF-8 text, and
 * sending goes through the chat tab.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Response extends ChannelTask {

    private final ChatTab tab;
    private byte[] body;

    Response(ChatTab tab) {
        this.tab = tab;
    }

    @Override
    public final void send(SyncReporter reporter) {
        this.tab.sendMessage(reporter, this);
    }

    @Override
    public final void onResult(InputStream body, String debug) throws IOException, SubmitIoException {
        this.body = AssetOpener.readFully(body);
        super.onResult(new ByteArrayInputStream(this.body), debug);
    }

    /**
     * Works only after onResult has stored the body.
     */
    public final CacheReader getReader() throws IOException, MalformedDataException {
        return CacheReader.parse(Utf8Strings.toString(this.body));
    }
}
