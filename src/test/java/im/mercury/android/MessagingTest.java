package im.mercury.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import im.mercury.android.msn.account.AccountRegistry;
import im.mercury.android.msn.account.AccountsActivity;
import im.mercury.android.msn.account.SigningInActivity;

import java.util.function.BooleanSupplier;

import loopback.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.MenuItem2;
import unnamed.ResourceNode;

/**
 * The messaging jobs of issue 4, each run from the accounts screen against the
 * stand-in server (stubs/loopback), started on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

	static final String ALICE = "alice@mercury.test";
	static final String BOB = "bob@mercury.test";
	static final String CAROL = "carol@mercury.test";

	MessagingServer server;

	@Before
	public void startServer() throws Exception {
		server = MessagingServer.withSampleAccounts().start();
		AppConfig.setProperty("messaging.host", server.getHost());
		AppConfig.setProperty("messaging.port", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() {
		for (AppContext account : AccountRegistry.getAccounts()) {
			account.getSession().send(unnamed.TransportKind.SIGN_OUT);
		}
		server.stop();
	}

	/** Keeps an account with its password, as the sign-in form does when the user asks for it. */
	static AppContext account(String id, String password) {
		AppContext account = AccountRegistry.getContext(id);
		account.getStore().setProperty("password", password);
		account.getStore().setBoolean("remember", true);
		return account;
	}

	/** Taps the account's row on the accounts screen. */
	static AccountsActivity tap(String id) {
		AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		ListView list = activity.findViewById(10);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (id.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		return activity;
	}

	/** Runs the main looper until the condition holds (at most ten seconds). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	static AppContext signIn(String id, String password) throws InterruptedException {
		AppContext account = account(id, password);
		tap(id);
		waitFor(() -> account.isSignedIn() && account.getSession().getContacts().size() == 2);
		return account;
	}

	@Test
	public void signInShowsProgressThenHoldsContacts() throws Exception {
		AppContext alice = account(ALICE, "alice-pw");
		AccountsActivity accounts = tap(ALICE);
		Intent next = shadowOf(accounts).getNextStartedActivity();
		assertEquals(SigningInActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(alice.isSigningIn() || alice.isSignedIn());
		Robolectric.buildActivity(SigningInActivity.class, next).setup();
		waitFor(() -> alice.isSignedIn() && alice.getSession().getContacts().size() == 2);
		ResourceNode bob = alice.getSession().findContact(BOB);
		assertNotNull(bob);
		assertEquals("Bob", bob.getDisplayName());
		assertEquals(MenuItem2.OFFLINE, bob.getState());
		assertTrue(alice.isContactsReady());
		assertEquals("Online", server.getState(ALICE));
	}
}
