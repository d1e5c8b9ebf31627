package unnamed;

import java.math.BigInteger;

/** Holds the big-integer parameters of a key exchange. */
public final class CryptoParams {

  BigInteger keyExponent, base, modulus, sequence, secret;
  BigInteger privateKey, publicKey, primeP, primeQ, generator;
  public int cipherMode;
  public int keySize;
  BigInteger publicValue, exponentD, exponentE;
  public int flags;

  public CryptoParams() {
    modulus = new BigInteger(1, SecretCheck.PUBLICCONSTANT); // modulus = positive integer value
  }
}
