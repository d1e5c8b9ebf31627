/*
 * Elliptic-curve key helpers over BouncyCastle domain parameters: one draws a private scalar, the
 * other multiplies the base point by it.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

final class KeyMath {
	private KeyMath() {
	}

	static BigInteger randomScalar(ECDomainParameters domain, SecureRandom random) {
		BigInteger d;
		do {
			d = new BigInteger(domain.getN().bitLength(), random);
		} while (d.signum() == 0 || d.compareTo(domain.getN()) >= 0);
		return d;
	}

	static ECPoint multiplyBase(ECDomainParameters domain, BigInteger d) {
		// normalize converts the point to affine coordinates, so x and y can be read directly.
		return new FixedPointCombMultiplier().multiply(domain.getG(), d).normalize();
	}
}
