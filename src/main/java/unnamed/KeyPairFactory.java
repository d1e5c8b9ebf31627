/*
 * Generates elliptic-curve key pairs; setParams must run before createKeyPair. Each createKeyPair
 * call draws a fresh private scalar from the parameters' random source and builds the public key
 * from KeyMath.multiplyBase of that scalar on the same domain.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

public final class KeyPairFactory
{
	private ECKeyGenerationParameters params;

	public final void setParams(KeyGenerationParameters params) {
		// The cast throws ClassCastException for parameters that are not elliptic-curve generation
		// parameters, so a wrong type fails here rather than later.
		this.params = (ECKeyGenerationParameters) params;
	}

	public final AsymmetricCipherKeyPair createKeyPair() {
		ECDomainParameters domain = this.params.getDomainParameters();
		BigInteger d = KeyMath.randomScalar(domain, this.params.getRandom());
		return new AsymmetricCipherKeyPair(new ECPublicKeyParameters(KeyMath.multiplyBase(domain, d), domain), new ECPrivateKeyParameters(d, domain));
	}
}
