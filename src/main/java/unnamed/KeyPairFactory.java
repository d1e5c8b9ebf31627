package unnamed;

import java.math.BigInteger;

public final class KeyPairFactory
{
	private KeyGenParams builder;

	public final void setParams(RandomHolder rand) {
		this.builder = (KeyGenParams) rand;
	}

	public final KeyPairHolder createKeyPair() {
		DomainParams sp = this.builder.getDomain();
		BigInteger d = KeyMath.randomScalar(this.builder.getRandom());
		return new KeyPairHolder(new PublicKeyParams(KeyMath.multiplyBase(sp, d), sp), new PrivateKeyParams(d, sp));
	}
}
