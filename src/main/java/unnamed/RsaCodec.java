/*
 * Converts text to and from space-separated decimal numbers using RSA key values read from a
 * Properties object. encrypt cuts the text's bytes into chunks sized from the key's bit length and
 * writes one encrypted number per chunk. decrypt reverses each token with a key that loadKeys
 * builds from six properties, passes the bytes through ByteTransform and joins the resulting text.
 */
package unnamed;

import static unnamed.StringTable.translate;

import java.math.BigInteger;
import java.util.Properties;
import java.util.StringTokenizer;

public final class RsaCodec
{
	public static String decrypt(Properties props, String decData)
	{
		StringBuffer buffer = new StringBuffer();
		StringTokenizer st = new StringTokenizer(decData, " ");
		// Tokens are decrypted in order and appended directly; a token whose decryption throws
		// ErrorWrapper is skipped and the remaining tokens still decode.
		RsaKey key = loadKeys(props);

		while (st.hasMoreTokens())
		{
			try
			{
				byte[] decrypted = key.decrypt(new BigInteger(st.nextToken())).toByteArray();
				decrypted = ByteTransform.apply(decrypted);
				buffer.append(Utf8Strings.toString(decrypted));
			}
			catch (ErrorWrapper ignored)
			{
			}
		}

		return buffer.toString();
	}

	public static String encrypt(Properties props, String encData)
	{
		StringBuffer buffer = new StringBuffer();
		byte[] encDataBytes = encData.getBytes();
		RsaEngine engine = new RsaEngine(new BigInteger(props.getProperty("", translate(""))), new BigInteger(props.getProperty("", translate(""))));
		int bitLength = engine.bitLength();
		int offset = 0;
		byte[] dataBytes;

		while (offset != encDataBytes.length)
		{
			// Each chunk holds at most bitLength / 8 - 8 bytes. With a 1024-bit key that is 120,
			// so 300 bytes become chunks of 120, 120 and 60, each encrypted as a BigInteger and
			// followed by a space.
			dataBytes = new byte[Math.min((bitLength / 8) - 8, encDataBytes.length - offset)];
			System.arraycopy(encDataBytes, offset, dataBytes, 0, dataBytes.length);
			offset += dataBytes.length;
			buffer.append(engine.encrypt(new BigInteger(dataBytes)) + " ");
		}

		// The result ends with a trailing space, which decrypt's space tokenizer ignores.
		return buffer.toString();
	}

	private static RsaKey loadKeys(Properties props)
	{
		// Each lookup falls back to a translated default when the property is absent; the six
		// values together form the RsaKey used by decrypt.
		return new RsaKey(new BigInteger(props.getProperty("", translate(""))), new BigInteger(props.getProperty("", translate(""))), new BigInteger(props.getProperty("", translate(""))), new BigInteger(props.getProperty("", translate(""))), new BigInteger(props.getProperty("", translate(""))), new BigInteger(props.getProperty("", translate(""))));
	}
}
