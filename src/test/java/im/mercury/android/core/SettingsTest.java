package im.mercury.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import im.mercury.android.msn.account.AccountsActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import unnamed.AppConfig2;
import unnamed.FileUtils;
import unnamed.ItemLabels;
import unnamed.LocaleManager;
import unnamed.SettingsLoader;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	// starts the app and taps Settings (the second item of the accounts screen's options menu)
	static SettingsActivity openSettings() {
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(accounts);
		accounts.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(1)).click();
		Intent next = shadowOf(accounts).getNextStartedActivity();
		return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog tap(SettingsActivity settings, Object setting) {
		int row = Arrays.asList(settings.settings).indexOf(setting);
		settings.listView.performItemClick(null, row, row);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void pickedLanguageIsLoadedAndKeptAfterRestart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FileUtils.writeString(new File(app.getFilesDir(), "lang-de"), "de\nDeutsch\nAAA=BBB\n");
		// the app's start reads the language files (AppBootstrap starts its stores once in these tests' process)
		new LocaleManager().start(app);
		AlertDialog list = tap(openSettings(), AppConfig2.LANGUAGE);
		String german = LocaleManager.getLocaleLabel(Locale.GERMAN);
		int item = Arrays.asList(shadowOf(list).getItems()).indexOf(german);
		assertEquals(Locale.ENGLISH.getDisplayName(), shadowOf(list).getItems()[0]);
		shadowOf(list).clickOnItem(item);
		assertEquals("de", AppConfig2.LANGUAGE.getValue());
		assertEquals("BBB", ItemLabels.label("AAA"));
		// the restart prompt: the first screen opens in a new task and this run of the app ends
		ok(ShadowAlertDialog.getLatestAlertDialog());
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(AccountsActivity.class.getName(), start.getComponent().getClassName());
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// the next start: the settings are read from the preferences, the language's texts loaded
		AppConfig2.LANGUAGE.setString(null);
		LocaleManager.loadCurrentLocale();
		assertEquals("AAA", ItemLabels.label("AAA"));
		new SettingsLoader().start(app);
		new LocaleManager().start(app);
		assertEquals("de", AppConfig2.LANGUAGE.getValue());
		assertEquals("BBB", ItemLabels.label("AAA"));
	}

	@Test
	public void enableAndDisablePromptsTurnTheSettingAndReload() throws Exception {
		int[] reloads = {0};
		ItemLabels.addListener(() -> reloads[0]++);
		AppConfig2.toggleSetting.setBoolean(false);
		AppConfig2.LANGUAGE.setString("de");
		SettingsActivity settings = openSettings();
		ok(tap(settings, AppConfig2.toggleSetting));
		assertTrue(AppConfig2.toggleSetting.get());
		assertEquals(1, reloads[0]);
		assertTrue(settings.isDestroyed());
		ok(tap(openSettings(), AppConfig2.toggleSetting));
		assertFalse(AppConfig2.toggleSetting.get());
		assertEquals(2, reloads[0]);
		assertEquals("de", AppConfig2.LANGUAGE.getValue());
	}

	@Test
	public void tapTurnsOneSwitchAndOkKeepsTheTypedText() throws Exception {
		SettingsActivity settings = openSettings();
		boolean tabs = AppConfig2.TABBED_LAYOUT.get();
		boolean wakeLock = AppConfig2.wakeLockSetting.get();
		tap(settings, AppConfig2.TABBED_LAYOUT);
		assertEquals(!tabs, AppConfig2.TABBED_LAYOUT.get());
		assertEquals(wakeLock, AppConfig2.wakeLockSetting.get());
		AlertDialog dialog = tap(settings, AppConfig2.baseUrlSetting);
		((EditText) shadowOf(dialog).getView()).setText("http://127.0.0.1:8080/");
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		ok(dialog);
		assertEquals("http://127.0.0.1:8080/", AppConfig2.baseUrlSetting.getValue());
		// the next start reads them back from the preferences
		AppConfig2.baseUrlSetting.setString(null);
		AppConfig2.initialize();
		assertEquals("http://127.0.0.1:8080/", AppConfig2.baseUrlSetting.getValue());
		assertEquals(!tabs, AppConfig2.TABBED_LAYOUT.get());
		AppConfig2.TABBED_LAYOUT.setBoolean(tabs);
		AppConfig2.baseUrlSetting.setString(null);
	}
}
