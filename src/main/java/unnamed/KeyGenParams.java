package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.params.ECDomainParameters;

public class KeyGenParams extends RandomHolder {
	private final ECDomainParameters domain;

	public KeyGenParams(ECDomainParameters domain, SecureRandom random) {
		super(random);
		this.domain = domain;
	}

	public final ECDomainParameters getDomain() {
		return domain;
	}
}
