package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Random;

import org.junit.Test;

public class ReportCodecTest {

	@Test
	public void aChunkEncryptedWithThePublicKeyIsReadWithThePrivateOne() {
		Random random = new Random(14);
		BigInteger p = BigInteger.probablePrime(256, random);
		BigInteger q = BigInteger.probablePrime(256, random);
		BigInteger n = p.multiply(q);
		BigInteger e = BigInteger.valueOf(65537);
		BigInteger d = e.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
		RsaEngine engine = new RsaEngine(n, e);
		RsaKey key = new RsaKey(n, e, d, p, q, q.modInverse(p));
		assertEquals(n.bitLength(), engine.bitLength());
		byte[] text = "report AAA=1".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(text, ByteTransform.apply(key.decrypt(engine.encrypt(new BigInteger(text))).toByteArray()));
		// a chunk whose top bit is set comes back without the sign byte BigInteger puts before it
		byte[] high = { (byte) 0xc3, (byte) 0xa9 };
		assertArrayEquals(high, ByteTransform.apply(key.decrypt(engine.encrypt(new BigInteger(1, high))).toByteArray()));
	}

	@Test
	public void reportStopsAtTheHiddenKey() {
		// every key and value of LookupClient's settings is "": the modulus is no number
		try {
			RsaCodec.encrypt(new Properties(), "report");
			throw new AssertionError("encrypted with no key");
		} catch (NumberFormatException expected) {
		}
		// so a query sends nothing and gives nothing back
		assertNull(LookupClient.query("report", true));
	}
}
