/*
 * Runs a four-step exchange that ends by checking whether a value from the other side, raised to
 * the local secret exponent, equals exponentD. All steps share one CryptoParams:
 * processClientHello sets base and secret, buildClientProof reads them and sets sequence and
 * primeQ, and buildServerAck reads those; exponentD and exponentE are set along the way for the
 * final comparison. state.modulus and state.keyExponent are read but never set here, so they must
 * be filled in before the first call. Incoming bytes are decoded as a count followed by numbers,
 * each number is range-checked, and each proof is recomputed with its own domain byte, which must
 * match on both sides.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import net.java.otr4j.crypto.SM.SMException;
import net.java.otr4j.io.SerializationUtils;

/**
 * Key exchange based on modular exponentiation. Every step checks the values it
 * receives, verifies the attached hash proofs and sets {@code state.flags}:
 * -2 while a step runs, 0 after a completed step, 1 when the final comparison
 * matches and -1 when it does not.
 */
public final class SecretCheck
{
	// Group parameters, given in hex
	private static BigInteger	modulus			= new BigInteger(StringResources.translate(""),16);
	/**
	 * pExp is the exclusive upper bound for received group elements; nExp bounds received
	 * exponents and is the modulus for all exponent arithmetic below.
	 */
	private static BigInteger	pExp			= new BigInteger(StringResources.translate(""),16);
	private static BigInteger	nExp			= new BigInteger(StringResources.translate(""),16);
	public static final byte[]	PUBLICCONSTANT	= SerializationUtils.hexStringToByteArray (
														StringResources.translate(""));

	// Generate a fresh random BigInteger, full size
	private static BigInteger randomBigInteger()
	{
		SecureRandom random = new SecureRandom();
		byte[]       bytes  = new byte[192]; // 1536 bits
		random.nextBytes(bytes);
		return new BigInteger(1, bytes);     // Force non-negative
	}
	
	// Hash 1-2 numbers, with a leading domain separator byte
	private static BigInteger hashIntegers(int domain, BigInteger value1, BigInteger value2)
		       throws SMException
	{
		try
		{
			MessageDigest hash = MessageDigest.getInstance(StringResources.translate(""));
			// The domain byte goes first, so the same numbers hashed for different proofs give
			// different digests; domains 1 to 8 are used across the steps.
			hash.update((byte)domain);
			hash.update(SerializationUtils.writeMpi(value1));
			if (value2 != null)
			{
				hash.update(SerializationUtils.writeMpi(value2));
			}
			// The digest is read as a non-negative number, so it can be compared directly with a
			// received challenge.
			return new BigInteger(1, hash.digest());
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new SMException(StringResources.translate(""));
		}
		catch (IOException e)
		{
			throw new SMException(StringResources.translate(""));
		}
	}
	
	// Encode an array of BigIntegers into a byte array for transmission
	private static byte[] encodeIntegers(BigInteger[] values) throws SMException
	{
		try
		{
			ByteArrayOutputStream byteStream   = new ByteArrayOutputStream();
			PacketWriter           packetWriter = new PacketWriter(byteStream);
			// The count is written first, which is what decodeIntegers reads back before the
			// numbers.
			packetWriter.writeInt(values.length);
			for (BigInteger value : values)
			{
				packetWriter.writeBigInteger(value);
			}
			byte[] encoded = byteStream.toByteArray();
			packetWriter.close();
			return encoded;
		}
		catch (IOException e)
		{
			throw new SMException(StringResources.translate(""));
		}
	}
	
	// Decode an array of BigIntegers from a byte array
	private static BigInteger[] decodeIntegers(byte[] data) throws SMException
	{
		try
		{
			ByteArrayInputStream byteStream    = new ByteArrayInputStream(data);
			PublicKeyInputStream publicKeyStream = new PublicKeyInputStream(byteStream);
			// A count above 100 is rejected before the array is allocated, so a bad length cannot
			// cause a huge allocation.
			int                   elementCount = publicKeyStream.readInt();
			if (elementCount > 100) // sanity check
			{
				throw new SMException(StringResources.translate(""));
			}
			BigInteger[] result = new BigInteger[elementCount];
			for (int i = 0; i < elementCount; i++)
			{
				result[i] = publicKeyStream.readBigInteger();
			}
			publicKeyStream.close();
			return result;
		}
		catch (IOException e)
		{
			throw new SMException(StringResources.translate(""));
		}
	}
	
