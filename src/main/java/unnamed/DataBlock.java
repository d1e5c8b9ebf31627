/*
 * Writes the wave format, then extraSize, then samplesPerBlock, each number via
 * ByteUtils.writeShort; this order is the order of the bytes on the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class DataBlock
{
	public WaveFormat format = new WaveFormat();
	public int extraSize;
	public int samplesPerBlock;

	public final void write(final OutputStream stream) throws IOException {
		this.format.write(stream);
		ByteUtils.writeShort(stream, this.extraSize);
		ByteUtils.writeShort(stream, this.samplesPerBlock);
	}
}
