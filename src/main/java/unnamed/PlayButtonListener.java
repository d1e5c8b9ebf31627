/*
 * Play and stop toggle for an audio item in a contact row. A click while nothing plays decodes the
 * clip into a WAV file in the cache directory, plays it with MediaPlayer and switches the button
 * to a pause icon. A second click, the end of playback or any failure releases the player and
 * restores the play icon. decode skips a fixed 60-byte header and feeds each 40-byte frame to a
 * SilkDecoder, which fills 640 PCM bytes per frame. It then writes the decoder's WAV header
 * followed by the PCM.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PlayButtonListener implements View.OnClickListener, MediaPlayer.OnCompletionListener
{
	private static final int HEADER_SIZE = 60;
	private static final int FRAME_SIZE = 40;

	private final ContactItemView row;
	private final String tag;
	private final AudioItem item;
	private MediaPlayer player;

	public PlayButtonListener(final ContactItemView row, final String tag, final AudioItem item) {
		this.row = row;
		this.tag = tag;
		this.item = item;
	}

	@Override
	public final void onClick(final View view) {
		// A click during playback acts as stop.
		if (this.player != null) {
			this.stop();
			return;
		}
		try {
			// Decoding and prepare run synchronously inside onClick, before playback starts.
			final File wav = decode(this.item.getFile(), new File(this.row.getContext().getCacheDir(), this.item.getFile().getName() + ".wav"));
			this.player = new MediaPlayer();
			this.player.setOnCompletionListener(this);
			this.player.setDataSource(wav.getPath());
			this.player.prepare();
			this.player.start();
			this.row.playButton.setImageResource(android.R.drawable.ic_media_pause);
		} catch (final Exception e) {
			ErrorReporter.logError(this.tag, e);
			// stop also resets the icon, so a failed start leaves the row showing play.
			this.stop();
		}
	}

	@Override
	public final void onCompletion(final MediaPlayer mediaPlayer) {
		this.stop();
	}

	private void stop() {
		if (this.player != null) {
			this.player.release();
			this.player = null;
		}
		this.row.playButton.setImageResource(android.R.drawable.ic_media_play);
	}

	static File decode(final File clip, final File wav) throws IOException {
		final byte[] coded = FileUtils.readAllBytes(clip);
		// A trailing partial frame is ignored, and a clip shorter than the header gives 0 frames.
		// For example, 1000 bytes give (1000-60)/40 = 23 frames and 14720 PCM bytes.
		final int frames = Math.max(0, (coded.length - HEADER_SIZE) / FRAME_SIZE);
		final SilkDecoder decoder = new SilkDecoder();
		final byte[] pcm = new byte[frames * 640];
		final byte[] frame = new byte[FRAME_SIZE];
		for (int i = 0; i < frames; i++) {
			System.arraycopy(coded, HEADER_SIZE + i * FRAME_SIZE, frame, 0, FRAME_SIZE);
			decoder.decodeFrame(frame, pcm, i * 640, clip.getName());
		}
		// Closing in finally releases the file even when a write fails.
		final DataOutputStream stream = new DataOutputStream(new FileOutputStream(wav));
		try {
			decoder.wavHeader.writeTo(stream);
			stream.write(pcm);
		} finally {
			stream.close();
		}
		return wav;
	}
}