	// Reject invalid or out of range values
	private static boolean isInvalidElement(BigInteger value)
	{
		// Elements must lie strictly between 2 and pExp, so 2 is rejected and 3 is accepted.
		return value.compareTo(BigInteger.valueOf(2)) <= 0
				|| value.compareTo(pExp) >= 0;
	}
	
	/**
	 * Exponents must lie from 2 up to nExp; unlike isInvalidElement, the upper bound itself is
	 * allowed.
	 */
	private static boolean isInvalidExponent(BigInteger value)
	{
		return value.compareTo(BigInteger.ONE) <= 0
				|| value.compareTo(nExp) > 0;
	}
	
	// Compare a challenge with the hash of generator^response * publicValue^challenge
	private static int verifyHashPair(BigInteger challenge,
			BigInteger response,
			BigInteger generator,
			BigInteger publicValue,
			int domain)
					throws SMException
	{
		// If response is k minus x times challenge mod nExp, and publicValue is generator^x, this
		// product equals generator^k, the value the sender hashed to make the challenge.
		BigInteger commitment = generator.modPow(response, modulus)
				.multiply(publicValue.modPow(challenge, modulus)).mod(modulus);
		BigInteger hash       = hashIntegers(domain, commitment, null);
		// Returns 0 only when the recomputed hash equals the challenge; every caller treats any
		// other value as failure.
		return hash.compareTo(challenge);
	}
	
	// Prove that the values built from hashFactor and the secret exponent are equal in both coordinates: c, d1, d2
	private static BigInteger[] computeChallenge(CryptoParams state, BigInteger hashFactor)
		       throws SMException
	{
		BigInteger randA = randomBigInteger();
		BigInteger randB = randomBigInteger();
		// x commits to both random exponents in one value; the first hash input commits randA
		// alone against state.generator.
		BigInteger x     = state.modulus.modPow(randA, modulus).multiply(state.publicValue.modPow(randB, modulus)).mod(modulus);
		// Domain 6 here must match the 6 that buildServerAck passes to checkRound.
		BigInteger c     = hashIntegers(6, state.generator.modPow(randA, modulus), x);
		// Each product is reduced mod nExp before the subtraction and the difference is reduced
		// again, so d and the third value stay in 0 to nExp-1 even when the difference is
		// negative.
		BigInteger d     = randA.subtract(hashFactor.multiply(c).mod(nExp)).mod(nExp);
		return new BigInteger[] { c, d, randB.subtract(state.keyExponent.multiply(c).mod(nExp)).mod(nExp) };
	}
	
	// Compare an exponent with the hash built from the received values and the state
	private static int checkRound(BigInteger exponent,
			BigInteger base1,
			BigInteger base2,
			BigInteger generator,
			BigInteger publicValue,
			CryptoParams state,
			int domain)
					throws SMException
	{
		// v1 and v7 rebuild the two values the sender hashed in computeChallenge: exponent plays
		// the challenge c, and base1 and base2 are the two responses.
		BigInteger v1 = state.generator.modPow(base1, modulus).multiply(generator.modPow(exponent, modulus)).mod(modulus);
		BigInteger v5 = state.modulus.modPow(base1, modulus).multiply(state.publicValue.modPow(base2, modulus)).mod(modulus);
		BigInteger v7 = publicValue.modPow(exponent, modulus).multiply(v5).mod(modulus);
		return exponent.compareTo(hashIntegers(domain, v1, v7));
	}
	
	// Create a hash and response pair proving knowledge of state.secret
	private static BigInteger[] createSignature(CryptoParams state, int domain)
		       throws SMException
	{
		// Raises both state.modulus and exponentE to the same random sigExp, then answers with
		// sigS = sigExp - secret*sigH mod nExp.
		BigInteger sigExp = randomBigInteger();
		BigInteger sigX   = state.modulus.modPow(sigExp, modulus);
		BigInteger sigY   = state.exponentE.modPow(sigExp, modulus);
		BigInteger sigH   = hashIntegers(domain, sigX, sigY);
		BigInteger sigS   = sigExp.subtract(state.secret.multiply(sigH).mod(nExp)).mod(nExp);
		return new BigInteger[]
		                      {
		                              sigH, sigS
		                      };
	}
	
