/*
 * Loads a JSON ad configuration and turns it into an AdConfig plus a sorted list of AdEntry items.
 * The JSON comes from the app's shared preferences, or from a server when that copy is missing or
 * older than the cache duration. loadConfig must run first, because getConfig, pickWeightedAd,
 * nextAd, resetAdIterator and fetchAd read the config, list, iterator and total weight that
 * parsing leaves behind. An ad is chosen either at random in proportion to its weight, or in list
 * order through the shared iterator as a fallback. fetchAd then requests one ad's details over
 * HTTP and downloads its image as a Drawable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdProvider {

	/**
	 * Methods that need a Context take it from this reference and stop, returning null or nothing,
	 * once it has been cleared.
	 */
	private WeakReference contextRef;

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, so a cached configuration counts as fresh for 30 minutes;
	 * loadConfig treats -1 as "always refetch".
	 */
	private static long cacheDurationMs = 30L * 60 * 1000;

	private AdConfig config;

	private List adList;

	private Iterator adIterator;

	/**
	 * Sum of the weights of the parsed entries. pickWeightedAd scales its random draw by it, and
	 * getConfig reports no config while it is zero or below.
	 */
	private double totalWeight;

	/**
	 * Hex-encoded digest built in the constructor and sent with every fetchAd request.
	 */
	public String deviceHash;

	public String locale;

	/**
	 * Set by fetchAd when locationMode is 1 (and may be null), and cleared to null otherwise.
	 */
	public Location lastLocation;

	public AdProvider(final WeakReference cref) {
		totalWeight = 0;

		Log.i(
			StringResources.translate(""),
			StringResources.translate(""));

		this.contextRef = cref;

		locale = Locale.getDefault().toString();
		Debug.logger.debug(StringResources.translate("") + locale);

		try {
			// Digest of two concatenated resource strings, hex-encoded; if the digest algorithm is
			// unavailable, a resource string is used in its place.
			deviceHash = HexUtils.toHexString(MessageDigest.getInstance(
				StringResources.translate(""))
					.digest(new StringBuffer(StringResources.translate(""))
						.append(StringResources.translate(""))
						.toString().getBytes()));
		} catch (NoSuchAlgorithmException e) {
			deviceHash = StringResources.translate("");
		}
		Debug.logger.debug(StringResources.translate("") + deviceHash);

		Log.i(StringResources.translate(""),
			StringResources.translate(""));
	}

	/**
	 * Loads an {@link InputStream} into a {@link String}.
	 */
	private static String readStream(final InputStream stream) {
		// Uses an 8 KB buffer and re-appends "\n" after every line, including the last. Any read
		// or close failure yields null. Because the close sits in finally, a failed close returns
		// null even after a successful read.
		final BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 8 * 1024);
		final StringBuilder builder = new StringBuilder();
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}
		} catch (IOException e) {
			Log.e(StringResources.translate(""),
				StringResources.translate(""), e);
			return null;
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				Log.e(StringResources.translate(""),
					StringResources.translate(""), e);
				return null;
			}
		}
		return builder.toString();
	}

	/**
	 * Parses a JSON string into an {@link AdConfig} object.
	 */
	private void parseConfig(final String jsonConfig) {
		// Settings are parsed before the ad array, so a missing or malformed ad array still
		// replaces the just-parsed settings with a default AdConfig. A NullPointerException, for
		// example from missing JSON, is handled the same way.
		try {
			final JSONObject json = new JSONObject(jsonConfig);
			parseSettings(json.getJSONObject(StringResources.translate("")));
			parseAds(json.getJSONArray(StringResources.translate("")));
		} catch (JSONException e) {
			Log.e(StringResources.translate(""),
				StringResources.translate(""),
				e);
			config = new AdConfig();
		} catch (NullPointerException e) {
			Log.e(StringResources.translate(""),
				StringResources.translate(""),
				e);
			config = new AdConfig();
		}
	}

	/**
	 * Convenience method to parse the settings part of the JSON configuration.
	 */
	private void parseSettings(final JSONObject jsonObject) {
		// Fields are filled one by one, so a JSONException partway through keeps those already
		// read and leaves defaults for the rest; the result is still stored.
		final AdConfig newConfig = new AdConfig();
		try {
			newConfig.refreshIntervalMs = jsonObject
				.getInt(StringResources.translate(""));
			newConfig.locationMode = jsonObject
				.getInt(StringResources.translate(""));
			// The value is discarded, but the key is required: if it is absent, getInt throws and
			// the remaining reads are skipped.
			jsonObject
				.getInt(StringResources.translate(""));
			final JSONObject screenObj = jsonObject
				.getJSONObject(StringResources.translate(""));
			newConfig.bannerWidth = screenObj
				.getInt(StringResources.translate(""));
			newConfig.bannerHeight = screenObj
				.getInt(StringResources.translate(""));
			newConfig.bannerPadding = screenObj
				.getInt(StringResources.translate(""));
			// Read only for the same required-key effect; the value is not stored.
			screenObj
				.getInt(StringResources.translate(""));
			final JSONObject animation = jsonObject
				.getJSONObject(StringResources.translate(""));
			newConfig.animationMs = animation
				.getInt(StringResources.translate(""));
			newConfig.fetchTimeoutMs = animation
				.getInt(StringResources.translate(""));
			newConfig.retryCount = animation
				.getInt(StringResources.translate(""));
			// Read only for the same required-key effect; the value is not stored.
			animation
				.getInt(StringResources.translate(""));
		} catch (JSONException e) {
			Log.e(StringResources.translate(""),
				StringResources.translate(""), e);
		}

		config = newConfig;
	}

	/**
	 * Convenience method to parse the JSON array containing ad info into a list called
	 * <tt>adList</tt>. List order is the "fall back order" for grabbing a banner ad.
	 *
	 * @param adArray array of JSON objects.
	 */
	private void parseAds(final JSONArray adArray) {

		// A fresh list replaces the old one only at the end. On a JSONException, the entries
		// finished so far are kept and the half-read entry is dropped.
		final List rawAdList = new ArrayList();
		totalWeight = 0.0;
		try {
			for (int i = 0; i < adArray.length(); i++) {
				final JSONObject info = adArray.getJSONObject(i);
				if (info != null) {
					final AdEntry entry = new AdEntry();
					entry.url = info
						.getString(StringResources.translate(""));
					entry.type = info
						.getInt(StringResources.translate(""));
					entry.name = info
						.getString(StringResources.translate(""));
					entry.weight = info
						.getInt(StringResources.translate(""));
					entry.priority = info
						.getInt(StringResources.translate(""));
					// Type 8 takes both its image and link URLs from a nested object; every other
					// type reads only an image URL from the top level.
					switch (entry.type) {
					case 8:
						final JSONObject form = info
							.getJSONObject(StringResources.translate(""));
						entry.imageUrl = form
							.getString(StringResources.translate(""));
						entry.linkUrl = form
							.getString(StringResources.translate(""));
						break;

					default:
						entry.imageUrl = info
							.getString(StringResources.translate(""));
						break;
					}

					totalWeight += entry.weight;
					rawAdList.add(entry);
				}
			}
		} catch (JSONException e) {
			Log.e(StringResources.translate(""),
				StringResources.translate(""), e);
		}
		// Sorts by AdEntry's natural ordering; that order is the fallback order nextAd walks.
		Collections.sort(rawAdList);
		adList = rawAdList;
		// A new iterator is needed so nextAd restarts at the head of the new list.
		adIterator = adList.iterator();
	}

	/**
	 * Convenience method to parse out the ad detail response from the server into an
	 * {@link AdDetail} object containing information returned by the server as well as a
	 * {@link Drawable} if the object was successfully downloaded.
	 *
	 * @param jsonDetail ad detail in the form of a JSON string.
	 */
	private AdDetail parseAdDetail(final String jsonDetail) {
		final AdDetail detail = new AdDetail();
		try {
			final JSONObject jsonObject = new JSONObject(jsonDetail);
			detail.type = jsonObject
				.getInt(StringResources.translate(""));
			detail.imageUrl = jsonObject
				.getString(StringResources.translate(""));
			detail.targetUrl = jsonObject
				.getString(StringResources.translate(""));
			detail.description = jsonObject
				.getString(StringResources.translate(""));
			// fallback only applies to type 1
			try {
				detail.fallbackImageUrl = jsonObject
					.getString(StringResources.translate(""));
			} catch (JSONException je) {
				// The fallback URL is optional, so its absence does not fail the whole detail.
				detail.fallbackImageUrl = null;
			}

			// Get screen info
			final DisplayMetrics metrics = new DisplayMetrics();

			final Context context = (Context) contextRef.get();
			if (context == null) {
				// If the Context has been released, no image is downloaded and the caller gets
				// null.
				return null;
			}
			((WindowManager) context
				.getSystemService(StringResources.translate("")))
					.getDefaultDisplay().getMetrics(metrics);

			// The fallback image is used only when all of these hold: density is exactly 1.5, the
			// type is 1, and the fallback URL is non-empty. For example, density 2.0 or type 3
			// always loads imageUrl.
			if ((metrics.density == 1.5) 
					&& (detail.type == 1) 
					&& (detail.fallbackImageUrl != null)
					&& (detail.fallbackImageUrl.length() != 0)) {
				// A failed download leaves drawable null, but the detail is still returned.
				detail.drawable = loadDrawable(detail.fallbackImageUrl);
			} else {
				detail.drawable = loadDrawable(detail.imageUrl);
			}

		} catch (JSONException e) {
			Log.e(StringResources.translate(""),
				StringResources.translate(""), e);
			return null;
		}
		
		return detail;
	}

	/**
	 * Downloads an image from a given URL.
	 */
	private static Drawable loadDrawable(final String imageUrl) {
		try {
			// The URL content is cast to InputStream; any failure, including that cast, is logged
			// and yields null.
			final InputStream stream = (InputStream) new URL(imageUrl).getContent();
			final Drawable drawable = Drawable.createFromStream(stream, StringResources.translate(""));
			stream.close();
			return drawable;
		} catch (Exception e) {
			Log.e(StringResources.translate(""),
				StringResources.translate(""), e);
		}
		return null;
	}

	/**
	 * Attempts to find a suitable location update from the location manager.
	 */
	private Location findLocation() {
		Location retVal = null;

		if (contextRef != null) {
			final Context context = (Context) contextRef.get();
			if (context != null) {
				// The first permission is preferred; the second is tried only when the first is
				// denied. Only the last known fix is read, with no fresh update requested, so the
				// result may be null.
				if (context.checkCallingOrSelfPermission(
								StringResources.translate(""))
									== PackageManager.PERMISSION_GRANTED) {
					LocationManager lm = (LocationManager) context
									.getSystemService(
										StringResources.translate(""));
					retVal = lm.getLastKnownLocation(StringResources.translate(""));
				} else if (context
								.checkCallingOrSelfPermission(
									StringResources.translate(""))
										== PackageManager.PERMISSION_GRANTED) {
					LocationManager lm = (LocationManager) context
									.getSystemService(
										StringResources.translate(""));
					retVal = lm.getLastKnownLocation(StringResources.translate(""));
				}
			}
		}
		return retVal;
	}

	/**
	 * Returns the loaded config, or null when no weighted ads were loaded.
	 */
	public final AdConfig getConfig() {
		// Returns null even when a config was parsed if all ad weights are zero, for example
		// weights 0 and 0.
		if (this.totalWeight <= 0.0) {
			Log.i(StringResources.translate(""),
				StringResources.translate(""));
			return null;
		}
		return this.config;
	}

	/**
	 * Returns the next ad to view, where ad weights are taken into account.
	 * To fall back to the next ad, {@link #nextAd()} should be called.
	 */
	public final AdEntry pickWeightedAd() {
		// Generate a random double in the sum of the weights
		final double randWeight = (new Random()).nextDouble() * totalWeight;

		// Iterate through the weights, seeing where the picked weight lies
		AdEntry ad = null;
		// Walks the cumulative weights until they reach the draw. For example, with weights 2, 3
		// and 5 (total 10) and a draw of 4.3, the sums go 2 then 5, so the second entry is picked.
		// An empty list returns null, and the shared iterator is left untouched.
		double sum = 0.0;
		for (Iterator it = adList.iterator(); it.hasNext();) {
			ad = (AdEntry) it.next();
			sum += ad.weight;
			if (sum >= randWeight) {
				break;
			}
		}

		return ad;
	}

	/**
	 * Returns the next ad from the list, or null when none are left.
	 */
	public final AdEntry nextAd() {
		// Shares the iterator with resetAdIterator and parseAds, so consecutive calls step through
		// the sorted list; before any parse it is null and this returns null.
		if (adIterator != null) {
			if (adIterator.hasNext()) {
				return (AdEntry) adIterator.next();
			}
		}
		return null;
	}

	/**
	 * Resets the adIterator.
	 **/
	public final void resetAdIterator() {
		// Needs adList to have been set by a parse.
		adIterator = adList.iterator();
	}

	/**
	 * Retrieves the detailed data for a given ad identifier.
	 *
	 * @param adId Ad identifier.
	 */
	public final AdDetail fetchAd(final String adId) {
		// fetches ad whose ID is adId
		final HttpClient client = new DefaultHttpClient();

		String locationString = "";
		// config must already be set, so loadConfig has to run before this.
		if (this.config.locationMode == 1) {
			this.lastLocation = findLocation();
			if (this.lastLocation != null) {
				// Latitude, longitude and fix time are formatted into the query part; without a
				// fix, the part stays empty.
				locationString = String
						.format(
								StringResources.translate(""),
								Double.valueOf(this.lastLocation
										.getLatitude()), Double
										.valueOf(this.lastLocation
												.getLongitude()), Long
										.valueOf(this.lastLocation.getTime()));
			}
		} else {
			this.lastLocation = null;
		}

		// The same constant is used when loadConfig builds the configuration request URL.
		int screenMode = 300;
		// The URL is formatted from null, adId, deviceHash, locale, the location part and the
		// screen value, in that order.
		final HttpGet get = new HttpGet(
			String.format(StringResources
							.translate(""),
							null, adId, deviceHash,
							locale, locationString, screenMode));

		HttpResponse response;
		HttpEntity entity;

		try {
			response = client.execute(get);
			entity = response.getEntity();
			if (entity != null) {
				final String jsonDetail = readStream(entity.getContent());
				// Null here means the body could not be read, the JSON failed to parse, or the
				// Context was gone.
				return jsonDetail == null ? null : parseAdDetail(jsonDetail);
			}
		} catch (ClientProtocolException e) {
			Log.e(StringResources
							.translate(""),
							StringResources
								.translate(""),
							e);
		} catch (IOException e) {
			Log.e(StringResources
							.translate(""),
							StringResources
								.translate(""),
							e);
		}
		// Reached when the response has no entity or the request failed.
		return null;
	}

	/**
	 * Loads the configuration from the preferences cache or, when it is missing or stale,
	 * from the server, and parses it.
	 */
	public final void loadConfig() {		

		Context context = (Context) contextRef.get();
		if (context == null) return;

		String jsonConfig = null;
		
		// jsonConfig and last update time stored in cache
		final SharedPreferences prefs = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		jsonConfig = prefs.getString(StringResources
					.translate(""),
					null);
		// Defaults to -1 when no fetch time has been stored.
		long lastUpdate = prefs.getLong(StringResources
					.translate(""),
							-1);
		Debug.logger.debug(StringResources
									.translate("") + null + StringResources.translate("") + StringResources.translate("")
													+ StringResources.translate("") + jsonConfig + StringResources.translate("") + StringResources.translate("") + StringResources.translate("")
																					+ lastUpdate + "}");

		// A refetch happens when the cached text is empty, caching is disabled with -1, or the
		// cache has expired. For example, with lastUpdate 1,000,000 and a duration of 1,800,000,
		// the cache expires once the clock reaches 2,800,000.
		if (android.text.TextUtils.isEmpty(jsonConfig) || (cacheDurationMs == -1) || (System
						.currentTimeMillis() >= (lastUpdate + cacheDurationMs))) {
			Log
				.i(StringResources
										.translate(""),
										StringResources
												.translate(""));

			final HttpClient client = new DefaultHttpClient();
			final HttpGet get = new HttpGet(
					String.format(StringResources
									.translate(""),
									null, 300));
	
			HttpResponse response;
			HttpEntity entity;
	
			try {
				response = client.execute(get);
				final StatusLine stat = response.getStatusLine();
				// A non-200 status is logged and sets BannerView.globalFlag; its body is then
				// ignored.
				switch (stat.getStatusCode()) {
				case HttpStatus.SC_OK:
					break;
				default: // Error
					Logger.warning(StringResources
							.translate("") + stat.getStatusCode());
					Debug.errorLog.log(
						StringResources
							.translate("") + stat.getStatusCode());
					BannerView.globalFlag = true;
				}
				entity = response.getEntity();
				// Only a 200 response with a body is stored, stamped with the current time, so
				// calls within the next cache period skip the network.
				if (entity != null && stat.getStatusCode() == HttpStatus.SC_OK) {
					jsonConfig = readStream(entity.getContent());
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(StringResources.translate(""), jsonConfig);
					editor.putLong(StringResources.translate(""), System.currentTimeMillis());
					editor.commit();
				}
			} catch (ClientProtocolException e) {
				Log.e(StringResources
											.translate(""),
											StringResources
													.translate(""),
													e);
			} catch (IOException e) {
				Log.e(StringResources
										.translate(""),
										StringResources
												.translate(""),
												e);
			}
		} else {
			Log
				.i(StringResources
								.translate(""),
								StringResources
										.translate(""));
		}

		// After a failed or non-200 fetch, jsonConfig still holds the earlier cached text (or
		// null), so that text is parsed instead.
		parseConfig(jsonConfig);
	}

}
