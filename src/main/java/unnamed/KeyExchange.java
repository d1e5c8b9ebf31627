package unnamed;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPublicKey;
import net.java.otr4j.OtrException;

interface KeyExchange {

    void initialize(IntKeyedItem keyedItem) throws OtrException;

    void startHandshake() throws OtrException;

    void finishHandshake() throws OtrException;

    PublicKey getPublicKey();

    boolean isReady();

    DHPublicKey getDhPublicKey();

    KeyPair generateKeyPair() throws OtrException;

    BigInteger getS() throws OtrException;

    void reset();
}
