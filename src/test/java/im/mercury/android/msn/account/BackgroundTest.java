package im.mercury.android.msn.account;

import static im.mercury.android.msn.account.MessagingTest.ALICE;
import static im.mercury.android.msn.account.MessagingTest.BOB;
import static im.mercury.android.msn.account.MessagingTest.contact;
import static im.mercury.android.msn.account.MessagingTest.signIn;
import static im.mercury.android.msn.account.MessagingTest.stop;
import static im.mercury.android.msn.account.MessagingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import im.mercury.android.core.BootReceiver;
import im.mercury.android.core.RunningService;
import im.mercury.android.core.StoreRegistry;
import im.mercury.android.msn.contactlist.ContactListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import loopback.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import unnamed.GlobalSettings;
import unnamed.AppNotification;
import unnamed.AppSettings;
import unnamed.Attribute;
import unnamed.ItemKind;
import unnamed.PresenceStatus;
import unnamed.NetworkMonitor;
import unnamed.Paths;
import unnamed.ResourceNode;
import unnamed.WakeLockManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	MessagingServer server;
	Application app;

	@Before
	public void startServer() throws Exception {
		server = MessagingTest.startSampleServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		MessagingTest.removeAccounts();
		server.stop();
	}

	static void hand(Class<?> owner, String name, Object service) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, service);
	}

	static void waitLong(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 6 && !condition.getAsBoolean(); i++) {
			try {
				waitFor(condition);
			} catch (AssertionError notYet) {
			}
		}
		waitFor(condition);
	}

	ServiceController<RunningService> createStatusService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RunningService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(RunningService.class, started).create();
	}

	@Test
	public void statusNotificationFollowsSignedInAccounts() throws Exception {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		ServiceController<RunningService> service = createStatusService();
		// AppNotification asks for the notification service by a hidden name
		hand(AppNotification.class, "notificationManager", manager);
		// the setting that shows the active state's icon on
		GlobalSettings.showStatusIcon.setBoolean(true);
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		// an account is active: the active state's icon
		assertEquals(2130837614, shown.icon);
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// signed out: no account is active, the notification goes
		stop(alice);
		waitFor(() -> shadowOf(manager).getAllNotifications().isEmpty());
		// signed in again, then the app exits: the service's end takes the notification with it
		signIn(ALICE, "alice-pw");
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		service.destroy();
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void bootStartsTheAppWhenItsSettingIsOn() {
		while (shadowOf(app).getNextStartedService() != null) {
		}
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// the setting's key is hidden (""): off, the boot leaves the app alone
		StoreRegistry.bootStore.getPreferences().edit().putBoolean("", false).commit();
		assertEquals(1, shadowOf(app).getReceiversForIntent(boot).size());
		shadowOf(app).getReceiversForIntent(boot).get(0).onReceive(app, boot);
		assertNull(shadowOf(app).getNextStartedService());
		StoreRegistry.bootStore.getPreferences().edit().putBoolean("", true).commit();
		shadowOf(app).getReceiversForIntent(boot).get(0).onReceive(app, boot);
		assertTrue(BootReceiver.getStorageReady());
		assertEquals(RunningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void accountSignsInAgainWhenTheNetworkComesBack() throws Exception {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// the app's parts start once a test run: the monitor is started as AppBootstrap does, with this application
		new NetworkMonitor().start(app);
		// it asks for both services by hidden names
		hand(NetworkMonitor.class, "connectivityManager", connectivity);
		hand(NetworkMonitor.class, "telephonyManager", app.getSystemService(TelephonyManager.class));
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		SigningInActivity bob = signIn(BOB, "bob-pw");
		AppSettings.forAccount(ALICE).setProperty("reconnect.interval", "3600");
		AppSettings.forAccount(BOB).setProperty("reconnect.interval", "3600");
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.SUSPENDED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.SUSPENDED);
		// the reason of a suspended network that the monitor checks is a hidden string
		ReflectionHelpers.setField(wifi, "mReason", "");
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// the receiver's action is hidden too: the broadcast names it as the code does
		app.sendBroadcast(new Intent(""));
		server.drop(ALICE);
		server.drop(BOB);
		waitFor(() -> !alice.account.isSignedIn() && !bob.account.isSignedIn());
		// no network: data may not be used
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(""));
		waitFor(() -> !NetworkMonitor.isDataAllowed());
		// the network is back, told three times in a row: each account does not wait for its hour of retry and
		// signs in again, once
		wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		for (int i = 0; i < 3; i++) {
			app.sendBroadcast(new Intent(""));
		}
		waitFor(NetworkMonitor::isDataAllowed);
		waitLong(() -> alice.account.isSignedIn() && bob.account.isSignedIn());
		assertEquals(2, server.getSignIns(ALICE));
		assertEquals(2, server.getSignIns(BOB));
		// a plain loss dispatches no state (the monitor's disconnect reads extras under hidden keys); back, it signs in again
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(""));
		waitFor(() -> !NetworkMonitor.isDataAllowed());
		server.drop(ALICE);
		waitFor(() -> !alice.account.isSignedIn());
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		app.sendBroadcast(new Intent(""));
		waitFor(NetworkMonitor::isDataAllowed);
		waitLong(() -> alice.account.isSignedIn());
	}

	@Test
	public void wakeLockIsHeldWhileAnAccountIsActive() throws Exception {
		// started with the app, the manager asks for the power service by a hidden name, fails and is stopped;
		// here it is started with a context that gives the power service for that name
		PowerManager power = app.getSystemService(PowerManager.class);
		WakeLockManager manager = new WakeLockManager();
		Field partial = WakeLockManager.class.getDeclaredField("partialWakeLock");
		partial.setAccessible(true);
		try {
			assertNull(manager.start(new ContextWrapper(app) {
				@Override
				public Object getSystemService(String name) {
					return "".equals(name) ? power : super.getSystemService(name);
				}
			}));
			PowerManager.WakeLock lock = (PowerManager.WakeLock) partial.get(manager);
			GlobalSettings.wakeLockSetting.setBoolean(true);
			SigningInActivity alice = signIn(ALICE, "alice-pw");
			assertTrue(lock.isHeld());
			// the setting off lets it go at once (WakeLockSettingListener)
			GlobalSettings.wakeLockSetting.setBoolean(false);
			waitFor(() -> !lock.isHeld());
			GlobalSettings.wakeLockSetting.setBoolean(true);
			waitFor(lock::isHeld);
			stop(alice);
			waitFor(() -> !lock.isHeld());
			// the alert path of a notification turns the screen on
			WakeLockManager.acquireWakeLock();
			assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
		} finally {
			manager.onStop();
		}
	}

	@Test
	public void accountIsIdleWhileNoScreenIsInFront() throws Exception {
		signIn(ALICE, "alice-pw");
		SigningInActivity bob = signIn(BOB, "bob-pw");
		waitFor(() -> contact(bob, ALICE).getState() == PresenceStatus.ONLINE);
		// the account's idle switch (its key is hidden, "")
		AccountRegistry.getContext(ALICE).getStore().setBoolean("", true);
		ActivityController<AccountsActivity> screen = Robolectric.buildActivity(AccountsActivity.class).setup();
		// no screen in front: after the tracker's 30 s the account is idle, and its contact sees it
		screen.pause();
		waitLong(() -> contact(bob, ALICE).getState() == PresenceStatus.IDLE);
		// a screen comes: active again
		screen.resume();
		waitFor(() -> contact(bob, ALICE).getState() == PresenceStatus.ONLINE);
	}

	@Test
	public void contactRequestShowsNotificationWithPictureThatOpensTheContact() throws Exception {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		hand(AppNotification.class, "notificationManager", manager);
		SigningInActivity alice = signIn(ALICE, "alice-pw");
		ResourceNode bob = contact(alice, BOB);
		// the contact's picture where the session keeps it
		File picture = alice.account.getSession().getStorage().getFile(Paths.IMAGE, bob);
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// a request is a contact marked pending; nothing of the app reads one from the server yet,
		// so the test marks it and the session tells its listener, as it would
		bob.setFlag(Attribute.PENDING, true);
		alice.account.getSession().getEventDispatcher().dispatchItem(bob, ItemKind.PENDING);
		Notification shown = null;
		for (Notification each : shadowOf(manager).getAllNotifications()) {
			if (each.icon == 2130837613 && (each.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
				shown = each;
			}
		}
		assertNotNull(shown.getLargeIcon());
		// a tap opens the contact in the contact list
		shown.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ContactListActivity.class.getName(), opened.getComponent().getClassName());
	}
}
