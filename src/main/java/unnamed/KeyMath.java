package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;

/** The curve arithmetic of KeyPairFactory. */
final class KeyMath {
	private KeyMath() {
	}

	/** A private scalar of 256 bits (its callers hand in no curve order: the 256-bit curves). */
	static BigInteger randomScalar(SecureRandom random) {
		BigInteger d;
		do {
			d = new BigInteger(256, random);
		} while (d.signum() == 0);
		return d;
	}

	/** The public point d times the curve's base point. */
	static ECPoint multiplyBase(ECDomainParameters domain, BigInteger d) {
		return new FixedPointCombMultiplier().multiply(domain.getG(), d).normalize();
	}
}
