package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

public final class KeyPairFactory
{
	private KeyGenParams builder;

	public final void setParams(RandomHolder rand) {
		this.builder = (KeyGenParams) rand;
	}

	public final AsymmetricCipherKeyPair createKeyPair() {
		ECDomainParameters sp = this.builder.getDomain();
		BigInteger d = KeyMath.randomScalar(sp, this.builder.getRandom());
		return new AsymmetricCipherKeyPair(new ECPublicKeyParameters(KeyMath.multiplyBase(sp, d), sp), new ECPrivateKeyParameters(d, sp));
	}
}
