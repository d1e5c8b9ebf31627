/*
 * Boots the app under Robolectric and checks its Application class, then that the accounts
 * screen's list holds one row whose view can be built and that its options menu has four items.
 */
package im.mercury.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import im.mercury.android.core.AndroidApplication;
import im.mercury.android.msn.account.AccountsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startShowsAccountsScreen() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AndroidApplication);
		AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		ListView list = activity.findViewById(10);
		assertEquals(1, list.getAdapter().getCount());
		// A null convertView makes the adapter build the row itself, so a non-null result proves
		// it can create row 0.
		assertNotNull(list.getAdapter().getView(0, null, list));
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());
	}
}
