/*
 * Declares a key exchange set up from an otr4j AbstractMessage, with two handshake steps, key
 * accessors, key-pair generation, getS and reset; most of these may throw OtrException.
 */
package unnamed;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPublicKey;
import net.java.otr4j.OtrException;
import net.java.otr4j.io.messages.AbstractMessage;

interface KeyExchange {

    void initialize(AbstractMessage message) throws OtrException;

    void startHandshake() throws OtrException;

    void finishHandshake() throws OtrException;

    PublicKey getPublicKey();

    boolean isReady();

    DHPublicKey getDhPublicKey();

    KeyPair generateKeyPair() throws OtrException;

    BigInteger getS() throws OtrException;

    void reset();
}
