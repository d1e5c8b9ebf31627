/*
 * Message type built on otr4j's AbstractEncodedMessage that carries a Diffie-Hellman public key,
 * with equality that adds a check of the key's public value Y to the base-class check.
 */
package unnamed;

import javax.crypto.interfaces.DHPublicKey;
import net.java.otr4j.io.messages.AbstractEncodedMessage;

public final class DhPublicKeyParam extends AbstractEncodedMessage
{
	public DHPublicKey dhPublicKey = null;

	public DhPublicKeyParam(int status, DHPublicKey key)
	{
		super(10, status);
		this.dhPublicKey      = key;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if( this != obj ) {
			DhPublicKeyParam that;
			if( !super.equals(obj) || getClass() != obj.getClass() ) {
				return false;
			}
			that = (DhPublicKeyParam) obj;
			
			// Two null keys count as equal and a null key never equals a non-null one; otherwise
			// only the Y values are compared, so other key fields do not affect equality.
			if( this.dhPublicKey == null ? that.dhPublicKey != null : this.dhPublicKey.getY().compareTo(that.dhPublicKey.getY()) != 0 ) {
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public final int hashCode()
	{
		int h2 = super.hashCode();
		return ((h2 * 31) + (this.dhPublicKey == null ? 0 : this.dhPublicKey.hashCode()));
	}
}