	// Verify a hash and response pair created by the other side
	private static int verifyRound(BigInteger hashValue,
			BigInteger sigS,
			BigInteger sigR,
			CryptoParams state,
			int domain)
					throws SMException
	{
		// Recomputes the two commitments of createSignature from the response sigS and the
		// sender's public values, then hashes them under the same domain.
		BigInteger sigX   = state.modulus.modPow(sigS, modulus).multiply(state.primeP.modPow(hashValue, modulus)).mod(modulus);
		BigInteger sigY   = state.exponentE.modPow(sigS, modulus).multiply(sigR.modPow(hashValue, modulus)).mod(modulus);
		BigInteger check  = hashIntegers(domain, sigX, sigY);
		return hashValue.compareTo(check);
	}
	
	// First step: check the received values and pick the local secrets
	public static void processClientHello(CryptoParams state, byte[] data) throws SMException
	{
		state.flags = -2;
		BigInteger[] elements = decodeIntegers(data);
		// Layout: [0] and [3] are public values, [1] and [4] their challenges, [2] and [5] their
		// responses, checked by verifyHashPair with domains 1 and 2.
		if (isInvalidElement(elements[0])
				|| isInvalidExponent(elements[2])
				|| isInvalidElement(elements[3])
				|| isInvalidExponent(elements[5]))
		{
			throw new SMException(StringResources.translate(""));
		}
		// primeP keeps this received value even if the proof check below throws.
		state.primeP = elements[3];
		if (verifyHashPair(elements[1], elements[2], state.modulus, elements[0], 1) != 0
				|| verifyHashPair(elements[4], elements[5], state.modulus, elements[3], 2) != 0)
		{
			throw new SMException(StringResources.translate(""));
		}
		state.base = randomBigInteger();
		state.secret  = randomBigInteger();
		// Both results raise the received values to the new local exponents; buildClientProof
		// recomputes them from its own message with the same base and secret.
		state.publicValue       = elements[0].modPow(state.base, modulus);
		state.generator   = elements[3].modPow(state.secret, modulus);
		state.flags       = 0;
	}
	
	// Second step: check the received values and build the reply
	public static byte[] buildClientProof(CryptoParams state, byte[] serverHelloData) throws SMException
	{
		state.flags = -2;
		
		BigInteger[] elements = decodeIntegers(serverHelloData);
		
		// Eleven numbers are expected: four group elements, two challenge and response pairs, and
		// the challenge and two responses that checkRound reads.
		if (isInvalidElement(elements[0])
				|| isInvalidElement(elements[3])
				|| isInvalidElement(elements[6])
				|| isInvalidElement(elements[7])
				|| isInvalidExponent(elements[2])
				|| isInvalidExponent(elements[5])
				|| isInvalidExponent(elements[9])
				|| isInvalidExponent(elements[10]))
		{
			throw new SMException(StringResources.translate(""));
		}
		
		state.primeP = elements[3];
		if (verifyHashPair(elements[1], elements[2], state.modulus, elements[0], 3) != 0
				|| verifyHashPair(elements[4], elements[5], state.modulus, elements[3], 4) != 0)
		{
			throw new SMException(StringResources.translate(""));
		}
		
		state.publicValue           = elements[0].modPow(state.base, modulus);
		state.generator       = elements[3].modPow(state.secret, modulus);
		// Element 8 is the challenge, and 9 and 10 are the responses of the other side's domain 5
		// proof.
		if (checkRound(elements[8], elements[9], elements[10], elements[6], elements[7], state, 5) != 0)
		{
			throw new SMException(StringResources.translate(""));
		}
		
		BigInteger priv1   = randomBigInteger();
		// sequence and primeQ stay in state because buildServerAck divides the other side's values
		// by them.
		state.sequence     = state.generator.modPow(priv1, modulus);
		BigInteger val0    = state.sequence;
		state.primeQ       = state.modulus.modPow(priv1, modulus).multiply(state.publicValue.modPow(state.keyExponent, modulus)).mod(modulus);
		BigInteger val1    = state.primeQ;
		
		// Passing priv1 as hashFactor ties the proof to the same random exponent used in both
		// sequence and primeQ.
		BigInteger[] challenge = computeChallenge(state, priv1);
		
		BigInteger val2    = challenge[0];
		BigInteger val3    = challenge[1];
		BigInteger val4    = challenge[2];
		
		// Divide out the received elements
		BigInteger invVal7 = elements[6].modInverse(modulus);
		// Division is done by multiplying with the modular inverse; modInverse throws
		// ArithmeticException if an element has no inverse mod modulus.
		state.exponentD = state.sequence.multiply(invVal7).mod(modulus);
		
		BigInteger invVal8 = elements[7].modInverse(modulus);
		state.exponentE = state.primeQ.multiply(invVal8).mod(modulus);
		
		// The other side raises this pVal to its own secret in buildServerAck and compares the
		// result with its exponentD.
		BigInteger pVal    = state.exponentE.modPow(state.secret, modulus);
		
		BigInteger[] sig   = createSignature(state, 7);
		
		// Reply layout: sequence, primeQ, the three proof numbers, pVal, then the signature hash
		// and response, eight numbers in all.
		byte[] result		= encodeIntegers(new BigInteger[]
														{
																val0, val1, val2, val3, val4, pVal, sig[0], sig[1]
														});
		
		state.flags = 0;
		
		return result;
	}
	
