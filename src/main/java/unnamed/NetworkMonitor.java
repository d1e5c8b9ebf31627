/*
 * Tracks device connectivity through a broadcast receiver and keeps the result in static fields
 * that the static queries read. createReceiver() stores the connectivity and telephony services
 * and runs one check with no intent before returning the receiver. Each check works in this order:
 * it sets dataAllowed from the active network and logs every known network. It then either
 * publishes NORMAL or SUSPENDED on a new thread, or looks for a mobile disconnection. Last, it
 * stores the network type and subtype. Identical status text is logged only once per instance, and
 * any exception is reported together with the step it reached.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import im.mercury.android.debug.DebugReceiver;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor extends ReceiverComponent
{

	private static TelephonyManager			telephonyManager;
	private static ConnectivityManager		connectivityManager;

	/**
	 * Defaults before the first check. The check also stores -1 when there is no active network,
	 * and stores -1 as the subtype for any non-mobile type.
	 */
	private static boolean					dataAllowed			= true;
	private static int						networkSubtype		= -1;
	private static int						networkType			= -1;
	/** Last network status. */
	private String							lastStatus			= null;

	public static boolean isDataAllowed()
	{
		return dataAllowed;
	}

	/** Publishes the given state on a new thread. */
	private static void dispatchState(NetworkState status)
	{
		new StatusThread(StringResources.translate(""), status).start();
	}

	/**
	 * Returns <code>true</code> if a network is SUSPENDED for the checked reason.
	 */
	private static boolean isSuspended()
	{
		// Scans every network, not only the active one, and stops at the first SUSPENDED entry
		// with the matching reason. If none matches, it returns false.
		boolean mark = false;
		for (NetworkInfo info : connectivityManager.getAllNetworkInfo())
			if (NetworkInfo.State.SUSPENDED == info.getState() && StringUtils.isEqual(info.getReason(), StringResources.translate("")))
			{
				mark = true;
				break;
			}
		return mark;
	}

	public static boolean isNetworkUsable()
	{
		// Mobile counts only with a fast subtype. For example, a mobile type with a slow subtype
		// gives false, while Wi-Fi gives true whatever the subtype is.
		return (NetworkTypes.isWifi(networkType)
				|| NetworkTypes.isWimax(networkType)
				|| NetworkTypes.isEthernet(networkType)
				|| (NetworkTypes.isMobile(networkType) && NetworkTypes.isFastMobile(networkSubtype)));
	}

	public static boolean isWifiNetwork()
	{
		return NetworkTypes.isWifi(networkType);
	}

	public static boolean isMobileNetwork()
	{
		return NetworkTypes.isMobile(networkType);
	}

	/**
	 * Returns detailed information about the active network.
	 */
	public static String describeActiveNetwork()
	{
		// This is null until createReceiver() has stored the manager.
		return connectivityManager != null ? String.valueOf(connectivityManager.getActiveNetworkInfo()) : null;
	}

	final void handleConnectivityChange(Intent intent)
	{
		// step records how far the check got, for the error report
		int step = 0;
		NetworkInfo networkInfo = null;

		try
		{
			step = 1;
			networkInfo = connectivityManager.getActiveNetworkInfo();
			step = 2;

			LogBuilder log = new LogBuilder((byte) 0);
			dataAllowed = !NetworkTypes.isDisconnected(networkInfo);
			log.appendLine(StringResources.translate("") + !dataAllowed);
			log.appendLine(StringResources.translate("") + networkInfo);

			step = 3;
			if (connectivityManager == null)
				throw new NullPointerException(StringResources.translate(""));
			step = 31;
			if (connectivityManager.getAllNetworkInfo() == null)
			{
				Logger.warning(StringResources.translate(""));
				return;
			}
			step = 32;
			log.appendLine(StringResources.translate(""));
			// seenLog removes duplicate descriptions, so each distinct network line appears once.
			// Networks in the UNKNOWN state are left out.
			List<String> seenLog = new ArrayList<String>();
			for (NetworkInfo info : connectivityManager.getAllNetworkInfo())
			{
				step = 33;
				if (info == null)
					throw new NullPointerException(StringResources.translate(""));
				step = 34;
				if (info.getState() != NetworkInfo.State.UNKNOWN)
				{
					String logLine = String.valueOf(info);
					if (!seenLog.contains(logLine))
					{
						seenLog.add(logLine);
						log.appendLine("\t- " + logLine);
					}
				}
			}

			step = 4;
			if (dataAllowed)
			{
				dispatchState(isSuspended() ? NetworkState.SUSPENDED : NetworkState.NORMAL);
			}
			else
			{
				step = 5;
				// When data is not allowed, nothing is published here; checkRoaming() may publish
				// MOBILE_DISCONNECTED instead.
				checkRoaming(intent);
				step = 7;
			}

			// The type is stored only after checkRoaming(), so that method still sees the type
			// from the previous check.
			int newType = networkInfo == null ? -1 : networkInfo.getType();
			networkType = newType;
			networkSubtype = NetworkTypes.isMobile(newType)
					? telephonyManager.getNetworkType()
					: -1;
			step = 8;
			log.appendLine(StringResources.translate("") + NetworkTypes.describe(networkType, networkSubtype));
			String logStatus = log.toString();
			// The whole log text, including the type description, is compared. If nothing changed
			// since the last check, nothing is logged and lastStatus stays as it was.
			if (StringUtils.isEqual(lastStatus, logStatus))
				return;
			lastStatus = logStatus;
			// A null intent means the initial check from createReceiver().
			if (intent != null)
			{
				Logger.info(StringResources.translate(""));
				Logger.info(StringResources.translate("") + IntentFormatter.format(intent));
			}
			else
			{
				Logger.info(StringResources.translate(""));
			}
			Logger.info(logStatus);
		}
		catch (Exception ex)
		{
			// The step value tells where the check failed. For example, 1 means
			// getActiveNetworkInfo() threw, and 33 means the network list held a null entry.
			LogBuilder feedback = new LogBuilder((byte) 0);
			feedback.appendLine(StringResources.translate("") + IntentFormatter.format(intent));
			feedback.appendSeparator();
			feedback.appendLine(StringResources.translate("") + connectivityManager);
			feedback.appendLine(StringResources.translate("") + context.getSystemService(StringResources.translate("")));
			feedback.appendLine(StringResources.translate("") + telephonyManager);
			feedback.appendSeparator();
			feedback.appendLine(StringResources.translate("") + step);
			ErrorReporter.report(StringResources.translate(""), ex, feedback.toString());
		}
	}

	private void checkRoaming(Intent intent)
	{
		// Values 52 to 55 continue the caller's numbering from step 5, so error reports from both
		// methods read as one sequence.
		int step = 0;
		NetworkInfo previous;
		NetworkInfo current;
		try
		{
			// Returns quietly if there is no intent, no extras or no matching key. The same
			// happens if either network info is missing.
			if ((intent == null || intent.getExtras() == null)
					|| !intent.getExtras().containsKey(StringResources.translate("")))
				return;
			previous = (NetworkInfo) intent.getExtras().get(StringResources.translate(""));
			current = (NetworkInfo) intent.getExtras().get(StringResources.translate(""));
			if (previous == null
					|| current == null)
				return;
			step = 52;
			// Publishes only when the previous network was connected, the current one is
			// disconnected, and the last stored type was mobile.
			if (!NetworkTypes.isConnected(previous) || NetworkTypes.isDisconnected(previous))
				return;
			step = 53;
			if (NetworkTypes.isConnected(current) || !NetworkTypes.isDisconnected(current))
				return;
			step = 54;
			if (!NetworkTypes.isMobile(networkType))
				return;
			step = 55;
			Logger.warning(StringResources.translate(""));
			dispatchState(NetworkState.MOBILE_DISCONNECTED);
		}
		catch (Exception ex)
		{
			LogBuilder feedback = new LogBuilder((byte) 0);
			feedback.appendLine(StringResources.translate("") + IntentFormatter.format(intent));
			feedback.appendSeparator();
			feedback.appendLine(StringResources.translate("") + connectivityManager);
			feedback.appendLine(StringResources.translate("") + context.getSystemService(StringResources.translate("")));
			feedback.appendLine(StringResources.translate("") + telephonyManager);
			feedback.appendSeparator();
			feedback.appendLine(StringResources.translate("") + step);
			ErrorReporter.report(StringResources.translate(""), ex, feedback.toString());
		}
	}

	@Override
	protected final DebugReceiver createReceiver()
	{
		// Both services must be fetched before the initial check, because
		// handleConnectivityChange() reads both of them.
		connectivityManager = (ConnectivityManager) context.getSystemService(StringResources.translate(""));
		telephonyManager = (TelephonyManager) context.getSystemService(StringResources.translate(""));
		// Fills in the static state before any broadcast arrives.
		handleConnectivityChange(null);
		return new NetworkChangeReceiver(this, StringResources.translate(""));
	}

	@Override
	protected final void configureFilter(IntentFilter filter)
	{
		filter.addAction(StringResources.translate(""));
	}

	@Override
	public final String getName()
	{
		return StringResources.translate("");
	}
}
