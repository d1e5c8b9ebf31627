/*
 * Audio format block written as shorts and ints in this order: format tag, channels, sample rate,
 * byte rate, block align, bits per sample. byteRate and blockAlign are written as given, not
 * derived from the other fields.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class WaveFormat
{
	public int formatTag;
	public int channels;
	public int sampleRate;
	public int byteRate;
	public int blockAlign;
	public int bitsPerSample;

	public final void write(final OutputStream stream) throws IOException {
		ByteUtils.writeShort(stream, this.formatTag);
		ByteUtils.writeShort(stream, this.channels);
		ByteUtils.writeInt(stream, this.sampleRate);
		ByteUtils.writeInt(stream, this.byteRate);
		ByteUtils.writeShort(stream, this.blockAlign);
		ByteUtils.writeShort(stream, this.bitsPerSample);
	}
}
