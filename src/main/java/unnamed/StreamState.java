package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class StreamState
{
	public ChunkHeader header = new ChunkHeader();
	public int formatTag;
	public int fmtSize;
	public int fmtChunkSize;
	public WaveFormat format = new WaveFormat();
	public int dataTag;
	public int dataSize;
	public int dataOffset;
	public int dataChunk;
	public int dataChunkSize;

	public final void writeTo(final DataOutputStream stream) throws IOException {
		ByteUtils.writeInt(stream, this.header.id);
		ByteUtils.writeInt(stream, this.header.length);
		ByteUtils.writeInt(stream, this.formatTag);
		ByteUtils.writeInt(stream, this.fmtSize);
		ByteUtils.writeInt(stream, this.fmtChunkSize);
		this.format.write(stream);
		ByteUtils.writeInt(stream, this.dataTag);
		ByteUtils.writeInt(stream, this.dataSize);
		ByteUtils.writeInt(stream, this.dataOffset);
		ByteUtils.writeInt(stream, this.dataChunk);
		ByteUtils.writeInt(stream, this.dataChunkSize);
	}
}
