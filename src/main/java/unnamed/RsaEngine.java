package unnamed;

import java.math.BigInteger;

/**
 * RSA with a public key (modulus and exponent): encrypts one number smaller
 * than the modulus.
 */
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
