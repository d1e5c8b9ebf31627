package unnamed;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPublicKey;

interface KeyExchange {

    void initialize(KeyedItem2 keyedItem) throws KeyException;

    void startHandshake() throws KeyException;

    void finishHandshake() throws KeyException;

    PublicKey getPublicKey();

    boolean isReady();

    DHPublicKey getDhPublicKey();

    KeyPair generateKeyPair() throws KeyStateException;

    BigInteger getS() throws KeyStateException;

    void reset();
}
