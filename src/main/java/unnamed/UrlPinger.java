/*
 * Runnable that sends one HTTP GET to a fixed URL on whatever thread runs it and ignores the
 * response. The URL is logged first, and failures are only logged, never rethrown.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class UrlPinger implements Runnable {
	private String url;

	public UrlPinger(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		AppLogger.network.info(StringResources.translate("") + this.url);
		HttpClient client = new DefaultHttpClient();
		HttpGet request = new HttpGet(this.url);
		try {
			client.execute(request);
		} catch (ClientProtocolException e) {
			Log.e(StringResources.translate(""), StringResources.translate(""), e);
		} catch (IOException e) {
			// Catches connection and other I/O failures. ClientProtocolException is a subclass, so
			// its catch must stay first.
			Log.e(StringResources.translate(""), StringResources.translate(""), e);
		}
	}
}
