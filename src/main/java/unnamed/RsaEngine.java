/*
 * Performs the RSA operation by raising the input to the exponent modulo the modulus; for example,
 * with modulus 33 and exponent 3, 2 gives 8.
 */
package unnamed;

import java.math.BigInteger;

final class RsaEngine {

	private final BigInteger modulus;
	private final BigInteger exponent;

	RsaEngine(BigInteger modulus, BigInteger exponent) {
		this.modulus = modulus;
		this.exponent = exponent;
	}

	final int bitLength() {
		return modulus.bitLength();
	}

	final BigInteger encrypt(BigInteger plain) {
		return plain.modPow(exponent, modulus);
	}
}
