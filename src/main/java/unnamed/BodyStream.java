/*
 * Counting stream whose description is the fetcher's status line plus the resource details, with
 * the text "null" on the second line when there is no resource.
 */
package unnamed;

import java.io.InputStream;

final class BodyStream extends CountingInputStream {

    private final UrlFetcher fetcher;

    BodyStream(UrlFetcher fetcher, InputStream in) {
        super(in);
        this.fetcher = fetcher;
    }

    @Override
    public final String describeStream() {
        return this.fetcher.getStatusLine() + "\n" + (this.fetcher.resource == null ? null : this.fetcher.resource.getDetails());
    }
}
