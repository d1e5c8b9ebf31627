/*
 * Tests the settings screen reached from the accounts screen's options menu. It covers choosing a
 * language read from a file, with its restart prompt and the reload on the next start, and a
 * toggle whose prompts reload labels and close the screen. It also covers rows that flip a switch
 * at once or edit text kept in the preferences. Helpers open the screen, tap a setting's row and
 * press OK.
 */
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

import unnamed.GlobalSettings;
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
		// The menu's intent is used so the screen is built as the app started it.
		return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
	}

	static void ok(AlertDialog dialog) {
		// Idling after the click lets anything the button queued run before the caller checks
		// results.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog tap(SettingsActivity settings, Object setting) {
		// The row is the setting's index in the screen's settings array. The returned dialog is
		// the latest ever shown, so after a tap that opens none it is an older one.
		int row = Arrays.asList(settings.settings).indexOf(setting);
		settings.listView.performItemClick(null, row, row);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void pickedLanguageIsLoadedAndKeptAfterRestart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The file gives the code de on its first line and a line AAA=BBB, which the asserts later
		// find as LANGUAGE's value and the label of AAA.
		FileUtils.writeString(new File(app.getFilesDir(), "lang-de"), "de\nDeutsch\nAAA=BBB\n");
		// the app's start reads the language files (AppBootstrap starts its stores once in these tests' process)
		new LocaleManager().start(app);
		AlertDialog list = tap(openSettings(), GlobalSettings.LANGUAGE);
		String german = LocaleManager.getLocaleLabel(Locale.GERMAN);
		int item = Arrays.asList(shadowOf(list).getItems()).indexOf(german);
		assertEquals(Locale.ENGLISH.getDisplayName(), shadowOf(list).getItems()[0]);
		// Picking German sets LANGUAGE and loads its labels at once, before any restart.
		shadowOf(list).clickOnItem(item);
		assertEquals("de", GlobalSettings.LANGUAGE.getValue());
		assertEquals("BBB", ItemLabels.label("AAA"));
		// the restart prompt: the first screen opens in a new task and this run of the app ends
		ok(ShadowAlertDialog.getLatestAlertDialog());
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(AccountsActivity.class.getName(), start.getComponent().getClassName());
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// Robolectric only records the kill, so the test carries on and plays out the next start.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// the next start: the settings are read from the preferences, the language's texts loaded
		GlobalSettings.LANGUAGE.setString(null);
		LocaleManager.loadCurrentLocale();
		// With no language loaded, a label falls back to its own key: label AAA reads AAA.
		assertEquals("AAA", ItemLabels.label("AAA"));
		// SettingsLoader brings LANGUAGE back from the preferences; LocaleManager then loads that
		// language's labels, so AAA reads BBB again.
		new SettingsLoader().start(app);
		new LocaleManager().start(app);
		assertEquals("de", GlobalSettings.LANGUAGE.getValue());
		assertEquals("BBB", ItemLabels.label("AAA"));
	}

	@Test
	public void enableAndDisablePromptsTurnTheSettingAndReload() throws Exception {
		// An array lets the listener lambda count reloads.
		int[] reloads = {0};
		ItemLabels.addListener(() -> reloads[0]++);
		GlobalSettings.toggleSetting.setBoolean(false);
		// LANGUAGE is set so the test can show that a toggle reload leaves it alone.
		GlobalSettings.LANGUAGE.setString("de");
		SettingsActivity settings = openSettings();
		// OK on the enable prompt turns the toggle on, reloads labels once and destroys the
		// settings screen, so the disable prompt needs a newly opened screen.
		ok(tap(settings, GlobalSettings.toggleSetting));
		assertTrue(GlobalSettings.toggleSetting.get());
		assertEquals(1, reloads[0]);
		assertTrue(settings.isDestroyed());
		ok(tap(openSettings(), GlobalSettings.toggleSetting));
		assertFalse(GlobalSettings.toggleSetting.get());
		assertEquals(2, reloads[0]);
		assertEquals("de", GlobalSettings.LANGUAGE.getValue());
	}

	@Test
	public void tapTurnsOneSwitchAndOkKeepsTheTypedText() throws Exception {
		SettingsActivity settings = openSettings();
		boolean tabs = GlobalSettings.TABBED_LAYOUT.get();
		boolean wakeLock = GlobalSettings.wakeLockSetting.get();
		// A switch row flips on the tap itself, without a dialog, and only the tapped switch
		// changes.
		tap(settings, GlobalSettings.TABBED_LAYOUT);
		assertEquals(!tabs, GlobalSettings.TABBED_LAYOUT.get());
		assertEquals(wakeLock, GlobalSettings.wakeLockSetting.get());
		AlertDialog dialog = tap(settings, GlobalSettings.baseUrlSetting);
		((EditText) shadowOf(dialog).getView()).setText("http://127.0.0.1:8080/");
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		ok(dialog);
		assertEquals("http://127.0.0.1:8080/", GlobalSettings.baseUrlSetting.getValue());
		// the next start reads them back from the preferences
		GlobalSettings.baseUrlSetting.setString(null);
		// After the in-memory value is cleared, initialize reads the preferences again, so getting
		// the typed URL back shows it was stored.
		GlobalSettings.initialize();
		assertEquals("http://127.0.0.1:8080/", GlobalSettings.baseUrlSetting.getValue());
		assertEquals(!tabs, GlobalSettings.TABBED_LAYOUT.get());
		GlobalSettings.TABBED_LAYOUT.setBoolean(tabs);
		GlobalSettings.baseUrlSetting.setString(null);
	}
}
