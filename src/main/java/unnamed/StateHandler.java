package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Callback that decodes a response body as UTF-8 and hands it to the subclass through a
 * CacheReader. It turns failures into either an error callback or an exception.
 */
public abstract class StateHandler implements Callback {

    private Object result;

    /**
     * The result is stored boxed, so getResult stays null until a subclass sets a state.
     */
    protected final void setState(int state) {
        this.result = Integer.valueOf(state);
    }

    public final Object getResult() {
        return this.result;
    }

    protected abstract void onRequest(CacheReader reader) throws IOException, MalformedDataException;

    public abstract boolean canHandle(CacheReader reader);

    public abstract void onError(AuthException error);

    @Override
    public void onResult(InputStream body, String debug) throws IOException, SubmitIoException {
        CacheReader reader = new CacheReader();
        try {
            reader.setInput(new InputStreamReader(body, Utf8Strings.CHARSET));
            this.onRequest(reader);
        } catch (AuthException e) {
            this.onError(e);
        } catch (MalformedDataException e) {
            // Malformed data is rethrown with the debug text appended on a new line.
            throw new SubmitIoException(e.getMessage() + "\n" + debug, new IOException(e));
        } finally {
            // The reader is freed on every path, including when an exception is thrown.
            reader.free();
        }
    }
}
