/*
 * Exercises the encrypted-chat building blocks. It covers a dispatcher whose class setup fails,
 * and a packet writer and matching reader round-tripping keys, numbers and records. It also checks
 * the writer's and reader's refusals on key entries and hash lengths, a key pair factory on an
 * elliptic curve, and a buffered block cipher compared with the platform's AES in ECB mode without
 * padding.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.SecretKeySpec;

import net.java.otr4j.crypto.OtrCryptoEngineImpl;
import net.java.otr4j.io.messages.MysteriousT;
import net.java.otr4j.io.messages.SignatureX;
import net.java.otr4j.session.SessionID;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

public class EncryptedChatTest {

	@Test
	public void secretCheckStopsAtTheHiddenGroupModulus() {
		try {
			// Creating the dispatcher sets off class initialisation of SecretCheck. Its static
			// setup throws NumberFormatException, which the JVM wraps in
			// ExceptionInInitializerError.
			new MessageDispatcher(null, new SessionID("alice@example.test", "bob@example.test", "chat"), null);
			fail();
		} catch (ExceptionInInitializerError e) {
			assertTrue(e.getCause() instanceof NumberFormatException);
			boolean atModulus = false;
			// Every frame is scanned, not just the top one, so the check holds wherever inside the
			// static initialiser the parse fails.
			for (StackTraceElement at : e.getCause().getStackTrace()) {
				atModulus |= at.getClassName().equals("unnamed.SecretCheck") && at.getMethodName().equals("<clinit>");
			}
			assertTrue(atModulus);
		}
	}

	@Test
	public void wireEncodingReadsBackKeyNumberAndPacket() throws IOException {
		DHPublicKey key = (DHPublicKey) new OtrCryptoEngineImpl().generateDHKeyPair().getPublic();
		BigInteger number = new BigInteger("123456789012345678901234567890");
		byte[] counter = {1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9, 9, 9, 9, 9, 9};
		// The reader later expects, in order: the short 2, a byte 3 that is none of these
		// arguments and so comes from writeRecord itself, the byte 1, ints 5 and 6, the key, the
		// counter and the two-byte payload.
		MysteriousT packet = new MysteriousT(2, 0, 0, 1, 5, 6, key, counter, new byte[] {42, 43});

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PacketWriter out = new PacketWriter(bytes);
		out.writeDhPublicKey(key);
		out.writeBigInteger(number);
		out.writeRecord(packet);
		out.writeShortBlob(new byte[] {7});
		out.close();

		// Fields must be read in exactly the order they were written. Each read advances the
		// stream, so one wrong read misaligns every later check.
		PublicKeyInputStream in = new PublicKeyInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(key.getY(), in.readDhPublicKey().getY());
		assertEquals(number, in.readBigInteger());
		assertEquals(2, in.readShort());
		assertEquals(3, in.readByte());
		assertEquals(1, in.readByte());
		assertEquals(5, in.readInt());
		assertEquals(6, in.readInt());
		assertEquals(key.getY(), in.readDhPublicKey().getY());
		// Only the first 8 of the 16 counter bytes come back, so the written record keeps just the
		// front half of the counter.
		assertArrayEquals(Arrays.copyOf(counter, 8), in.readLong8());
		assertArrayEquals(new byte[] {42, 43}, in.readLengthPrefixedBytes());
		assertArrayEquals(new byte[] {7}, in.readShortBytes());
		// End of stream here shows that nothing trails the one-byte short blob.
		assertEquals(-1, in.read());
	}

	@Test
	public void signedKeyEntriesStopAtHiddenAlgorithmNames() throws Exception {
		KeyPairGenerator dsa = KeyPairGenerator.getInstance("DSA");
		dsa.initialize(1024);
		KeyPair pair = dsa.generateKeyPair();
		PacketWriter out = new PacketWriter(new ByteArrayOutputStream());
		try {
			out.writeKeyEntry(new SignatureX(pair.getPublic(), 1, new byte[40]));
			fail();
		} catch (UnsupportedOperationException e) {
			// PacketWriter.writeSignedBytes: the key's algorithm is not the hidden name ""
		}
		byte[] entry = {0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1};
		try {
			new PublicKeyInputStream(new ByteArrayInputStream(entry)).readKeyBlock();
			fail();
		} catch (IOException e) {
			// PublicKeyInputStream.readPublicKey: no key factory is named ""
		}
		try {
			// Nineteen bytes is one short of the 20 bytes of a SHA-1 digest.
			out.writeSha1(new byte[19]);
			fail();
		} catch (IllegalArgumentException e) {
			// a hash of other than 20 bytes is refused
		}
	}

	@Test
	public void keyPairFactoryMakesAPairOnTheCurve() {
		// a curve of 224 bits: the private scalar is drawn below its order
		X9ECParameters curve = CustomNamedCurves.getByName("secp224r1");
		ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
		KeyPairFactory factory = new KeyPairFactory();
		factory.setParams(new ECKeyGenerationParameters(domain, new SecureRandom()));

		AsymmetricCipherKeyPair pair = factory.createKeyPair();
		BigInteger d = ((ECPrivateKeyParameters) pair.getPrivate()).getD();
		ECPublicKeyParameters pub = (ECPublicKeyParameters) pair.getPublic();
		// The public point must lie on the curve and equal the generator multiplied by the private
		// scalar, which ties Q to d.
		assertTrue(pub.getQ().isValid());
		assertTrue(pub.getQ().equals(curve.getG().multiply(d)));
		// A second pair from the same factory must have a different scalar, showing that each call
		// draws a fresh d.
		assertTrue(!d.equals(((ECPrivateKeyParameters) factory.createKeyPair().getPrivate()).getD()));
	}

	@Test
	public void blockCipherEnciphersAndDeciphersBlocks() throws Exception {
		byte[] key = new byte[16];
		Arrays.fill(key, (byte) 5);
		byte[] plain = new byte[48];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = (byte) i;
		}
		BufferedBlockCipher cipher = new BufferedBlockCipher(new AESEngine());
		cipher.init(true, new KeyParameter(key));
		byte[] sealed = new byte[48];
		int n = cipher.update(plain, 0, 48, sealed);
		// update writes the whole blocks it has and doFinal writes the rest. Together they must
		// account for all 48 bytes, which is three 16-byte blocks.
		assertEquals(48, n + cipher.doFinal(sealed, n));
		Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		// Matching AES/ECB/NoPadding shows that each block is enciphered on its own, with no
		// chaining and no padding.
		assertArrayEquals(aes.doFinal(plain), sealed);

		cipher.init(false, new KeyParameter(key));
		byte[] opened = new byte[48];
		// Of 40 bytes fed in, only two whole blocks (32 bytes) come out. The last 8 bytes wait in
		// the buffer.
		n = cipher.update(sealed, 0, 40, opened);
		assertEquals(32, n);
		byte[] rest = new byte[16];
		// The next 8 bytes complete the buffered block, so this update emits 16 bytes and doFinal
		// has nothing left to write.
		assertEquals(16, cipher.update(sealed, 40, 8, rest));
		assertEquals(0, cipher.doFinal(rest, 0));
		System.arraycopy(rest, 0, opened, 32, 16);
		assertArrayEquals(plain, opened);
	}

	@Test
	public void blockCipherRefusesShortOutputAndAPartBlock() {
		BufferedBlockCipher cipher = new BufferedBlockCipher(new AESEngine());
		cipher.init(true, new KeyParameter(new byte[16]));
		try {
			// Thirty-two input bytes make two blocks, which a 16-byte output array cannot hold.
			cipher.update(new byte[32], 0, 32, new byte[16]);
			fail();
		} catch (DataLengthException e) {
			// the output cannot hold two blocks
		}
		cipher.init(true, new KeyParameter(new byte[16]));
		// The ten bytes are buffered and nothing is written, so update returns 0.
		assertEquals(0, cipher.update(new byte[10], 0, 10, new byte[16]));
		try {
			cipher.doFinal(new byte[16], 0);
			fail();
		} catch (DataLengthException e) {
			// ten bytes are no whole block, and the cipher takes no part block
		}
	}
}