	// Third step: check the received values, build the reply and set the result
	public static byte[] buildServerAck(CryptoParams state, byte[] data) throws SMException
	{
		// flags changes to -2 only after decoding succeeds, so a decode failure leaves the
		// previous value in place; verifyClientConfirm does the same.
		BigInteger[] elements = decodeIntegers(data);
		state.flags = -2;
		
		if (isInvalidElement(elements[0])
				|| isInvalidElement(elements[1])
				|| isInvalidElement(elements[5])
				|| isInvalidExponent(elements[3])
				|| isInvalidExponent(elements[4])
				|| isInvalidExponent(elements[7]))
		{
			throw new SMException(StringResources.translate(""));
		}
		
		// Checks the proof made by computeChallenge, with elements 2, 3 and 4 as its challenge and
		// responses.
		if (checkRound(elements[2], elements[3], elements[4], elements[0], elements[1], state, 6) != 0)
		{
			throw new SMException(StringResources.translate(""));
		}
		
		// Divides the received elements 0 and 1 by this side's sequence and primeQ;
		// buildClientProof divided in the opposite direction.
		BigInteger invPExp  = state.sequence.modInverse(modulus);
		state.exponentD = elements[0].multiply(invPExp).mod(modulus);
		
		BigInteger invNExp = state.primeQ.modInverse(modulus);
		state.exponentE = elements[1].multiply(invNExp).mod(modulus);
		
		// Domain 7 matches createSignature in buildClientProof; element 5 is the sender's pVal,
		// which acts as sigR.
		if (verifyRound(elements[6], elements[7], elements[5], state, 7) != 0)
		{
			throw new SMException(StringResources.translate(""));
		}
		
		BigInteger sig   = state.exponentE.modPow(state.secret, modulus);
		
		BigInteger[] sigData = createSignature(state, 8);
		
		// Reply: this side's power of exponentE, then the signature hash and response, which
		// verifyClientConfirm reads as elements 0, 1 and 2.
		byte[] result = encodeIntegers(new BigInteger[]
				{
						sig, sigData[0], sigData[1]
				});
		
		// The reply is built and returned whether or not this comparison matches; only flags
		// records the outcome.
		int sigCheck = elements[5].modPow(state.secret, modulus).compareTo(state.exponentD);
		
		state.flags = sigCheck != 0 ? -1 : 1;
		
		return result;
	}
	
	// Last step: check the received values and set the result
	public static void verifyClientConfirm(CryptoParams state, byte[] data) throws SMException
	{
		BigInteger[] elements = decodeIntegers(data);
		state.flags = -2;
		
		if (isInvalidElement(elements[0])
				|| isInvalidExponent(elements[2]))
		{
			throw new SMException(StringResources.translate(""));
		}
		
		// Domain 8 matches the signature made in buildServerAck, and element 0 serves as sigR.
		if (verifyRound(elements[1], elements[2], elements[0], state, 8) != 0)
		{
			throw new SMException(StringResources.translate(""));
		}
		
		// The same comparison as in buildServerAck, now made with the value received in that
		// step's reply.
		int check = elements[0].modPow(state.secret, modulus).compareTo(state.exponentD);
		state.flags = check != 0 ? -1 : 1;
	}
}
