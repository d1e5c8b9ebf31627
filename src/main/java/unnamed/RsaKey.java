/*
 * Private RSA key that keeps the primes p and q so decrypt can use the Chinese remainder method,
 * working modulo each prime separately instead of modulo the full modulus.
 */
package unnamed;

import java.math.BigInteger;

final class RsaKey {

	private final BigInteger modulus;
	private final BigInteger publicExponent;
	private final BigInteger privateExponent;
	private final BigInteger p;
	private final BigInteger q;
	private final BigInteger qInverse;

	RsaKey(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger p, BigInteger q, BigInteger qInverse) {
		this.modulus = modulus;
		this.publicExponent = publicExponent;
		this.privateExponent = privateExponent;
		this.p = p;
		this.q = q;
		this.qInverse = qInverse;
	}

	final BigInteger decrypt(BigInteger cipher) {
		BigInteger m1 = cipher.modPow(privateExponent.mod(p.subtract(BigInteger.ONE)), p);
		BigInteger m2 = cipher.modPow(privateExponent.mod(q.subtract(BigInteger.ONE)), q);
		// BigInteger.mod stays non-negative even when m1 < m2. With p=5, q=11, private exponent
		// 27, qInverse 1 and cipher 25: m1=0, m2=9, h=(0-9) mod 5=1, and the result is 9+1*11=20.
		BigInteger h = qInverse.multiply(m1.subtract(m2)).mod(p);
		return m2.add(h.multiply(q)).mod(modulus);
	}
}
