/*
 * Starts a loopback messaging server with sample accounts and a web services server on top of it,
 * and points the app at them through system properties and AppConfig.SERVICE_URL. It then opens
 * the accounts screen and prints its title, subtitle, row texts and menu titles. Nothing is
 * asserted; the output shows what the first screen displays against those servers.
 */
package im.mercury.android;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import im.mercury.android.msn.account.AccountsActivity;

import loopback.MessagingServer;
import loopback.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MessagingServer server = MessagingServer.withSampleAccounts().start();
		System.setProperty("messaging.host", server.getHost());
		System.setProperty("messaging.port", String.valueOf(server.getPort()));
		System.out.println("messaging stand-in: " + server.getHost() + ":" + server.getPort());
		WebServices services = new WebServices(server).start();
		AppConfig.SERVICE_URL.setString(services.getUrl());
		System.out.println("web services stand-in: " + services.getUrl());
		AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		System.out.println("title: " + activity.getTitle());
		// getActionBar returns null when the window has no action bar, so the subtitle is printed
		// only when one exists.
		if (activity.getActionBar() != null) {
			System.out.println("subtitle: " + activity.getActionBar().getSubtitle());
		}
		ListView list = activity.findViewById(10);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			System.out.println("row " + i + ": " + text(adapter.getView(i, null, list)));
		}
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("menu " + i + ": " + menu.getItem(i).getTitle());
		}
	}

	/**
	 * Joins the texts of a view tree depth first, each TextView's text in brackets and other
	 * leaves giving nothing; a layout holding TextViews a and b yields [a][b].
	 */
	static String text(View view) {
		if (view instanceof TextView) {
			return "[" + ((TextView) view).getText() + "]";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				text.append(text(group.getChildAt(i)));
			}
		}
		return text.toString();
	}
}
