/*
 * Holds local and peer Diffie-Hellman public keys, a signing public key and a numeric id in
 * public, mutable fields. equals and hashCode use the same four fields, with a null equal only to
 * null, so equal bundles hash alike.
 */
package unnamed;

import java.security.PublicKey;

import javax.crypto.interfaces.DHPublicKey;

/**
 * Utility class to store keys.
 */
public final class KeyBundle {
	public DHPublicKey localKey;
	public DHPublicKey peerKey;
	public PublicKey signingKey;
	public int keyId;

	public KeyBundle(DHPublicKey localKey, DHPublicKey peerKey, PublicKey signingKey, int keyId) {
		this.localKey = localKey;
		this.peerKey = peerKey;
		this.signingKey = signingKey;
		this.keyId = keyId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison; the class is final, so this matches an instanceof check.
		if (getClass() != obj.getClass())
			return false;
		final KeyBundle other = (KeyBundle) obj;
		if (this.keyId != other.keyId)
			return false;
		if (this.signingKey == null) {
			if (other.signingKey != null)
				return false;
		} else if (!this.signingKey.equals(other.signingKey))
			return false;
		if (this.localKey == null) {
			if (other.localKey != null)
				return false;
		} else if (!this.localKey.equals(other.localKey))
			return false;
		if (this.peerKey == null) {
			if (other.peerKey != null)
				return false;
		} else if (!this.peerKey.equals(other.peerKey))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field is folded in as 31 * result + hash, null counting as 0: keyId 5 with all keys
		// null gives 36, then 1116, 34596 and 1072476.
		result = prime * result + this.keyId;
		// The fields are public, so changing one after the bundle is stored as a hash key changes
		// its hash.
		result = prime * result + ((this.signingKey == null) ? 0 : this.signingKey.hashCode());
		result = prime * result + ((this.localKey == null) ? 0 : this.localKey.hashCode());
		result = prime * result + ((this.peerKey == null) ? 0 : this.peerKey.hashCode());
		return result;
	}

}
