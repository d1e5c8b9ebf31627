/*
 * Writes OTR protocol structures to the underlying stream using otr4j message types. Integers are
 * written big-endian through writeUnsigned. Blobs carry a 4-byte length before their bytes, and
 * short blobs a 2-byte length. Composite writers such as writeRecord and writeParams fix the field
 * order, which a reader must follow exactly.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;

import javax.crypto.interfaces.DHPublicKey;
import net.java.otr4j.crypto.Util;
import net.java.otr4j.io.messages.MysteriousT;
import net.java.otr4j.io.messages.SignatureM;
import net.java.otr4j.io.messages.SignatureX;

public final class PacketWriter extends FilterOutputStream {
	public PacketWriter(final OutputStream aOutputStream) {
		super(aOutputStream);
	}

	/**
	 * Writes the low aTargetCode bytes of aInt, most significant first. writeUnsigned(0x1234, 2)
	 * emits 0x12, 0x34, and a larger value is cut to the given width.
	 */
	private void writeUnsigned(final int aInt, final int aTargetCode) throws IOException {
		final byte[] intBytes = new byte[aTargetCode];
		for (int i = 0; i < intBytes.length; ++i) {
			intBytes[i] = (byte) (aInt >>> (intBytes.length - 1 - i << 3));
		}
		write(intBytes);
	}

	/**
	 * Only DSA keys are accepted. The layout is a 2-byte type of zero, then P, Q, G and Y as
	 * length-prefixed big integers.
	 */
	private void writeDsaKey(final PublicKey aPublicKey) throws IOException {
		if (!(aPublicKey instanceof DSAPublicKey)) {
			throw new UnsupportedOperationException(StringResources.translate(""));
		}

		final DSAPublicKey jvKey = (DSAPublicKey) aPublicKey;

		writeShort(0);

		final DSAParams jvParams = jvKey.getParams();
		writeBigInteger(jvParams.getP());
		writeBigInteger(jvParams.getQ());
		writeBigInteger(jvParams.getG());

		writeBigInteger(jvKey.getY());
	}

	/**
	 * After the key's algorithm name is checked, the signature bytes go straight to the wrapped
	 * stream with no length prefix.
	 */
	private void writeSignedBytes(final byte[] aBuf, final PublicKey aKey) throws IOException {
		if (!aKey.getAlgorithm().equals(StringResources.translate(""))) {
			throw new UnsupportedOperationException();
		}
		out.write(aBuf);
	}

	public final void writeBigInteger(final BigInteger aPubKey) throws IOException {
		writeBlob(Util.asUnsignedByteArray(aPubKey));
	}

	public final void writeBlob(final byte[] aBuf) throws IOException {
		// A null array is written as a zero length with no body.
		final int len = aBuf == null || aBuf.length < 0 ? 0 : aBuf.length;
		writeUnsigned(len, 4);
		if (len > 0) {
			write(aBuf);
		}
	}

	/**
	 * Requires exactly 20 bytes and writes them with no length prefix.
	 */
	public final void writeSha1(final byte[] buf) throws IOException {
		if (buf == null || buf.length != 20) {
			throw new IllegalArgumentException();
		}
		write(buf);
	}

	/**
	 * Writes at most the first 8 bytes and nothing for null or empty input, so the output can be
	 * shorter than 8 bytes.
	 */
	public final void writeTruncated(final byte[] aBuf) throws IOException {
		if (aBuf != null && aBuf.length > 0) {
			for (int i = 0; i < 8; ++i) {
				if (i >= aBuf.length) {
					break;
				}
				write(aBuf[i]);
			}
		}
	}

	public final void writeDhPublicKey(final DHPublicKey aKey) throws IOException {
		writeBlob(Util.asUnsignedByteArray(aKey.getY()));
	}

	public final void writeShortBlob(final byte[] aBuf) throws IOException {
		final int len = aBuf == null || aBuf.length < 0 ? 0 : aBuf.length;
		writeUnsigned(len, 2);
		if (len > 0) {
			write(aBuf);
		}
	}

	/**
	 * Field order: DSA public key, DH key id, then the raw signature bytes.
	 */
	public final void writeKeyEntry(final SignatureX aRecord) throws IOException {
		writeDsaKey(aRecord.longTermPublicKey);
		writeInt(aRecord.dhKeyID);
		writeSignedBytes(aRecord.signature, aRecord.longTermPublicKey);
	}

	/**
	 * Field order: local DH Y, remote DH Y, local DSA key, key pair id.
	 */
	public final void writeParams(final SignatureM aKey) throws IOException {
		writeBigInteger(aKey.localPubKey.getY());
		writeBigInteger(aKey.remotePubKey.getY());
		writeDsaKey(aKey.localLongTermPubKey);
		writeInt(aKey.keyPairID);
	}

	/**
	 * Field order: 2-byte version, 1-byte type, 1-byte flags, sender and recipient key ids, next
	 * DH key, up to 8 counter bytes, then the encrypted message blob.
	 */
	public final void writeRecord(final MysteriousT aPkt) throws IOException {
		writeShort(aPkt.protocolVersion);
		writeByte(aPkt.messageType);
		writeByte(aPkt.flags);
		writeInt(aPkt.senderKeyID);
		writeInt(aPkt.recipientKeyID);
		writeDhPublicKey(aPkt.nextDH);
		writeTruncated(aPkt.ctr);
		writeBlob(aPkt.encryptedMessage);
	}

	public final void writeByte(final int anInt) throws IOException {
		writeUnsigned(anInt, 1);
	}

	public final void writeInt(final int anInt) throws IOException {
		writeUnsigned(anInt, 4);
	}

	public final void writeShort(final int anInt) throws IOException {
		writeUnsigned(anInt, 2);
	}
}
