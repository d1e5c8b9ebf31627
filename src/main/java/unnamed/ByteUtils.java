/*
 * Packs and unpacks unsigned integers two or more bytes wide. It works on byte arrays in either
 * byte order and on streams in little-endian order. Each loop moves one byte per step, shifting by
 * i << 3, which is 8 bits per byte index. Reads mask each byte to 0..255 before shifting, so the
 * sign bit of a negative byte never spreads into the result.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ByteUtils {
	/**
	 * Treats aBuffer[aOffset] as the high byte and aBuffer[aOffset + 1] as the low byte. For bytes
	 * 0x12, 0xFE the result is 0x12FE = 4862, and it is never negative.
	 */
	public static long getBigEndian16(final byte[] aBuffer, final int aOffset) {
		long retVal = 0L;
		for (int i = 0; i < 2; ++i) {
			retVal |= (long) toUnsignedByte(aBuffer[1 - i + aOffset]) << (i << 3);
		}
		return retVal;
	}

	/**
	 * Only the low 16 bits of aValue are written; the byte cast drops any higher bits.
	 */
	public static void putBigEndian16(final byte[] aBuffer, final int aOffset, final long aValue) {
		for (int i = 0; i < 2; ++i) {
			aBuffer[1 - i + aOffset] = toByte(aValue >> (i << 3));
		}
	}

	public static void putLittleEndian16(final byte[] aBuffer, final int aOffset, final long aValue) {
		for (int i = 0; i < 2; ++i) {
			aBuffer[aOffset + i] = toByte(aValue >> (i << 3));
		}
	}

	private static short toUnsignedByte(final byte aValue) {
		return (short) (aValue & 0xFF);
	}

	private static byte toByte(final long aValue) {
		return (byte) aValue;
	}

	public static long getLittleEndian16(final byte[] aBuffer, final int aOffset) {
		long retVal = 0L;
		for (int i = 0; i < 2; ++i) {
			retVal |= (long) toUnsignedByte(aBuffer[aOffset + i]) << (i << 3);
		}
		return retVal;
	}

	/**
	 * The first byte read lands in the lowest 8 bits. For 4 bytes 0x01, 0x00, 0x00, 0x80 the long
	 * is 0x80000001, which readInt's int cast turns negative. End of stream makes readByte throw
	 * EOFException.
	 */
	private static long readLong(final DataInputStream aInputStream, final int aByteCount) throws IOException {
		long retVal = 0L;
		for (int i = 0; i < aByteCount; ++i) {
			retVal |= (long) toUnsignedByte(aInputStream.readByte()) << (i << 3);
		}
		return retVal;
	}

	public static int readInt(final DataInputStream aInputStream) throws IOException {
		return (int) readLong(aInputStream, 4);
	}

	public static short readShort(final DataInputStream aInputStream) throws IOException {
		return (short) readLong(aInputStream, 2);
	}

	/**
	 * Emits the low aByteCount bytes of aIntValue, least significant first, mirroring readLong.
	 */
	private static void writeLong(final OutputStream aOutputStream, final int aByteCount, final long aIntValue) throws
			IOException {
		for (int i = 0; i < aByteCount; ++i) {
			aOutputStream.write(toByte(aIntValue >> (i << 3)));
		}
	}

	public static void writeInt(final OutputStream aOutputStream, final int aIntValue) throws IOException {
		writeLong(aOutputStream, 4, aIntValue);
	}

	public static void writeShort(final OutputStream aOutputStream, final int aIntValue) throws IOException {
		writeLong(aOutputStream, 2, aIntValue);
	}
}
