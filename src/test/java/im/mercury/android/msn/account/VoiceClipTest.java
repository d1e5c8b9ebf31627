/*
 * Plays a voice clip stored for a contact through the conversation screen and checks the decoded
 * sound and the play and pause button. The setup reuses the shared sample server and hooks
 * Robolectric's media player shadow: each created player is recorded in order, and each data
 * source asked for is recorded and reported as a 200 ms clip. The test signs in, writes an encoded
 * tone where the app keeps Bob's audio, opens his conversation, then presses play three times. The
 * first press plays, the second stops, and the third plays to its end.
 */
package im.mercury.android.msn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import im.mercury.android.msn.contactlist.ContactListActivity;
import im.mercury.android.msn.convo.ConversationActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import loopback.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AudioFrameEncoder;
import unnamed.ByteUtils;
import unnamed.Paths;
import unnamed.ResourceNode;
import unnamed.VoiceCodecTest;

@RunWith(RobolectricTestRunner.class)
public class VoiceClipTest {

	MessagingServer server;
	/**
	 * players.get(n) is the n-th player the app created; the test expects one new player for each
	 * start.
	 */
	final List<ShadowMediaPlayer> players = new ArrayList<>();
	/**
	 * Each source a player asked about, in order; played.get(0) is the first clip opened.
	 */
	final List<DataSource> played = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = MessagingTest.startSampleServer();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			// MediaInfo(200, 0) gives a 200 ms duration with no preparation delay, matching ten 20
			// ms frames. Idling 300 ms later therefore runs a player to its end.
			return new ShadowMediaPlayer.MediaInfo(200, 0);
		});
	}

	@After
	public void stopServer() {
		MessagingTest.removeAccounts();
		server.stop();
	}

	/**
	 * Writes ten frames of a 700 Hz sine with peak 8000, sampled at 16000 Hz. That is 320 samples
	 * a frame, so 20 ms and 640 bytes of 16-bit little-endian PCM. The phase runs on across frames
	 * through f * 320 + i. Frame f is encoded at offset 40 * f, so ten 40-byte frames fill the
	 * 400-byte buffer. The file holds the encoder's config followed by those bytes.
	 */
	static void storeClip(File file) throws Exception {
		AudioFrameEncoder encoder = new AudioFrameEncoder();
		byte[] pcm = new byte[640];
		byte[] coded = new byte[400];
		for (int f = 0; f < 10; f++) {
			for (int i = 0; i < 320; i++) {
				ByteUtils.putLittleEndian16(pcm, i << 1, (short) (8000 * Math.sin(2 * Math.PI * 700 * (f * 320 + i) / 16000.0)));
			}
			encoder.encodeFrame(pcm, coded, 40 * f);
		}
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			encoder.config.writeTo(out);
			out.write(coded);
		}
	}

	@Test
	public void playButtonPlaysAStoredClipAndStops() throws Exception {
		SigningInActivity alice = MessagingTest.signIn(MessagingTest.ALICE, "alice-pw");
		ResourceNode bob = MessagingTest.contact(alice, MessagingTest.BOB);
		// The file sits where the session's storage keeps audio for Bob under the name "clip", the
		// same place the conversation screen looks.
		storeClip(alice.account.getSession().getStorage().getFile(Paths.AUDIO, bob, "clip"));

		// contact list -> tap Bob -> his conversation shows the clip's row
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		accounts.listView.performItemClick(null, MessagingTest.row(accounts, MessagingTest.ALICE), 0);
		ListView contacts = Robolectric.buildActivity(ContactListActivity.class, shadowOf(accounts).getNextStartedActivity())
				.setup().get().findViewById(31);
		ContactListActivity list = (ContactListActivity) contacts.getContext();
		for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
			if (contacts.getAdapter().getItem(i) == bob) {
				contacts.performItemClick(null, i, 0);
			}
		}
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
		ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
		ListView rows = conversation.messageList;
		// The conversation holds a single row, for the stored clip.
		assertEquals(1, rows.getAdapter().getCount());
		ViewGroup row = (ViewGroup) rows.getAdapter().getView(0, null, rows);
		ImageButton play = (ImageButton) row.getChildAt(0);
		assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());

		// play: the clip is decoded to a PCM WAV (56-byte header, 640 bytes a frame) and plays
		play.performClick();
		// The decoded file sits in the cache folder under the stored file's name plus ".wav".
		File wav = new File(conversation.getCacheDir(), storedName(alice, bob) + ".wav");
		// 56 + 10 * 640 = 6456 bytes.
		assertEquals(56 + 10 * 640, wav.length());
		// it resembles the stored tone (VoiceCodecTest): a frame late, its energy (8000 * 8000 / 2) and 224 zero crossings
		byte[] pcm = Arrays.copyOfRange(Files.readAllBytes(wav.toPath()), 56, 56 + 10 * 640);
		// A sine of peak 8000 has a mean square of 8000 * 8000 / 2 = 32,000,000, so a faithful
		// decode gives a ratio near 1. The test allows 0.8 to 1.2.
		double ratio = VoiceCodecTest.energy(pcm, 2, 10) / (8000.0 * 8000 / 2);
		assertTrue("energy ratio " + ratio, ratio > 0.8 && ratio < 1.2);
		assertTrue(Math.abs(VoiceCodecTest.zeroCrossings(pcm, 2, 10) - 224) <= 4);
		assertEquals(DataSource.toDataSource(wav.getPath()), played.get(0));
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

		// a second press stops it
		play.performClick();
		// Stopping ends the first player, and the button goes back to play.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());

		// played to its end, the button shows play again
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
		assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Asks the storage again for the same file storeClip wrote, so the WAV name follows whatever
	 * naming the storage uses.
	 */
	static String storedName(SigningInActivity screen, ResourceNode contact) {
		return screen.account.getSession().getStorage().getFile(Paths.AUDIO, contact, "clip").getName();
	}
}
