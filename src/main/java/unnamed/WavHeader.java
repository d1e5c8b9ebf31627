/*
 * Holds the fields of a WAV-style header and writes them in a fixed order: outer chunk id and
 * length, wave id, fmt id and size, the WaveFormat block, fact id, size and sample count, then
 * data id and size. writeTo computes nothing, so every length, size and count must be set by the
 * caller before it is called.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class WavHeader
{
	public ChunkHeader header = new ChunkHeader();
	public int waveId;
	public int fmtId;
	public int fmtSize;
	public WaveFormat format = new WaveFormat();
	public int factId;
	public int factSize;
	public int sampleCount;
	public int dataId;
	public int dataSize;

	public final void writeTo(final DataOutputStream stream) throws IOException {
		ByteUtils.writeInt(stream, this.header.id);
		ByteUtils.writeInt(stream, this.header.length);
		ByteUtils.writeInt(stream, this.waveId);
		ByteUtils.writeInt(stream, this.fmtId);
		ByteUtils.writeInt(stream, this.fmtSize);
		this.format.write(stream);
		ByteUtils.writeInt(stream, this.factId);
		ByteUtils.writeInt(stream, this.factSize);
		ByteUtils.writeInt(stream, this.sampleCount);
		ByteUtils.writeInt(stream, this.dataId);
		ByteUtils.writeInt(stream, this.dataSize);
	}
}
