/*
 * Reads a big-endian binary encoding from the wrapped stream: fixed-width unsigned integers,
 * fixed-size byte blocks, length-prefixed byte arrays, multi-precision integers and the keys built
 * from them. readKeyBlock chains these, decoding a typed public key, a 4-byte timestamp and a
 * signature whose length depends on that key. The readers keep no state between calls, so callers
 * must invoke them in the order the fields were written.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.interfaces.DHPublicKey;
import net.java.otr4j.crypto.OtrCryptoEngineImpl;
import net.java.otr4j.io.messages.SignatureX;

public final class PublicKeyInputStream extends FilterInputStream {
    public PublicKeyInputStream(InputStream stream) {
        super(stream);
    }

    /**
     * Packs size bytes most-significant first: for {0x01, 0x02}, i=0 shifts by (2-1-0)*8 = 8
     * giving 0x0100, and i=1 ORs in 0x02, giving 258. Masking with 255 stops negative bytes from
     * sign-extending; with size 4 a top bit of 1 makes the int negative.
     */
    private int readUnsigned(int size) throws IOException {
        byte[] buffer = new byte[size];
        this.read(buffer);
        int value = 0;

        for (int i = 0; i < buffer.length; ++i) {
            int shift = buffer.length - 1 - i << 3;
            value |= (255 & buffer[i]) << shift;
        }

        return value;
    }

    private PublicKey readPublicKey() throws IOException {
        // Only type 0 is understood; any other type throws UnsupportedOperationException rather
        // than IOException.
        int keyType = this.readShort();
        switch (keyType) {
            case 0:
                BigInteger p = this.readBigInteger();
                BigInteger q = this.readBigInteger();
                BigInteger g = this.readBigInteger();
                BigInteger y = this.readBigInteger();
                // Fields arrive as p, q, g, y, but the spec constructor takes y first.
                DSAPublicKeySpec keySpec = new DSAPublicKeySpec(y, p, q, g);
                KeyFactory keyFactory;
                try {
                    keyFactory = KeyFactory.getInstance(StringResources.translate(""));
                } catch (NoSuchAlgorithmException e) {
                    // Both factory failures become a bare IOException without the cause.
                    throw new IOException();
                }
                try {
                    return keyFactory.generatePublic(keySpec);
                } catch (InvalidKeySpecException e) {
                    throw new IOException();
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    private byte[] readKeySignature(PublicKey publicKey) throws IOException {
        String algo = publicKey.getAlgorithm();
        if (algo.equals(StringResources.translate(""))) {
            DSAParams params = ((DSAPublicKey) publicKey).getParams();
            // Signature size comes from the key's q: a 160-bit q gives 160 / 4 = 40 bytes. Keys of
            // any other algorithm throw UnsupportedOperationException.
            int signatureLength = params.getQ().bitLength() / 4;
            byte[] signature = new byte[signatureLength];
            this.read(signature);
            return signature;
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public final int readByte() throws IOException {
        return this.readUnsigned(1);
    }

    public final int readShort() throws IOException {
        return this.readUnsigned(2);
    }

    public final byte[] readLong8() throws IOException {
        byte[] buffer = new byte[8];
        this.read(buffer);
        return buffer;
    }

    public final byte[] readHash20() throws IOException {
        byte[] buffer = new byte[20];
        this.read(buffer);
        return buffer;
    }

    public final BigInteger readBigInteger() throws IOException {
        byte[] buffer = this.readLengthPrefixedBytes();
        // Signum 1 reads the bytes as a non-negative magnitude, so a leading 0x80 byte does not
        // make the value negative.
        return new BigInteger(1, buffer);
    }

    public final byte[] readLengthPrefixedBytes() throws IOException {
        // The length is a 4-byte readInt, so a prefix with its top bit set is negative and the
        // array allocation throws NegativeArraySizeException.
        int length = this.readInt();
        byte[] buffer = new byte[length];
        this.read(buffer);
        return buffer;
    }

    public final DHPublicKey readDhPublicKey() throws IOException {
        BigInteger y = this.readBigInteger();

        try {
            // Any failure from the crypto engine becomes an IOException without its cause.
            return new OtrCryptoEngineImpl().getDHPublicKey(y);
        } catch (Exception e) {
            throw new IOException();
        }
    }

    public final byte[] readShortBytes() throws IOException {
        // The 2-byte length limits these arrays to at most 65535 bytes.
        int length = this.readShort();
        byte[] buffer = new byte[length];
        this.in.read(buffer);
        return buffer;
    }

    public final SignatureX readKeyBlock() throws IOException {
        // Wire order is public key, 4-byte timestamp, then a signature sized from that key, so the
        // key has to be read first.
        PublicKey publicKey = this.readPublicKey();
        int timestamp = this.readInt();
        byte[] signature = this.readKeySignature(publicKey);
        return new SignatureX(publicKey, timestamp, signature);
    }

    public final int readInt() throws IOException {
        return this.readUnsigned(4);
    }
}
