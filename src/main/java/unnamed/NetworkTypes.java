/*
 * Classifies ConnectivityManager network types and TelephonyManager subtypes, offers NetworkInfo
 * checks that accept null, and builds a type/subtype label.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkTypes {

	private NetworkTypes() {
	}

	public static boolean isWifi(int type) {
		return type == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWimax(int type) {
		return type == ConnectivityManager.TYPE_WIMAX;
	}

	public static boolean isEthernet(int type) {
		return type == ConnectivityManager.TYPE_ETHERNET;
	}

	public static boolean isMobile(int type) {
		return type == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Only the listed subtypes count as fast: UMTS, the EVDO revisions, the HSPA family, eHRPD,
	 * LTE and NR. Any other subtype, including GPRS, EDGE, CDMA, 1xRTT and unknown, returns false.
	 */
	public static boolean isFastMobile(int subtype) {
		switch (subtype) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_NR:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Null counts as not connected here but as disconnected in isDisconnected. A CONNECTING
	 * network is neither connected nor disconnected.
	 */
	public static boolean isConnected(NetworkInfo info) {
		return info != null && info.isConnected();
	}

	public static boolean isDisconnected(NetworkInfo info) {
		return info == null || info.getState() == NetworkInfo.State.DISCONNECTED;
	}

	/**
	 * For example, type 1 and subtype 13 give "1/13".
	 */
	public static String describe(int type, int subtype) {
		return type + "/" + subtype;
	}
}
