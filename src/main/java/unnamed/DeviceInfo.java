package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.ads.AdActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.UnsupportedCharsetException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

	private static AudioManager audioManager;
	private static String resolverSignature;

	public static final int sdkVersion;

	static {
		// Falls back to API level 3 when the SDK string can't be parsed.
		@SuppressWarnings("deprecation")
		int currentApiVersion = 3;
		try
		{
			currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
		}
		catch (NumberFormatException nfe) 
		{
			AppLog.warn(StringResources.translate("") + Build.VERSION.SDK);
			AppLog.warn(StringResources.translate(""));
		}
		sdkVersion = currentApiVersion;
	}
	
	private static Boolean adActivityDeclared = null; // determined once per process

	private static String hashedSecureSetting = null;

	/**
	 * Hashes a value read from the secure system settings, or a fixed value when the setting is
	 * missing or the device is a reference build.
	 * @return The upper-case hash, or null if one could not be obtained.
	 */
	public static String getHashedSecureSetting(Context context) {
		if (hashedSecureSetting == null) {
			String secureSetting = Settings.Secure.getString(
					context.getContentResolver(),
					StringResources.translate(""));
			String hashedValue = secureSetting != null && !isReferenceBuild()
					? digestHex(secureSetting) : digestHex(StringResources.translate(""));
			if (hashedValue == null) {
				return null;
			} else {
				hashedSecureSetting = hashedValue.toUpperCase(Locale.US);
			}
		}
		return hashedSecureSetting;
	}
	
	/**
	 * Returns the landscape orientation constant for the running version of the SDK.
	 */
	public static int getOrientationFlag() {
		return sdkVersion >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
	
	/**
	 * Returns the portrait orientation constant for the running version of the SDK.
	 */
	public static int getAlternateFlag() {
		return sdkVersion >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Gets the height of the screen.  See ScreenMetrics.getScreenHeight for details.
	 * @param context Current view or activity.
	 * @param metrics The DisplayMetrics object to use.
	 * @return The height of the screen in pixels.
	 */
	public static int getScreenHeight(Context context, DisplayMetrics metrics) {
		return sdkVersion >= Build.VERSION_CODES.DONUT ? ScreenMetrics.getScreenHeight(context, metrics) : metrics.heightPixels;
	}
	
	/**
	 * Gets the width of the screen.  See ScreenMetrics.getScreenWidth for details.
	 * @param context Current view or activity.
	 * @param metrics The DisplayMetrics object to use.
	 * @return The width of the screen in pixels.
	 */
	public static int getScreenWidth(Context context, DisplayMetrics metrics) {
		return sdkVersion >= Build.VERSION_CODES.DONUT ? ScreenMetrics.getScreenWidth(context, metrics) : metrics.widthPixels;
	}
	
	/**
	 * Checks whether the application holds the two required permissions.  Logs an error for the
	 * first one that is missing.
	 * @param context The Activity or Context.
	 * @return True if all required permissions are present, false otherwise.
	 */
	public static boolean hasRequiredPermissions(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();
		boolean hasPermission = true;
		if (packageManager.checkPermission(StringResources.translate(""),
				packageName) == PackageManager.PERMISSION_DENIED) {
			AppLog.error(StringResources.translate(""));
			hasPermission = false;
		} else if (packageManager.checkPermission(StringResources.translate(""),
				packageName) == PackageManager.PERMISSION_DENIED) {
			AppLog.error(StringResources.translate(""));
			hasPermission = false;
		}
		return hasPermission;
	}

	private static boolean checkConfigChangeFlag(int flags, int changeFlag, String changeFlagName) {
		if ((flags & changeFlag) == 0) {
			AppLog.error(StringResources.translate("") + changeFlagName + ".");
			return false;
		}
		return true;
	}

	/**
	 * Checks whether the application has declared the AdActivity with all required
	 * configChanges flags.
	 * Logs an error for each problem it finds.
	 * @param context Current view or activity.
	 * @return True if we found no problems with the AdActivity definition, false otherwise.
	 */
	public static boolean isAdActivityDeclared(Context context) {
		// Cached after the first check.
		if (adActivityDeclared != null) return adActivityDeclared;
		ResolveInfo intentInfo = context.getPackageManager().resolveActivity(
				new Intent(context, AdActivity.class), PackageManager.MATCH_DEFAULT_ONLY);
		adActivityDeclared = true;
		if (intentInfo != null && intentInfo.activityInfo != null) {
			if (!checkConfigChangeFlag(intentInfo.activityInfo.configChanges,
					ActivityInfo.CONFIG_KEYBOARD, StringResources.translate(""))) {
				adActivityDeclared = false;
			}
			if (!checkConfigChangeFlag(intentInfo.activityInfo.configChanges,
					ActivityInfo.CONFIG_KEYBOARD_HIDDEN, StringResources.translate(""))) {
				adActivityDeclared = false;
			}
			if (!checkConfigChangeFlag(intentInfo.activityInfo.configChanges,
					ActivityInfo.CONFIG_ORIENTATION, StringResources.translate(""))) {
				adActivityDeclared = false;
			}
			if (!checkConfigChangeFlag(intentInfo.activityInfo.configChanges,
					ActivityInfo.CONFIG_SCREEN_LAYOUT, StringResources.translate(""))) {
				adActivityDeclared = false;
			}
			if (!checkConfigChangeFlag(intentInfo.activityInfo.configChanges,
					ActivityInfo.CONFIG_UI_MODE, StringResources.translate(""))) {
				adActivityDeclared = false;
			}
			if (!checkConfigChangeFlag(intentInfo.activityInfo.configChanges,
					ActivityInfo.CONFIG_SCREEN_SIZE, StringResources.translate(""))) {
				adActivityDeclared = false;
			}
			if (!checkConfigChangeFlag(intentInfo.activityInfo.configChanges,
					ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE, StringResources.translate(""))) {
				adActivityDeclared = false;
			}
		} else {
			AppLog.error(StringResources.translate(""));
			adActivityDeclared = false;
		}
		return adActivityDeclared;
	}
	
	/**
	 * Checks whether board, device and brand all match one fixed build profile.
	 * @return True if they do, false otherwise.
	 */
	public static boolean isReferenceBuild() {
		return StringResources.translate("").equals(Build.BOARD)
				&& StringResources.translate("").equals(Build.DEVICE)
				&& StringResources.translate("").equals(Build.BRAND);
	}
	
	/**
	 * Hashes the input string with a message digest and formats the result as text.
	 * @param input The string to hash.
	 * @return The formatted digest, the first 32 characters of the input if the digest is not
	 *         available, or null for null or empty input.
	 */
	public static String digestHex(String input) {
		if (input == null || input.length() <= 0) return null;
		String digest;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(StringResources.translate(""));
			messageDigest.update(input.getBytes(), 0, input.length());
			digest = String.format(StringResources.translate(""), new BigInteger(1, messageDigest.digest()));
		} catch (NoSuchAlgorithmException e) {
			digest = input.substring(0, 32);
		}
		return digest;
	}
	
	/**
	 * Gets the type of network available to the device.
	 * @param context Current view or activity.
	 * @return A string naming the network type, or null if there's no connection.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.
				getSystemService(StringResources.translate(""));
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		String networkType;
		if (networkInfo == null) {
			networkType = null;
		} else {
			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				networkType = StringResources.translate("");
				break;
			case ConnectivityManager.TYPE_WIFI:
				networkType = StringResources.translate("");
				break;
			default:
				networkType = StringResources.translate("");
			}
		}
		return networkType;
	}

	/**
	 * Builds a comma-separated string with one entry for each checked intent that no installed
	 * activity can handle.  The result is cached after the first call.
	 * @param context The application context.
	 * @return A comma-separated string.
	 */
	public static String getIntentHandlers(Context context) {
		if (resolverSignature == null) {
			StringBuilder signatureBuilder = new StringBuilder();
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> resolverList = packageManager.queryIntentActivities(
					new Intent(
							StringResources.translate(""),
							Uri.parse(StringResources.translate(""))),
					PackageManager.MATCH_DEFAULT_ONLY);
			if (resolverList == null || resolverList.size() == 0) {
				signatureBuilder.append("");
			}
			resolverList = packageManager.queryIntentActivities(
					new Intent(
							StringResources.translate(""),
							Uri.parse(StringResources.translate(""))),
					PackageManager.MATCH_DEFAULT_ONLY);
			if (resolverList == null || resolverList.size() == 0) {
				if (signatureBuilder.length() > 0) {
					signatureBuilder.append(",");
				}
				signatureBuilder.append("");
			}
			resolverList = packageManager.queryIntentActivities(
					new Intent(
							StringResources.translate(""),
							Uri.parse(StringResources.translate(""))),
					PackageManager.MATCH_DEFAULT_ONLY);
			if (resolverList == null || resolverList.size() == 0) {
				if (signatureBuilder.length() > 0) {
					signatureBuilder.append(",");
				}
				signatureBuilder.append("");
			}
			resolverSignature = signatureBuilder.toString();
		}
		return resolverSignature;
	}

	private static String packageVersion = null;
	public static String getAppVersionAndPackage(Context context) {
		if (packageVersion != null) {
			return packageVersion;
		}
		try {
    		PackageManager pm = context.getPackageManager();
    		Intent mainIntent = new Intent(StringResources.translate(""),
    				Uri.parse(StringResources.translate("")));
			ResolveInfo resolveInfo = pm.resolveActivity(mainIntent, 0);
    		if (resolveInfo != null && resolveInfo.activityInfo != null) {
    			PackageInfo pi = pm.getPackageInfo(resolveInfo.activityInfo.packageName, 0);
    			if (pi != null) {
    				packageVersion = pi.versionCode + "." + resolveInfo.activityInfo.packageName;
    				return packageVersion;
    			}
    		}
    	} catch (PackageManager.NameNotFoundException e) {
    		// Fall through and return null.
    	}
    	return null;
	}

	public static AudioMode getAudioMode(Context context) {
		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(StringResources.translate(""));
		}
		AudioMode result;
		int audioMode = audioManager.getMode();
		if (isReferenceBuild()) {
			result = AudioMode.DEFAULT;
		} else if (audioManager.isMusicActive() || audioManager.isSpeakerphoneOn()
				|| audioMode == AudioManager.MODE_IN_CALL || audioMode == AudioManager.MODE_RINGTONE) {
			result = AudioMode.QUIET;
		} else {
			switch (audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
			case AudioManager.RINGER_MODE_VIBRATE:
				result = AudioMode.QUIET;
			break;
			default:
				result = AudioMode.AUDIBLE;
			}
		}
		return result;
	}
	
	/**
	 * Utility method to easily retrieve the metrics of the default display.
	 */
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		return metrics;
	}

	public static String encryptLocation(Location location) {
		if (location == null) return null;
		// Packed values: time * 1000, latitude * 10^7, longitude * 10^7, accuracy * 1000
        String data = encrypt(String.format(StringResources.translate(""),
        		1000L * location.getTime(),
        		(long) (10000000 * location.getLatitude()),
        		(long) (10000000 * location.getLongitude()),
        		(long) (1000 * location.getAccuracy())));
        return StringResources.translate("") + data;
	}

	private static String encrypt(String input) {
		String output = null;
		try {
			Cipher cipher = Cipher.getInstance(StringResources.translate(""));
			Key key = new SecretKeySpec(new byte[] {}, StringResources.translate(""));
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] iv = cipher.getIV();
			byte[] message = cipher.doFinal(input.getBytes());
			// Output is the IV followed by the cipher text
			byte[] data = new byte[iv.length + message.length];
			System.arraycopy(iv, 0, data, 0, iv.length);
			System.arraycopy(message, 0, data, iv.length, message.length);
			// Convert binary data into printable string
			output = Base64.encode(data);
		} catch (GeneralSecurityException gse) {
			// Problem occurred with keys or ciphers, just fail silently
		}
		return output;
	}

	public static HashMap parseQueryParams(Uri uri) {
		// Extracts query params from the URI; returns null if any parameter has no '='
		if (uri != null) {
			HashMap<String, String> queryParams = new HashMap<String, String>();
			String query = uri.getEncodedQuery();
			if (query == null) {
				return queryParams;
			}
			// Query is a string like: "param1=value1&param2=value2"
			try {
				String[] queries = query.split("&");
				for (String q : queries) {
					int index = q.indexOf('=');
					if (index == -1) {
						return null;
					}
					String key = q.substring(0, index);
					String value = q.substring(index + 1);
					key = URLDecoder.decode(key, StringResources.translate(""));
					value = URLDecoder.decode(value, StringResources.translate(""));
					queryParams.put(key, value);
				}
				return queryParams;
			} catch (UnsupportedEncodingException e) {
				AppLog.warn(e);
			} catch (UnsupportedCharsetException e) {
				AppLog.warn(e);
			} catch (IllegalArgumentException e) {
				AppLog.warn(e);
			}
		}
		return null;
	}

	private static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}

	private static boolean receiverRegistered = false;

	public static void registerConnectivityReceiver(Context context) {
		if (!receiverRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(StringResources.translate(""));
			intentFilter.addAction(StringResources.translate(""));
			BroadcastReceiver receiver = new ConnectivityReceiver();
			context.registerReceiver(receiver, intentFilter);
			receiverRegistered = true;
		}
	}

	// Default user agent but saved to avoid repeated calculations
	private static String userAgent = null;

	// Builds user agent based on information such as device and OS
	private static String buildUserAgent(Context context) {
		if (userAgent == null) {
			// First try to utilize information from a WebSettings object
			WebView webView = new WebView(context);
			WebSettings settings = webView.getSettings();
			userAgent = settings.getUserAgentString();
			if (userAgent == null || userAgent.length() == 0
					|| userAgent.equals(StringResources.translate(""))) {
				// Otherwise build it from device information
				String model = Build.MODEL;
				String id = Build.ID;
				String vmVersion = System.getProperty(StringResources.translate(""),
						StringResources.translate(""));
				String version = StringResources.translate("") + Build.VERSION.RELEASE;
				Locale locale = Locale.getDefault();
				String language = locale.getLanguage().toLowerCase(Locale.US);
				if (language.length() == 0) {
					language = StringResources.translate("");
				}
				String country = locale.getCountry().toLowerCase(Locale.US);
				if (country.length() > 0) {
					language = language + "-" + country;
				}
				userAgent = StringResources.translate("") + vmVersion
						+ StringResources.translate("") + version + "; "
						+ language + "; " + model + StringResources.translate("") + id
						+ StringResources.translate("")
						+ StringResources.translate("");
			}
			userAgent += StringResources.translate("")
					+ StringResources.translate("")
					+ StringResources.translate("") + ")";
		}
		return userAgent;
	}

	/**
	 * Adds the user agent string as a request property of the provided HttpURLConnection.
	 * @param connection The URLConnection we will add the user agent header to.
	 * @param context The Activity or Context.
	 */
	public static void setUserAgentHeader(HttpURLConnection connection, Context context) {
		connection.setRequestProperty(StringResources.translate(""), buildUserAgent(context));
	}

	public static String mapToJsonString(Map map) {
		String jsonString = null;
		try {
			jsonString = mapToJsonObject(map).toString();
		} catch (JSONException e) {
			AppLog.warn(StringResources.translate(""), e);
			// Error occurs and method returns null
		}
		return jsonString;
	}

	// Converts map of values and nested collections into equivalent JSON object
	private static JSONObject mapToJsonObject(Map map) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (map != null && !map.isEmpty()) {
			Iterator iter = map.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				Object value = map.get(key);
				if (value instanceof String || value instanceof Integer
						|| value instanceof Double || value instanceof Long
						|| value instanceof Float) {
					// JSONObject can handle these attribute types
					jsonObject.put(key, value);
				} else if (value instanceof Map) {
					try {
						// recursively encode nested maps
						Map mapValue = (Map) value;
						jsonObject.put(key, mapToJsonObject(mapValue));
					} catch (ClassCastException e) {
						AppLog.warn(StringResources.translate(""), e);
					}
				} else if (value instanceof Set) {
					try {
						// recursively encode nested sets
						Set setValue = (Set) value;
						jsonObject.put(key, setToJsonArray(setValue));
					} catch (ClassCastException e) {
						AppLog.warn(StringResources.translate(""), e);
					}
				} else {
					AppLog.warn(StringResources.translate("") + value);
				}
			}
		}
		return jsonObject;
	}

	// Converts set of values and nested collections into equivalent JSON array
	private static JSONArray setToJsonArray(Set set) throws JSONException {
		JSONArray jsonArray = new JSONArray();
		if (set != null && !set.isEmpty()) {
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				Object value = iter.next();
				if (value instanceof String || value instanceof Integer
						|| value instanceof Double || value instanceof Long
						|| value instanceof Float) {
					// JSONArray can handle these attribute types
					jsonArray.put(value);
				} else if (value instanceof Map) {
					try {
						// recursively encode nested maps
						Map mapValue = (Map) value;
						jsonArray.put(mapToJsonObject(mapValue));
					} catch (ClassCastException e) {
						AppLog.warn(StringResources.translate(""), e);
					}
				} else if (value instanceof Set) {
					try {
						// recursively encode nested sets
						Set setValue = (Set) value;
						jsonArray.put(setToJsonArray(setValue));
					} catch (ClassCastException e) {
						AppLog.warn(StringResources.translate(""), e);
					}
				} else {
					AppLog.warn(StringResources.translate("") + value);
				}
			}
		}
		return jsonArray;
	}

	public static void setEnabled(boolean enabled) {
		DeviceInfo.enabled = enabled;
	}

	// Checks whether the uri's scheme is one of two accepted schemes, ignoring case
	public static boolean hasKnownScheme(Uri uri) {
		String scheme = uri.getScheme();
		return StringResources.translate("").equalsIgnoreCase(scheme) || StringResources.translate("").equalsIgnoreCase(scheme);
	}

	public static void applyUserAgent(WebView webView) {
		String userAgent = buildUserAgent(webView.getContext().getApplicationContext());
		webView.getSettings().setUserAgentString(userAgent);
	}

	public static void refresh() {
		packageVersion = null;
		userAgent = null;
		resolverSignature = null;
		hashedSecureSetting = null;
	}

	private DeviceInfo() {} // All members are static, so we don't have a public constructor.

}
